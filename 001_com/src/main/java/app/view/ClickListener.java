package app.view;

import android.view.View;

import i.f.a.l_2;

final public class ClickListener implements View.OnClickListener
{

    @Override
    final public void onClick(View view)
    {
        // onClick returns nothing, so the function's result goes no further than this call.
        i.f.b.l_2.f(function.invoke(view), "invoke(...)");
    }



    final public l_2 function;

    public ClickListener(l_2 function)
    {
        this.function = function;
    }

}
