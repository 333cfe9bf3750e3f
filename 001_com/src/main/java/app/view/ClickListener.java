/*
 * Adapts a Kotlin one-argument function to a view click listener: each click calls it with the
 * clicked view, and a null return makes the call throw.
 */
package app.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

final public class ClickListener implements View.OnClickListener
{

    @Override
    final public void onClick(View view)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(function.invoke(view), "invoke(...)");
    }



    final public Function1 function;

    public ClickListener(Function1 function)
    {
        this.function = function;
    }

}
