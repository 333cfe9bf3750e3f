package com.velreno.write.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velreno.write.R;

import ui.constraint.ConstraintBuilder;
import app.view.ViewGroupUtilsKt;
import app.view.ViewUtilsKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.core.graphics.ColorUtils;
import org.jetbrains.anko.DimensionsKt;

import static ui.constraint.ConstraintLayoutKt.editLayout;
import static ui.constraint.ConstraintLayoutKt.sideBottom;
import static ui.constraint.ConstraintLayoutKt.sideRight;
import static ui.constraint.ConstraintLayoutKt.parentBottom;
import static ui.constraint.ConstraintLayoutKt.parentRight;
import static ui.constraint.ConstraintLayoutKt.parentLeft;
import static ui.constraint.ConstraintLayoutKt.parentTop;
import static ui.constraint.ConstraintLayoutKt.sideLeft;
import static ui.constraint.ConstraintLayoutKt.sideTop;

@Metadata(d1 = "\0j\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0011\n\u0002\u0010\u0007\n\u0002\b\b\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0017\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b \u0018\0 w2\u00020\u00012\u00020\u0002:\u0001wB\u000f\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005B\u0019\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u00a2\u0006\u0002\u0010\bB!\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u0012\u0006\u0010\t\u001a\u00020\n\u00a2\u0006\u0002\u0010\u000bJ\b\u0010N\u001a\u00020CH\u0002J\u0010\u0010O\u001a\u00020\u001f2\u0006\u0010/\u001a\u00020\u001fH\u0002J\u0012\u0010P\u001a\u00020*2\b\u0010Q\u001a\u0004\u0018\u00010RH\u0016J\u0006\u0010S\u001a\u00020CJ\u0006\u0010T\u001a\u00020CJ\u0006\u0010U\u001a\u00020CJ\b\u0010V\u001a\u00020CH\u0002J>\u0010A\u001a\u00020C26\u0010W\u001a2\u0012\u0013\u0012\u00110\u001f\u00a2\u0006\f\bX\u0012\b\bY\u0012\u0004\b\b(0\u0012\u0013\u0012\u00110\u001f\u00a2\u0006\f\bX\u0012\b\bY\u0012\u0004\b\b(K\u0012\u0004\u0012\u00020C0BJ)\u0010D\u001a\u00020C2!\u0010Z\u001a\u001d\u0012\u0013\u0012\u00110F\u00a2\u0006\f\bX\u0012\b\bY\u0012\u0004\b\b([\u0012\u0004\u0012\u00020C0EJ\u0012\u0010\\\u001a\u00020*2\b\u0010]\u001a\u0004\u0018\u00010RH\u0016J\b\u0010^\u001a\u00020CH\u0014J,\u0010_\u001a\u00020*2\b\u0010`\u001a\u0004\u0018\u00010R2\b\u0010a\u001a\u0004\u0018\u00010R2\u0006\u0010b\u001a\u00020\u001f2\u0006\u0010c\u001a\u00020\u001fH\u0016J\u0012\u0010d\u001a\u00020C2\b\u0010]\u001a\u0004\u0018\u00010RH\u0016J)\u0010G\u001a\u00020C2!\u0010W\u001a\u001d\u0012\u0013\u0012\u00110*\u00a2\u0006\f\bX\u0012\b\bY\u0012\u0004\b\b(e\u0012\u0004\u0012\u00020C0EJ,\u0010f\u001a\u00020*2\b\u0010`\u001a\u0004\u0018\u00010R2\b\u0010a\u001a\u0004\u0018\u00010R2\u0006\u0010g\u001a\u00020\u001f2\u0006\u0010h\u001a\u00020\u001fH\u0016J\u0012\u0010i\u001a\u00020C2\b\u0010]\u001a\u0004\u0018\u00010RH\u0016J\u0012\u0010j\u001a\u00020*2\b\u0010]\u001a\u0004\u0018\u00010RH\u0016J\u0006\u0010k\u001a\u00020CJ\b\u0010l\u001a\u00020CH\u0002J\u0006\u0010m\u001a\u00020CJ\u0006\u0010n\u001a\u00020CJ\u000e\u0010o\u001a\u00020C2\u0006\u0010p\u001a\u00020\nJ\u000e\u0010q\u001a\u00020C2\u0006\u0010p\u001a\u00020\nJ\u000e\u0010r\u001a\u00020C2\u0006\u0010[\u001a\u00020FJ\u000e\u0010s\u001a\u00020C2\u0006\u0010[\u001a\u00020FJ\u0006\u0010t\u001a\u00020CJ\u0006\u0010u\u001a\u00020CJ\u0006\u0010v\u001a\u00020CR\u0011\u0010\f\u001a\u00020\r8F\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\u000fR\u001a\u0010\u0010\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001a\u0010\u0015\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0012\"\u0004\b\u0017\u0010\u0014R\u0011\u0010\u0018\u001a\u00020\u00018F\u00a2\u0006\u0006\u001a\u0004\b\u0019\u0010\u001aR\u001a\u0010\u001b\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0012\"\u0004\b\u001d\u0010\u0014R\u001a\u0010\u001e\u001a\u00020\u001fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010!\"\u0004\b\"\u0010#R\u001a\u0010$\u001a\u00020\u001fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010!\"\u0004\b&\u0010#R\u000e\u0010'\u001a\u00020(X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010)\u001a\u00020*8F\u00a2\u0006\u0006\u001a\u0004\b+\u0010,R\u0011\u0010-\u001a\u00020*8F\u00a2\u0006\u0006\u001a\u0004\b.\u0010,R$\u00100\u001a\u00020\u001f2\u0006\u0010/\u001a\u00020\u001f@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b1\u0010!\"\u0004\b2\u0010#R$\u00103\u001a\u00020*2\u0006\u0010/\u001a\u00020*@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b3\u0010,\"\u0004\b4\u00105R\u0011\u00106\u001a\u00020*8F\u00a2\u0006\u0006\u001a\u0004\b6\u0010,R$\u00107\u001a\u00020*2\u0006\u0010/\u001a\u00020*@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b7\u0010,\"\u0004\b8\u00105R\u0011\u00109\u001a\u00020*8F\u00a2\u0006\u0006\u001a\u0004\b9\u0010,R\u0011\u0010:\u001a\u00020*8F\u00a2\u0006\u0006\u001a\u0004\b:\u0010,R\u001a\u0010;\u001a\u00020\u001fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b<\u0010!\"\u0004\b=\u0010#R\u001a\u0010>\u001a\u00020\u001fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b?\u0010!\"\u0004\b@\u0010#R \u0010A\u001a\u0014\u0012\u0004\u0012\u00020\u001f\u0012\u0004\u0012\u00020\u001f\u0012\u0004\u0012\u00020C0BX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010D\u001a\u000e\u0012\u0004\u0012\u00020F\u0012\u0004\u0012\u00020C0EX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010G\u001a\u000e\u0012\u0004\u0012\u00020*\u0012\u0004\u0012\u00020C0EX\u0082\u000e\u00a2\u0006\u0002\n\0R$\u0010H\u001a\u00020\n2\u0006\u0010/\u001a\u00020\n@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bI\u0010\u0012\"\u0004\bJ\u0010\u0014R$\u0010K\u001a\u00020\u001f2\u0006\u0010/\u001a\u00020\u001f@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bL\u0010!\"\u0004\bM\u0010#\u00a8\u0006x", d2 = {"Lcom/velreno/write/common/view/SplitLayout;", "Landroid/widget/FrameLayout;", "Landroid/view/GestureDetector$OnGestureListener;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "attrs", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "constraintLayout", "Landroidx/constraintlayout/widget/ConstraintLayout;", "getConstraintLayout", "()Landroidx/constraintlayout/widget/ConstraintLayout;", "controllerMargin", "getControllerMargin", "()I", "setControllerMargin", "(I)V", "currentDividerColor", "getCurrentDividerColor", "setCurrentDividerColor", "divider", "getDivider", "()Landroid/widget/FrameLayout;", "dividerShadowSize", "getDividerShadowSize", "setDividerShadowSize", "downX", "", "getDownX", "()F", "setDownX", "(F)V", "downY", "getDownY", "setDownY", "gestureDetector", "Landroid/view/GestureDetector;", "hasMainView", "", "getHasMainView", "()Z", "hasSubView", "getHasSubView", "value", "horizontalBias", "getHorizontalBias", "setHorizontalBias", "isMainViewFocused", "setMainViewFocused", "(Z)V", "isMainViewHidden", "isReversed", "setReversed", "isSplitLineHidden", "isSubViewHidden", "maxBias", "getMaxBias", "setMaxBias", "minBias", "getMinBias", "setMinBias", "onBiasChanged", "Lkotlin/Function2;", "", "onControllerClick", "Lkotlin/Function1;", "Landroid/view/View;", "onMainViewFocusChanged", "orientation", "getOrientation", "setOrientation", "verticalBias", "getVerticalBias", "setVerticalBias", "bindEvents", "calBias", "dispatchTouchEvent", "ev", "Landroid/view/MotionEvent;", "hideMainView", "hideSplitLine", "hideSubView", "initLayout", "block", "Lkotlin/ParameterName;", "name", "listener", "view", "onDown", "e", "onFinishInflate", "onFling", "e1", "e2", "velocityX", "velocityY", "onLongPress", "focused", "onScroll", "distanceX", "distanceY", "onShowPress", "onSingleTapUp", "refreshDivider", "refreshLayout", "removeMainView", "removeSubView", "setControllerColor", "color", "setDividerLineColor", "setMainView", "setSubView", "showMainView", "showSplitLine", "showSubView", "Companion", "common_release"}, mv = {1, 1, 15})
public final class SplitLayout extends FrameLayout implements GestureDetector.OnGestureListener {

    public float maxBias = 0.8f;
    public float minBias = 0.2f;
    public float horizontalBias = 0.5f;
    public float verticalBias = 0.5f;
    public final GestureDetector gestureDetector = new GestureDetector(this.getContext(), (GestureDetector.OnGestureListener) this);
    public Function1<? super View, Unit> onControllerClick = SplitLayout$onControllerClick$1.INSTANCE;
    public Function1<? super Boolean, Unit> onMainViewFocusChanged = SplitLayout$onMainViewFocusChanged$1.INSTANCE;
    public Function2<? super Float, ? super Float, Unit> onBiasChanged = SplitLayout$onBiasChanged$1.INSTANCE;
    public int controllerMargin = DimensionsKt.dip(getContext(), 16);
    public int orientation;
    public boolean isMainViewFocused = true;
    public boolean isReversed;
    public int currentDividerColor = -16777216;
    public int dividerShadowSize = DimensionsKt.dip(getContext(), 6);
    public float downX;
    public float downY;
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;
    public static final Companion Companion = new Companion();

    public final int getControllerMargin() {
        return controllerMargin;
    }

    public final void setControllerMargin(int controllerMargin) {
        this.controllerMargin = controllerMargin;
    }

    public final int getOrientation() {
        return orientation;
    }

    public final void setOrientation(int value) {
        this.orientation = value;
        refreshLayout();
    }

    public final boolean isMainViewFocused() {
        return isMainViewFocused;
    }

    public final void setMainViewFocused(boolean isMainViewFocused) {
        this.isMainViewFocused = isMainViewFocused;
        onMainViewFocusChanged.invoke(isMainViewFocused);
    }

    public final boolean isReversed() {
        return isReversed;
    }

    public final void setReversed(boolean value) {
        this.isReversed = value;
        refreshLayout();
    }

    public final int getCurrentDividerColor() {
        return currentDividerColor;
    }

    public final void setCurrentDividerColor(int currentDividerColor) {
        this.currentDividerColor = currentDividerColor;
    }

    public final int getDividerShadowSize() {
        return dividerShadowSize;
    }

    public final void setDividerShadowSize(int dividerShadowSize) {
        this.dividerShadowSize = dividerShadowSize;
    }

    public final float getDownX() {
        return downX;
    }

    public final void setDownX(float downX) {
        this.downX = downX;
    }

    public final float getDownY() {
        return downY;
    }

    public final void setDownY(float downY) {
        this.downY = downY;
    }

    public SplitLayout(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        this(context, null);
    }

    public SplitLayout(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.Nullable()
    android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitLayout(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.Nullable()
    android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layouts inflated from XML are set up in onFinishInflate instead
        if (attrs == null) {
            initLayout();
        }
    }

    public final android.widget.FrameLayout getDivider() {
        return (FrameLayout) findViewById(R.id.layoutDivider);
    }

    public final float getMaxBias() {
        return maxBias;
    }

    public final void setMaxBias(float maxBias) {
        this.maxBias = maxBias;
    }

    public final float getMinBias() {
        return minBias;
    }

    public final void setMinBias(float minBias) {
        this.minBias = minBias;
    }

    public final ConstraintLayout getConstraintLayout() {
        return (ConstraintLayout) findViewById(R.id.constraintLayout);
    }

    public final float getHorizontalBias() {
        return horizontalBias;
    }

    public final void setHorizontalBias(float value) {
        float bias = maxBias;
        if (!(value > bias)) {
            bias = minBias;
            if (!(value < bias)) {
                bias = value;
            }
        }
        horizontalBias = bias;
        refreshDivider();
    }

    public final float getVerticalBias() {
        return verticalBias;
    }

    public final void setVerticalBias(float value) {
        float bias = maxBias;
        if (!(value > bias)) {
            bias = minBias;
            if (!(value < bias)) {
                bias = value;
            }
        }
        verticalBias = bias;
        refreshDivider();
    }

    // Converts a raw screen coordinate into a fraction of this view's width or height
    private final float calBias(float position) {
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        float offset;
        int size;
        if (orientation == HORIZONTAL) {
            offset = position - rect.left;
            size = rect.width();
        } else {
            offset = position - rect.top;
            size = rect.height();
        }
        return offset / size;
    }

    private final void initLayout() {
        View mainView = null;
        View subView = null;
        if (getChildCount() >= 1) {
            mainView = getChildAt(0);
        }
        if (getChildCount() >= 2) {
            subView = getChildAt(1);
        }
        ViewGroupUtilsKt.setContentLayout(this, R.layout.view_split_layout);
        refreshLayout();
        bindEvents();
        if (mainView != null) {
            setMainView(mainView);
        }
        if (subView != null) {
            setSubView(subView);
        }
    }

    private final void refreshLayout() {
        FrameLayout divider = getDivider();
        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(getDivider().getLayoutParams());
        params.width = orientation == HORIZONTAL ? DimensionsKt.dip(getContext(), 1) : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = orientation != HORIZONTAL ? DimensionsKt.dip(getContext(), 1) : ViewGroup.LayoutParams.MATCH_PARENT;
        divider.setLayoutParams(params);
        refreshDivider();
        editLayout(getConstraintLayout(), (ConstraintBuilder scope) -> {
            if (getOrientation() == HORIZONTAL) {
                FrameLayout mainLayout = (FrameLayout) findViewById(R.id.layout0);
                scope.connectSides(sideTop(mainLayout), parentTop(mainLayout));
                scope.connectSides(sideBottom(mainLayout), parentBottom(mainLayout));
                if (isReversed()) {
                    scope.connectSides(sideRight(mainLayout), parentRight(mainLayout));
                    scope.connectSides(sideLeft(mainLayout), sideRight(getDivider()));
                } else {
                    scope.connectSides(sideRight(mainLayout), sideLeft(getDivider()));
                    scope.connectSides(sideLeft(mainLayout), parentLeft(mainLayout));
                }
                FrameLayout subLayout = (FrameLayout) findViewById(R.id.layout1);
                scope.connectSides(sideTop(subLayout), parentTop(subLayout));
                scope.connectSides(sideBottom(subLayout), parentBottom(subLayout));
                if (isReversed()) {
                    scope.connectSides(sideRight(subLayout), sideLeft(getDivider()));
                    scope.connectSides(sideLeft(subLayout), parentLeft(subLayout));
                } else {
                    scope.connectSides(sideRight(subLayout), parentRight(subLayout));
                    scope.connectSides(sideLeft(subLayout), sideRight(getDivider()));
                }
                FrameLayout controller = (FrameLayout) findViewById(R.id.splitController);
                scope.clear(sideBottom(controller));
                scope.clear(sideTop(controller));
                scope.clear(sideLeft(controller));
                scope.clear(sideRight(controller));
                scope.connectWithMargin(sideTop(controller), parentTop(controller), getControllerMargin());
                scope.connectSides(sideLeft(controller), sideLeft(getDivider()));
                scope.connectSides(sideRight(controller), sideRight(getDivider()));
            } else {
                FrameLayout mainLayout = (FrameLayout) findViewById(R.id.layout0);
                scope.connectSides(sideLeft(mainLayout), parentLeft(mainLayout));
                scope.connectSides(sideRight(mainLayout), parentRight(mainLayout));
                if (isReversed()) {
                    scope.connectSides(sideTop(mainLayout),
                            isSubViewHidden() ? parentTop(mainLayout) : sideBottom(getDivider()));
                    scope.connectSides(sideBottom(mainLayout), parentBottom(mainLayout));
                } else {
                    scope.connectSides(sideBottom(mainLayout),
                            isSubViewHidden() ? parentBottom(mainLayout) : sideTop(getDivider()));
                    scope.connectSides(sideTop(mainLayout), parentTop(mainLayout));
                }
                FrameLayout subLayout = (FrameLayout) findViewById(R.id.layout1);
                scope.connectSides(sideLeft(subLayout), parentLeft(subLayout));
                scope.connectSides(sideRight(subLayout), parentRight(subLayout));
                if (isReversed()) {
                    scope.connectSides(sideBottom(subLayout),
                            isMainViewHidden() ? parentBottom(subLayout) : sideTop(getDivider()));
                    scope.connectSides(sideTop(subLayout), parentTop(subLayout));
                } else {
                    scope.connectSides(sideTop(subLayout),
                            isMainViewHidden() ? parentTop(subLayout) : sideBottom(getDivider()));
                    scope.connectSides(sideBottom(subLayout), parentBottom(subLayout));
                }
                FrameLayout controller = (FrameLayout) findViewById(R.id.splitController);
                scope.clear(sideBottom(controller));
                scope.clear(sideTop(controller));
                scope.clear(sideLeft(controller));
                scope.clear(sideRight(controller));
                scope.connectWithMargin(sideLeft(controller), parentLeft(controller), getControllerMargin());
                scope.connectSides(sideTop(controller), sideTop(getDivider()));
                scope.connectSides(sideBottom(controller), sideBottom(getDivider()));
            }
            return Unit.INSTANCE;
        });
    }

    private final void bindEvents() {
        FrameLayout splitController = (FrameLayout) findViewById(R.id.splitController);
        ViewUtilsKt.setOnTouchHandler(splitController, (View view, MotionEvent event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
    }

    public final void onBiasChanged(@org.jetbrains.annotations.NotNull()
    kotlin.jvm.functions.Function2<? super java.lang.Float, ? super java.lang.Float, kotlin.Unit> block) {
        onBiasChanged = block;
    }

    public final void onControllerClick(@org.jetbrains.annotations.NotNull()
    kotlin.jvm.functions.Function1<? super android.view.View, kotlin.Unit> listener) {
        onControllerClick = listener;
    }

    public final void onMainViewFocusChanged(@org.jetbrains.annotations.NotNull()
    kotlin.jvm.functions.Function1<? super java.lang.Boolean, kotlin.Unit> block) {
        onMainViewFocusChanged = block;
    }

    public final boolean getHasMainView() {
        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.layout0);
        return mainLayout.getChildCount() > 0;
    }

    public final boolean getHasSubView() {
        FrameLayout subLayout = (FrameLayout) findViewById(R.id.layout1);
        return subLayout.getChildCount() > 0;
    }

    @java.lang.Override()
    public void onFinishInflate() {
        super.onFinishInflate();
        initLayout();
    }

    @java.lang.Override()
    public boolean dispatchTouchEvent(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent ev) {
        if (ev != null) {
            Rect rect = new Rect();
            ((FrameLayout) findViewById(R.id.splitController)).getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return super.dispatchTouchEvent(ev);
            }
            int action = ev.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    float x = ev.getX();
                    float y = ev.getY();
                    float threshold = 50;
                    // A tap (little movement since the down event) focuses the side it landed on
                    if (Math.abs(x - downX) < threshold && Math.abs(y - downY) < threshold) {
                        boolean focused;
                        if (!isReversed && orientation == HORIZONTAL && x < getWidth() * horizontalBias
                                || isReversed && orientation == HORIZONTAL && x > getWidth() * horizontalBias
                                || !isReversed && orientation == VERTICAL && y < getHeight() * verticalBias
                                || isReversed && orientation == VERTICAL && y > getHeight() * verticalBias) {
                            focused = true;
                        } else {
                            focused = false;
                        }
                        if (focused != isMainViewFocused) {
                            setMainViewFocused(focused);
                            refreshDivider();
                            super.dispatchTouchEvent(ev);
                            return true;
                        }
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            downX = ev.getX();
            downY = ev.getY();
            super.dispatchTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @java.lang.Override()
    public boolean onDown(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent e) {
        return false;
    }

    @java.lang.Override()
    public void onShowPress(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent e) {
    }

    @java.lang.Override()
    public boolean onSingleTapUp(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent e) {
        Function1<? super View, Unit> listener = onControllerClick;
        ImageView controllerIcon = (ImageView) findViewById(R.id.splitControllerIv);
        listener.invoke(controllerIcon);
        return true;
    }

    @java.lang.Override()
    public boolean onScroll(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent e1, @org.jetbrains.annotations.Nullable()
    android.view.MotionEvent e2, float distanceX, float distanceY) {
        if (e2 != null) {
            if (orientation == HORIZONTAL) {
                setHorizontalBias(calBias(e2.getRawX()));
            } else {
                setVerticalBias(calBias(e2.getRawY()));
            }
            onBiasChanged.invoke(horizontalBias, verticalBias);
            return true;
        }
        return false;
    }

    @java.lang.Override()
    public void onLongPress(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent e) {
        Context context = getContext();
        Toast toast = Toast.makeText(context, "\u957f\u6309", Toast.LENGTH_SHORT);
        toast.show();
    }

    @java.lang.Override()
    public boolean onFling(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent e1, @org.jetbrains.annotations.Nullable()
    android.view.MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public final boolean isSplitLineHidden() {
        FrameLayout divider = (FrameLayout) findViewById(R.id.layoutDivider);
        return divider.getVisibility() == View.GONE;
    }

    public final void showSplitLine() {
        FrameLayout divider = (FrameLayout) findViewById(R.id.layoutDivider);
        ViewUtilsKt.setVisible(divider);
        FrameLayout controller = (FrameLayout) findViewById(R.id.splitController);
        ViewUtilsKt.setVisible(controller);
        View shadow = findViewById(R.id.dividerShadow);
        ViewUtilsKt.setVisible(shadow);
    }

    public final void hideSplitLine() {
        FrameLayout divider = (FrameLayout) findViewById(R.id.layoutDivider);
        ViewUtilsKt.setGone(divider);
        FrameLayout controller = (FrameLayout) findViewById(R.id.splitController);
        ViewUtilsKt.setGone(controller);
        View shadow = findViewById(R.id.dividerShadow);
        ViewUtilsKt.setGone(shadow);
    }

    public final void setMainView(@org.jetbrains.annotations.NotNull()
    android.view.View view) {
        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.layout0);
        ViewGroupUtilsKt.setContentView(mainLayout, view);
    }

    public final void setSubView(@org.jetbrains.annotations.NotNull()
    android.view.View view) {
        FrameLayout subLayout = (FrameLayout) findViewById(R.id.layout1);
        ViewGroupUtilsKt.setContentView(subLayout, view);
    }

    public final void removeMainView() {
        ((FrameLayout) findViewById(R.id.layout0)).removeAllViews();
    }

    public final void removeSubView() {
        ((FrameLayout) findViewById(R.id.layout1)).removeAllViews();
    }

    public final boolean isMainViewHidden() {
        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.layout0);
        return mainLayout.getVisibility() == View.GONE;
    }

    public final void showMainView() {
        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.layout0);
        if (mainLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        ViewUtilsKt.setVisible(mainLayout);
        refreshLayout();
    }

    public final void hideMainView() {
        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.layout0);
        if (mainLayout.getVisibility() == View.GONE) {
            return;
        }
        ViewUtilsKt.setGone(mainLayout);
        refreshLayout();
    }

    public final boolean isSubViewHidden() {
        FrameLayout subLayout = (FrameLayout) findViewById(R.id.layout1);
        return subLayout.getVisibility() == View.GONE;
    }

    public final void showSubView() {
        FrameLayout subLayout = (FrameLayout) findViewById(R.id.layout1);
        if (subLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        ViewUtilsKt.setVisible(subLayout);
        refreshLayout();
    }

    public final void hideSubView() {
        FrameLayout subLayout = (FrameLayout) findViewById(R.id.layout1);
        if (subLayout.getVisibility() == View.GONE) {
            return;
        }
        ViewUtilsKt.setGone(subLayout);
        refreshLayout();
    }

    public final void refreshDivider() {
        if (orientation == HORIZONTAL) {
            View shadow = findViewById(R.id.dividerShadow);
            shadow.setLayoutParams(new ConstraintLayout.LayoutParams(dividerShadowSize, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            View shadow = findViewById(R.id.dividerShadow);
            shadow.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerShadowSize));
        }
        editLayout(getConstraintLayout(), (ConstraintBuilder scope) -> {
            FrameLayout divider = getDivider();
            scope.clear(sideLeft(divider));
            scope.clear(sideRight(divider));
            scope.clear(sideTop(divider));
            scope.clear(sideBottom(divider));
            scope.connectSides(sideLeft(divider), parentLeft(divider));
            scope.connectSides(sideRight(divider), parentRight(divider));
            scope.connectSides(sideTop(divider), parentTop(divider));
            scope.connectSides(sideBottom(divider), parentBottom(divider));
            int orientation = getOrientation();
            // When one side is hidden the divider is pushed to the edge of the layout
            float bias = 1.0F;
            if (orientation == HORIZONTAL) {
                if (isMainViewHidden() && !isReversed() || isSubViewHidden() && isReversed()) {
                    bias = 0.0F;
                } else if ((!isSubViewHidden() || isReversed()) && (!isMainViewHidden() || !isReversed())) {
                    bias = getHorizontalBias();
                }
                scope.setViewHorizontalBias(divider, bias);
            } else {
                if (isMainViewHidden() && !isReversed() || isSubViewHidden() && isReversed()) {
                    bias = 0.0F;
                } else if ((!isSubViewHidden() || isReversed()) && (!isMainViewHidden() || !isReversed())) {
                    bias = getVerticalBias();
                }
                scope.setViewVerticalBias(divider, bias);
            }
            View shadow = findViewById(R.id.dividerShadow);
            scope.clear(sideLeft(shadow));
            scope.clear(sideRight(shadow));
            scope.clear(sideTop(shadow));
            scope.clear(sideBottom(shadow));
            // The shadow sits on the side of the divider that faces the focused view
            if (getOrientation() == HORIZONTAL) {
                scope.connectSides(sideTop(shadow), sideTop(getDivider()));
                scope.connectSides(sideBottom(shadow), sideBottom(getDivider()));
                if (!isReversed() && isMainViewFocused() || isReversed() && !isMainViewFocused()) {
                    scope.connectSides(sideLeft(shadow), sideRight(getDivider()));
                } else {
                    scope.connectSides(sideRight(shadow), sideLeft(getDivider()));
                }
            } else {
                scope.connectSides(sideLeft(shadow), sideLeft(getDivider()));
                scope.connectSides(sideRight(shadow), sideRight(getDivider()));
                if (!isReversed() && isMainViewFocused() || isReversed() && !isMainViewFocused()) {
                    scope.connectSides(sideTop(shadow), sideBottom(getDivider()));
                } else {
                    scope.connectSides(sideBottom(shadow), sideTop(getDivider()));
                }
            }
            return Unit.INSTANCE;
        });
        setDividerLineColor(currentDividerColor);
    }

    public final void setControllerColor(int color) {
        FrameLayout controller = (FrameLayout) findViewById(R.id.splitController);
        controller.setBackground(new Companion.ControllerDrawable(color));
    }

    public final void setDividerLineColor(int currentDividerColor) {
        this.currentDividerColor = currentDividerColor;
        FrameLayout divider = (FrameLayout) findViewById(R.id.layoutDivider);
        divider.setBackgroundTintList(ColorStateList.valueOf(currentDividerColor));
        GradientDrawable.Orientation gradientOrientation = !isReversed && isMainViewFocused || isReversed && !isMainViewFocused
                ? this.orientation == HORIZONTAL ? GradientDrawable.Orientation.LEFT_RIGHT
                : GradientDrawable.Orientation.TOP_BOTTOM
                : this.orientation == HORIZONTAL ? GradientDrawable.Orientation.RIGHT_LEFT
                : GradientDrawable.Orientation.BOTTOM_TOP;
        View shadow = findViewById(R.id.dividerShadow);
        shadow.setBackground(new GradientDrawable(gradientOrientation,
                new int[]{currentDividerColor, ColorUtils.setAlphaComponent(currentDividerColor, 1)}));
    }

    @Metadata(d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001:\u0001\u0006B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lcom/velreno/write/common/view/SplitLayout$Companion;", "", "()V", "HORIZONTAL", "", "VERTICAL", "ControllerDrawable", "common_release"}, mv = {1, 1, 15})
    public static final class Companion {

        public Companion() {
            super();
        }

        @Metadata(d1 = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\u0003H\u0016J\u0010\u0010\u0010\u001a\u00020\f2\u0006\u0010\u0011\u001a\u00020\u0003H\u0016J\u0010\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0013\u001a\u00020\u0014H\u0016J\u0012\u0010\u0015\u001a\u00020\f2\b\u0010\u0016\u001a\u0004\u0018\u00010\u0017H\u0016R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0018", d2 = {"Lcom/velreno/write/common/view/SplitLayout$Companion$ControllerDrawable;", "Landroid/graphics/drawable/Drawable;", "color", "", "(I)V", "getColor", "()I", "paint", "Landroid/graphics/Paint;", "getPaint", "()Landroid/graphics/Paint;", "draw", "", "canvas", "Landroid/graphics/Canvas;", "getOpacity", "setAlpha", "alpha", "setBounds", "bounds", "Landroid/graphics/Rect;", "setColorFilter", "colorFilter", "Landroid/graphics/ColorFilter;", "common_release"}, mv = {1, 1, 15})
        public static final class ControllerDrawable extends android.graphics.drawable.Drawable {
            public final int color;
            @org.jetbrains.annotations.NotNull()
            public final android.graphics.Paint paint;

            public final int getColor() {
                return color;
            }

            @org.jetbrains.annotations.NotNull()
            public final android.graphics.Paint getPaint() {
                return paint;
            }

            public ControllerDrawable(int color) {
                super();
                this.color = color;
                paint = new Paint();
            }

            // Draws a ring of the given color around a transparent center
            @java.lang.Override()
            public void draw(@org.jetbrains.annotations.NotNull()
            android.graphics.Canvas canvas) {
                Rect bounds = getBounds();
                float radius = Math.min(bounds.width(), bounds.height()) / 2.0F;
                paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, new int[]{0, 0, color, 0},
                        new float[]{0.0F, 0.7F, 0.7F, 1.0F}, Shader.TileMode.CLAMP));
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
            }

            @java.lang.Override()
            public void setAlpha(int alpha) {
            }

            @java.lang.Override()
            public void setBounds(@org.jetbrains.annotations.NotNull()
            android.graphics.Rect bounds) {
                super.setBounds(bounds);
            }

            @java.lang.Override()
            public void setColorFilter(@org.jetbrains.annotations.Nullable()
            android.graphics.ColorFilter colorFilter) {
            }

            @java.lang.Override()
            public int getOpacity() {
                return getAlpha();
            }
        }
    }
}
