package com.github.mikephil.charting.highlight;

/**
 * Local replacement for MPAndroidChart's (v2) highlight of a value; the replacement charts
 * highlight nothing (their values are not selectable), so it only names the type.
 */
public class Highlight {
}
