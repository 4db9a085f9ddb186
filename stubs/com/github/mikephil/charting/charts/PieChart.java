/*
 * Stand-in for MPAndroidChart's PieChart, which no registry here serves: a view that draws its
 * entries as slices sized by their values, in the data set's colours, with a hole in the middle,
 * a translucent ring around it, each entry's label on its slice and each value as the formatter
 * writes it, inside or outside its slice. animateY draws at once.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private PieData data;
    private boolean usePercentValues;
    private boolean drawHoleEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /** Values are drawn as percentages of the total instead of as they come. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
        invalidate();
    }

    /** In percent of the chart's radius. */
    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
        invalidate();
    }

    /** In percent of the chart's radius. */
    public void setTransparentCircleRadius(float transparentCircleRadius) {
        this.transparentCircleRadius = transparentCircleRadius;
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getValues();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        if (total <= 0) {
            return;
        }

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, data.getValueTextSize(), getResources().getDisplayMetrics());
        boolean outside = dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Values drawn outside keep a margin of two text lines around the pie.
        float radius = Math.min(cx, cy) - (outside ? 2 * textSize : 0);
        if (radius <= 0) {
            return;
        }
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, paint);
            angle += sweep;
        }

        if (drawHoleEnabled) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }

        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Each entry's label sits between the hole and the rim, in white; its value just past the
        // rim when drawn outside, else one line below the label.
        float labelRadius = radius * (drawHoleEnabled ? (1 + holeRadius / 100f) / 2 : 0.6f);
        float valueRadius = outside ? radius + textSize : labelRadius;
        angle = 270f;
        for (PieEntry entry : entries) {
            float sweep = entry.getValue() / total * 360f;
            float cos = (float) Math.cos(Math.toRadians(angle + sweep / 2));
            float sin = (float) Math.sin(Math.toRadians(angle + sweep / 2));
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            String text = dataSet.getValueFormatter().getFormattedValue(value);
            // A value is moved in from the sides rather than cut off by them.
            float halfWidth = paint.measureText(text) / 2;
            float x = Math.max(halfWidth, Math.min(getWidth() - halfWidth, cx + valueRadius * cos));
            paint.setColor(data.getValueTextColor());
            canvas.drawText(text, x, cy + valueRadius * sin + textSize / 3 + (outside ? 0 : textSize), paint);
            if (entry.getLabel() != null) {
                paint.setColor(Color.WHITE);
                canvas.drawText(entry.getLabel(), cx + labelRadius * cos, cy + labelRadius * sin + textSize / 3, paint);
            }
            angle += sweep;
        }
    }
}
