package ui.widget;

import android.widget.CompoundButton;

import i.f.a.p;
import i.f.b.l_2;

final public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{

    @Override
    final public void onCheckedChanged(CompoundButton button,boolean checked)
    {
        // The state is boxed because the function takes objects, and its result is not passed
        // back.
        l_2.f(function.invoke(button, Boolean.valueOf(checked)), "invoke(...)");
    }



    final public p function;

    public CheckedChangeListener(p function)
    {
        this.function = function;
    }

}
