/*
 * Small view helpers that post a Kotlin block to a Handler, either at once or after a delay. They
 * also convert dp to pixels from the display density and expose visibility codes as constants and
 * getters.
 */
package app.filter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * ClassName : ViewUtils2
 *
 */
public final class ViewUtils2 {
    /**
     * These three codes equal android.view.View's GONE, INVISIBLE and VISIBLE, so they can go
     * straight to setVisibility.
     */
    public static final int GONE = 8;
    public static final int INVISIBLE = 4;
    public static final int VISIBLE = 0;

    // A non-positive delay posts the block right away
    public static final void runDelayed(long delayMillis, Function0<Unit> block) {
        // Handler() binds to the calling thread's Looper, so the block runs on that thread.
        // Calling from a thread without a Looper throws.
        Intrinsics.checkNotNullParameter(block, "block");
        if (delayMillis <= 0) {
            new Handler().post(new ImmediateBlockRunnable(block));
        } else {
            new Handler().postDelayed(new DelayedBlockRunnable(block), delayMillis);
        }
    }

    public static final int dip2px(Context context, float dpValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // densityDpi/160 is the dp scale, and +0.5 with the int cast rounds non-negative results
        // to the nearest pixel. For example, 10 dp at 420 dpi is 26.25 + 0.5 = 26.75, which
        // becomes 26.
        return (int) ((dpValue * (((float) resources.getDisplayMetrics().densityDpi) / ((float) 160))) + 0.5f);
    }

    public static final void runAfter(int delayMillis, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Unlike runDelayed, a zero delay still goes through postDelayed and uses a new Handler on
        // the calling thread's Looper.
        new Handler().postDelayed(new TimedBlockRunnable(block), (long) delayMillis);
    }

    public static final int getGone() {
        return GONE;
    }

    public static final int getInvisible() {
        return INVISIBLE;
    }

    public static final int getVisible() {
        return VISIBLE;
    }
}
