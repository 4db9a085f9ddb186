/*
 * Stand-in for MPAndroidChart's PieEntry, which no registry here serves: one slice's value and
 * label. The caller's own data object is taken but not kept, since nothing here reads it back.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label, Object data) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
