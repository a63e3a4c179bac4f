// Stand-in for MPAndroidChart's Chart base class: a View holding labelled values and their colours, which its
// subclasses draw on the canvas. Data API reduced to what utils.BarChartManager uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<String> labels = new ArrayList<>();
    protected List<Float> values = new ArrayList<>();
    protected List<Integer> colors = new ArrayList<>();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Shows values[i] under labels[i]; entry i is drawn in colors[i % colors.size()]. */
    public void setData(List<String> labels, List<Float> values, List<Integer> colors) {
        // The real Chart takes one ChartData object here; this stub takes parallel lists of
        // labels, values and colours.
        this.labels = labels;
        this.values = values;
        this.colors = colors;
        invalidate();
    }

    public List<String> getLabels() { return labels; }
    public List<Float> getValues() { return values; }
    public List<Integer> getColors() { return colors; }

    protected int colorAt(int i) {
        return colors.get(i % colors.size());
    }
}
