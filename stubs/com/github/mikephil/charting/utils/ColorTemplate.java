/*
 * Stand-in for MPAndroidChart's ColorTemplate, which no registry here serves: only rgb, which the
 * app calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** "#A2D173" gives the opaque colour with those red, green and blue parts. */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
