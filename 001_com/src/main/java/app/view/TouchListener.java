/*
 * Adapts a Kotlin two-argument function to a touch listener, forwarding the view and motion event
 * for every touch event.
 */
package app.view;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final public class TouchListener implements View.OnTouchListener
{

    @Override
    final public boolean onTouch(View view,MotionEvent event)
    {
        Object result = function.invoke(view, event);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        // The unboxed Boolean is the consumed flag Android reads; returning false lets the view's
        // own touch handling run as well.
        return (Boolean)result;
    }



    final public Function2 function;

    public TouchListener(Function2 function)
    {
        this.function = function;
    }

}
