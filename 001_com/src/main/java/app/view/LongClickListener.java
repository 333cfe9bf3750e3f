/*
 * Adapts a Kotlin one-argument function to a long-click listener and returns its answer as the
 * listener's result.
 */
package app.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

final public class LongClickListener implements View.OnLongClickListener
{

    @Override
    final public boolean onLongClick(View view)
    {
        Object result = function.invoke(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        // A true result tells Android the long click was handled; anything but a Boolean fails the
        // cast.
        return (Boolean)result;
    }



    final public Function1 function;

    public LongClickListener(Function1 function)
    {
        this.function = function;
    }

}
