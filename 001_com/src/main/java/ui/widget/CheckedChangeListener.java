/*
 * Adapts a Kotlin two-argument function to a checked-change listener, passing the button and its
 * new state boxed as a Boolean; a null return from the function makes the call throw.
 */
package ui.widget;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{

    @Override
    final public void onCheckedChanged(CompoundButton button,boolean checked)
    {
        Intrinsics.checkNotNullExpressionValue(function.invoke(button, Boolean.valueOf(checked)), "invoke(...)");
    }



    final public Function2 function;

    public CheckedChangeListener(Function2 function)
    {
        this.function = function;
    }

}
