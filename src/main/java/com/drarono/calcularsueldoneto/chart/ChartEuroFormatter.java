/*
 * Formats each value drawn on the pie chart as a euro amount through `Utils.formatoEuro`.
 */
package com.drarono.calcularsueldoneto.chart;

import com.drarono.calcularsueldoneto.utils.Utils;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class ChartEuroFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return Utils.formatoEuro(value);
    }

}
