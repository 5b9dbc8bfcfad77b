/*
 * Keeps the LineChart handed to its constructor in a final field; nothing in this class reads it.
 */
package com.velsavex.facework.utils;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Holds the dashboard's line chart.
 */
public class LineChartManager {

    private final LineChart lineChart;

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }
}
