package app.view;

import android.view.KeyEvent;
import android.view.View;

import i.f.a.q;
import i.f.b.l_2;

final public class KeyListener implements View.OnKeyListener
{

    @Override
    final public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        Object result = function.invoke(view, keyCode, event);
        l_2.f(result, "invoke(...)");
        // Returning true tells Android the key event was consumed. A null or non-Boolean result
        // throws here.
        return (Boolean)result;
    }



    final public q function;

    public KeyListener(q function)
    {
        this.function = function;
    }

}
