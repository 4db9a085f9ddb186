/*
 * Stand-in for MPAndroidChart's ValueFormatter, which no registry here serves: turns a chart value
 * into the text drawn beside its slice.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
