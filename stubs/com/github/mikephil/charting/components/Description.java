/*
 * Stand-in for MPAndroidChart's Description, which no registry here serves: the chart's caption,
 * which the app switches off. This stand-in has no caption text, so a chart draws none either way.
 */
package com.github.mikephil.charting.components;

public class Description {

    /** With no caption to draw, switching it on or off changes nothing. */
    public void setEnabled(boolean enabled) {
    }
}
