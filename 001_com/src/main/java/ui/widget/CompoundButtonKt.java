/*
 * Installs a Kotlin function as a compound button's checked-change handler by wrapping it in a
 * CheckedChangeListener.
 */
package ui.widget;

import android.view.View;
import android.widget.CompoundButton;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

final public class CompoundButtonKt
{

    static public final void setOnCheckedChange(CompoundButton $this$onCheckedChange, Function2<? super View, ? super Boolean, Unit> onCheckedChanged)
    {
        Intrinsics.checkNotNullParameter($this$onCheckedChange, "$this$onCheckedChange");
        Intrinsics.checkNotNullParameter(onCheckedChanged, "onCheckedChanged");
        // The button holds one such listener, so each call replaces whatever handler was set
        // before.
        $this$onCheckedChange.setOnCheckedChangeListener(new CheckedChangeListener(onCheckedChanged));
    }


}
