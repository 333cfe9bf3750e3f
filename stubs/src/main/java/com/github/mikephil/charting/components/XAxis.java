// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.XAxis), not served on Maven Central: one label per bar.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
