// Stand-in for MPAndroidChart's PieChart: one slice per labelled value, sized by its share of the total.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public class PieChart extends Chart {
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (float v : values) total += v;
        if (total == 0) return;
        float r = Math.min(getWidth(), getHeight()) / 2f * 0.9f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float start = -90;
        for (int i = 0; i < values.size(); i++) {
            float sweep = 360 * values.get(i) / total;
            paint.setColor(colorAt(i));
            // Full wedges with no labels or hole, where the real PieChart by default leaves a
            // centre hole and draws entry labels.
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
