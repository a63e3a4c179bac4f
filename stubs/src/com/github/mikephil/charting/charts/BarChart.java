// Stand-in for MPAndroidChart's BarChart: one bar per labelled value, the value above it and the label below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

public class BarChart extends Chart {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = values.size();
        // With no values the view stays blank, where the real chart, before any data is set, shows
        // its no-data text.
        if (n == 0) return;
        float max = 0;
        for (float v : values) max = Math.max(max, v);
        if (max == 0) max = 1;
        float text = paint.getTextSize(), top = text * 1.5f, bottom = getHeight() - text * 1.5f;
        float slot = (float) getWidth() / n;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            float cx = slot * i + slot / 2, y = bottom - (bottom - top) * values.get(i) / max;
            paint.setColor(colorAt(i));
            canvas.drawRect(cx - slot * 0.3f, y, cx + slot * 0.3f, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(Math.round(values.get(i))), cx, y - text * 0.3f, paint);
            canvas.drawText(labels.get(i), cx, getHeight() - text * 0.3f, paint);
        }
    }
}
