// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider), not served on Maven Central:
// what a bar renderer reads from its chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider {
    BarData getBarData();

    boolean isDrawValueAboveBarEnabled();

    float getXChartMin();

    float getXChartMax();

    float getYChartMin();

    float getYChartMax();
}
