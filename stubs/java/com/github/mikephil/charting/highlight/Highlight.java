// Stand-in for MPAndroidChart, not served by any registry: only the members this app calls.
package com.github.mikephil.charting.highlight;

/** The value a chart points at; the renderer stand-in points at none. */
public class Highlight {
}
