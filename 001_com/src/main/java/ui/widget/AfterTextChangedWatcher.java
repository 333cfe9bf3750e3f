/*
 * A TextWatcher that ignores the before and during callbacks and passes the edited text to a
 * Kotlin function after each change.
 */
package ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

final public class AfterTextChangedWatcher implements TextWatcher
{

    @Override
    final public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    final public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    final public void afterTextChanged(Editable s)
    {
        code.invoke(s);
    }



    /**
     * Public and final, so the callback is fixed when the watcher is created.
     */
    final public Function1<? super Editable, Unit> code;

    public AfterTextChangedWatcher(Function1<? super Editable, Unit> code)
    {
        this.code = code;
    }

}
