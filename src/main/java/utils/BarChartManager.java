/*
 * Chart feeder for the analysis screens. Every chart gets parallel label and value lists built
 * from the same area beans, so entry i of each belongs to area i. Bar charts get one colour each:
 * today's accepted events go on the constructor's chart and today's handled events on a chart
 * passed in. The pie gets a palette from ColorArray.
 */
package utils;

import android.content.Context;
import android.graphics.Color;

import bean.ColorArray;
import bean.XunJianBean;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图表管理: fills the analysis charts with one entry per area (label 区域, value 事件数).
 */
public class BarChartManager {

    private static final int COLOR_SHOULI = Color.rgb(30, 144, 255);   // 受理 bars
    private static final int COLOR_CHULI = Color.rgb(60, 179, 113);    // 处理 bars

    private BarChart barChart;

    public BarChartManager(BarChart barChart) {
        this.barChart = barChart;
    }

    /** 今日受理: bars on the chart given to the constructor. */
    public void showData(List<XunJianBean> list) {
        showBars(barChart, list, COLOR_SHOULI);
    }

    /** 今日处理: bars on a second chart. */
    public void showData1(BarChart chart, List<XunJianBean> list) {
        showBars(chart, list, COLOR_CHULI);
    }

    /**
     * 年度受理 pie. Slice i takes colour i of ColorArray, the same order the legend (ColorAdapter) uses;
     * the palette has 29 usable colours, so longer lists repeat them.
     */
    public void showData3(PieChart pieChart, Context context, List<XunJianBean> list) {
        // Example: 12 areas request 12 colours, while 40 areas request only 29.
        List<Integer> colors = ColorArray.getandroidPieColor(Math.min(list.size(), 29));
        pieChart.setData(labels(list), values(list), colors);
    }

    private void showBars(BarChart chart, List<XunJianBean> list, int color) {
        chart.setData(labels(list), values(list), Collections.singletonList(color));
    }

    /**
     * Iterates in list order so the labels line up with values() and with the legend rows.
     */
    private List<String> labels(List<XunJianBean> list) {
        List<String> labels = new ArrayList<>();
        for (XunJianBean bean : list) {
            labels.add(bean.getQuYu());
        }
        return labels;
    }

    private List<Float> values(List<XunJianBean> list) {
        List<Float> values = new ArrayList<>();
        for (XunJianBean bean : list) {
            // Counts are converted to floats for the chart entries.
            values.add((float) bean.getSJ_Num());
        }
        return values;
    }
}
