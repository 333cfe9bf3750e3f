// Stand-in for Android-skin-support (skin.support.widget.SkinCompatBackgroundHelper), which is not served on
// Maven Central. Keeps a view's background resource id and sets it again from the current skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatBackgroundHelper {
    private static final int[] ATTRS = {android.R.attr.background};

    private final View mView;
    private int mBackgroundResId = 0;

    public SkinCompatBackgroundHelper(View view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            mBackgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        mBackgroundResId = resId;
        applySkin();
    }

    public void applySkin() {
        // Only a zero id is skipped here; the library also turns framework resource ids (hex form
        // starting with 1) into an invalid id and leaves such a background untouched.
        if (mBackgroundResId == 0) {
            return;
        }
        Context context = mView.getContext();
        int paddingLeft = mView.getPaddingLeft();
        int paddingTop = mView.getPaddingTop();
        int paddingRight = mView.getPaddingRight();
        int paddingBottom = mView.getPaddingBottom();
        if ("color".equals(context.getResources().getResourceTypeName(mBackgroundResId))) {
            mView.setBackgroundColor(SkinCompatResources.getColor(context, mBackgroundResId));
        } else {
            mView.setBackground(SkinCompatResources.getDrawable(context, mBackgroundResId));
        }
        mView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
