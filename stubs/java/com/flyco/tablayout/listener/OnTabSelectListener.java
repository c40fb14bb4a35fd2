// Stand-in for FlycoTabLayout, not served by any registry: only the members this app calls.
package com.flyco.tablayout.listener;

/**
 * Told when the user taps a tab: another tab (select) or the current one again (reselect).
 * Callers implement it as onTabSelect/onTabReselect or under the short names a/b; each pair
 * defaults to the other, so an implementation gives one of them.
 */
public interface OnTabSelectListener {
    /**
     * Abstract in the real interface; here it defaults to a, and onTabReselect defaults to b.
     */
    default void onTabSelect(int position) {
        a(position);
    }

    default void onTabReselect(int position) {
        b(position);
    }

    /** Tab selected (short name of onTabSelect). */
    default void a(int position) {
        onTabSelect(position);
    }

    /** Current tab tapped again (short name of onTabReselect). */
    default void b(int position) {
        onTabReselect(position);
    }
}
