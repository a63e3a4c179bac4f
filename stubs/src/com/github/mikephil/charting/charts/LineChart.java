// Stand-in for MPAndroidChart's LineChart. The app only declares one (no data is ever given), so it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Never draws anything, not even the no-data text the real LineChart shows before data is set.
 */
public class LineChart extends Chart {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
