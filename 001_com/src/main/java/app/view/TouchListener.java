package app.view;

import android.view.MotionEvent;
import android.view.View;

import i.f.a.p;
import i.f.b.l_2;

final public class TouchListener implements View.OnTouchListener
{

    @Override
    final public boolean onTouch(View view,MotionEvent event)
    {
        Object result = function.invoke(view, event);
        l_2.f(result, "invoke(...)");
        // Returning false on the down event means later events of that gesture are not delivered
        // here. A null result throws.
        return (Boolean)result;
    }



    final public p function;

    public TouchListener(p function)
    {
        this.function = function;
    }

}
