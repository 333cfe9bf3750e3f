/*
 * Adapts a Kotlin three-argument function to a view key listener, passing the view, key code and
 * event straight through.
 */
package app.view;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final public class KeyListener implements View.OnKeyListener
{

    @Override
    final public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        Object result = function.invoke(view, keyCode, event);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
        // The unboxed result is the flag Android reads as "key consumed"; a non-Boolean result
        // fails the cast.
        return (Boolean)result;
    }



    final public Function3 function;

    public KeyListener(Function3 function)
    {
        this.function = function;
    }

}
