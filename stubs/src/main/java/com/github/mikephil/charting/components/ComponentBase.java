// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.ComponentBase), not served on Maven Central.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f * Resources.getSystem().getDisplayMetrics().density;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** In dp. */
    public void setTextSize(float size) {
        // Not clamped here, while the library first limits the size to 6 to 24 dp.
        mTextSize = size * Resources.getSystem().getDisplayMetrics().density;
    }

    /** In px. */
    public float getTextSize() {
        return mTextSize;
    }
}
