// Stand-in for FlycoTabLayout, not served by any registry: only the members this app calls.
package com.flyco.tablayout.listener;

/**
 * One tab: its title and the icons shown while it is selected / not selected (0: no icon).
 * Callers implement it under either name set, getTabTitle/getTabSelectedIcon/getTabUnselectedIcon
 * or the short a/b/c; each set defaults to the other, so an implementation gives one of them.
 */
public interface CustomTabEntity {
    /**
     * These three are abstract in the real interface, so an implementation must give them there;
     * here they default to a, b and c.
     */
    default String getTabTitle() {
        return a();
    }

    default int getTabSelectedIcon() {
        return b();
    }

    default int getTabUnselectedIcon() {
        return c();
    }

    /** Title (short name of getTabTitle). */
    default String a() {
        return getTabTitle();
    }

    /** Selected icon (short name of getTabSelectedIcon). */
    default int b() {
        return getTabSelectedIcon();
    }

    /** Unselected icon (short name of getTabUnselectedIcon). */
    default int c() {
        return getTabUnselectedIcon();
    }
}
