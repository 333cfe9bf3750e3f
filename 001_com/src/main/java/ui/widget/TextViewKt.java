package ui.widget;

import android.text.Editable;
import android.widget.TextView;

import i.f.a.l_2;
import i.x;

final public class TextViewKt
{

    static public final void afterTextChanged(TextView $this$afterTextChanged, l_2<? super Editable, x> code)
    {
        i.f.b.l_2.i($this$afterTextChanged, "$this$afterTextChanged");
        i.f.b.l_2.i(code, "code");
        // Watchers are added rather than replaced, so calling this twice leaves both watchers
        // attached.
        $this$afterTextChanged.addTextChangedListener(new AfterTextChangedWatcher(code));
    }


}
