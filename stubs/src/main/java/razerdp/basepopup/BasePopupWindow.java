// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow). Only the 3.x line is served on Maven Central,
// and it lacks the 2.x members the code calls (onCreateContentView, setAutoLocatePopup, BaseLazyPopupWindow).
// A PopupWindow that holds the subclass's content view, shows it at a point, centred, or beside an anchor
// view (after the popup gravity, flipped when it would leave the screen with auto-locate on), with the
// subclass's show and dismiss animations.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

public abstract class BasePopupWindow {
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private PopupContainer mContainer;
    private View mContentView;
    private OnDismissListener mOnDismissListener;
    private boolean mDismissing;

    private int mPopupGravity = Gravity.CENTER;
    private boolean mAutoLocatePopup;
    private int mOffsetX;
    private int mOffsetY;
    private int mMaxWidth;
    private int mMaxHeight;
    private int mAdjustInputMode;

    public BasePopupWindow(Context context) {
        this(context, false);
    }

    public BasePopupWindow(Fragment fragment) {
        this(fragment.requireContext(), false);
    }

    public BasePopupWindow(Dialog dialog) {
        this(dialog.getContext(), false);
    }

    BasePopupWindow(Context context, boolean delayInit) {
        mContext = context;
        if (!delayInit) {
            initView();
        }
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public void onViewCreated(View contentView) {
    }

    void initView() {
        if (mPopupWindow != null) {
            return;
        }
        mContainer = new PopupContainer(mContext);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            mContainer.addView(mContentView, params != null ? new FrameLayout.LayoutParams(params)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mPopupWindow = new PopupWindow(mContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Nothing dims the screen behind the popup in this stub, since the window background is
        // transparent; BasePopup draws a translucent dark backdrop behind the popup by default.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // In this stub any non-zero mode has the same effect: input method needed and the window
        // resized. BasePopup reads the mode as flags, such as its keyboard alignment flags.
        if (mAdjustInputMode != 0) {
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mPopupWindow.setOnDismissListener(() -> {
            mDismissing = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        if (mContentView != null) {
            onViewCreated(mContentView);
        }
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public View getDisplayAnimateView() {
        return mContentView;
    }

    public int getWidth() {
        return mContainer == null ? 0 : mContainer.getWidth();
    }

    public int getHeight() {
        return mContainer == null ? 0 : mContainer.getHeight();
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
        return this;
    }

    public int getPopupGravity() {
        return mPopupGravity;
    }

    public BasePopupWindow setAutoLocatePopup(boolean autoLocatePopup) {
        mAutoLocatePopup = autoLocatePopup;
        return this;
    }

    public BasePopupWindow setAdjustInputMode(int mode) {
        mAdjustInputMode = mode;
        return this;
    }

    public int getOffsetX() {
        return mOffsetX;
    }

    public void setOffsetX(int offsetX) {
        mOffsetX = offsetX;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(int offsetY) {
        mOffsetY = offsetY;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    /** Centred in the window (or after the popup gravity). */
    public void showPopupWindow() {
        initView();
        View root = windowRoot();
        mPopupWindow.showAtLocation(root, mPopupGravity, mOffsetX, mOffsetY);
        startShowAnimation();
    }

    /** At a point of the screen: the popup's top-left corner goes there. */
    public void showPopupWindow(int x, int y) {
        initView();
        View root = windowRoot();
        mPopupWindow.showAtLocation(root, Gravity.NO_GRAVITY, x + mOffsetX, y + mOffsetY);
        startShowAnimation();
    }

    /** Moves the showing popup's top-left corner to a point of the screen. */
    public void update(int x, int y) {
        if (isShowing()) {
            mPopupWindow.update(x + mOffsetX, y + mOffsetY, -1, -1);
        }
    }

    /** Beside the anchor: above it for Gravity.TOP, below it otherwise, left edges aligned. */
    public void showPopupWindow(View anchorView) {
        initView();
        mContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = mContainer.getMeasuredHeight();
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int above = location[1] - popupHeight + mOffsetY;
        int below = location[1] + anchorView.getHeight() + mOffsetY;
        int verticalGravity = mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int y;
        if (verticalGravity == Gravity.TOP) {
            y = (mAutoLocatePopup && above < 0) ? below : above;
        } else {
            y = (mAutoLocatePopup && below + popupHeight > screenHeight) ? above : below;
        }
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + mOffsetX, y);
        startShowAnimation();
    }

    public void dismiss() {
        if (!isShowing() || mDismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null || mContentView == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismissAnimationStart();
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                mContentView.post(() -> mPopupWindow.dismiss());
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        mContentView.startAnimation(animation);
    }

    private void startShowAnimation() {
        Animation animation = onCreateShowAnimation();
        if (animation != null && mContentView != null) {
            mContentView.startAnimation(animation);
        }
    }

    private View windowRoot() {
        Context context = mContext;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((Activity) context).getWindow().getDecorView();
    }

    /** The popup's frame: its content never grows past the max width and height. */
    private class PopupContainer extends FrameLayout {
        PopupContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, mMaxWidth), limit(heightMeasureSpec, mMaxHeight));
        }

        private int limit(int measureSpec, int max) {
            if (max <= 0) {
                return measureSpec;
            }
            int mode = MeasureSpec.getMode(measureSpec);
            int size = MeasureSpec.getSize(measureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > max) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return measureSpec;
        }
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        public void onDismissAnimationStart() {
        }
    }
}
