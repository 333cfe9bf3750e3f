package app.view;

import android.view.View;

import i.f.a.l_2;

final public class LongClickListener implements View.OnLongClickListener
{

    @Override
    final public boolean onLongClick(View view)
    {
        Object result = function.invoke(view);
        i.f.b.l_2.f(result, "invoke(...)");
        // Returning true marks the long click as handled. A null or non-Boolean result throws
        // here.
        return (Boolean)result;
    }



    final public l_2 function;

    public LongClickListener(l_2 function)
    {
        this.function = function;
    }

}
