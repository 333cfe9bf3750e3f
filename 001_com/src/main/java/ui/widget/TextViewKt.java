/*
 * Attaches a Kotlin function to a text view by wrapping it in an AfterTextChangedWatcher.
 */
package ui.widget;

import android.text.Editable;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final public class TextViewKt
{

    static public final void afterTextChanged(TextView $this$afterTextChanged, Function1<? super Editable, Unit> code)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$afterTextChanged, "$this$afterTextChanged");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");
        // addTextChangedListener adds rather than replaces, so calling this twice registers two
        // watchers and both run.
        $this$afterTextChanged.addTextChangedListener(new AfterTextChangedWatcher(code));
    }


}
