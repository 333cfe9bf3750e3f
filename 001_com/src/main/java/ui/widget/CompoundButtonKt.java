package ui.widget;

import android.view.View;
import android.widget.CompoundButton;

import i.f.a.p;
import i.f.b.l_2;
import i.x;

final public class CompoundButtonKt
{

    static public final void setOnCheckedChange(CompoundButton $this$onCheckedChange, p<? super View, ? super Boolean, x> onCheckedChanged)
    {
        l_2.i($this$onCheckedChange, "$this$onCheckedChange");
        l_2.i(onCheckedChanged, "onCheckedChanged");
        // A button holds only one checked-change listener, so this replaces any listener set
        // earlier, including one from a previous call.
        $this$onCheckedChange.setOnCheckedChangeListener(new CheckedChangeListener(onCheckedChanged));
    }


}
