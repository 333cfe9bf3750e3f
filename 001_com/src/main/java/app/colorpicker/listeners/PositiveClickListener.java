/*
 * On a click, passes ColorPickerDialogFragment.b's value and the getColor result of c's object to
 * g on d's object, then dismisses the fragment's dialog.
 */
package app.colorpicker.listeners;

import android.view.View;

import com.github.danielnilsson9.colorpickerview.dialog.ColorPickerDialogFragment;

public class PositiveClickListener implements View.OnClickListener {

    public final ColorPickerDialogFragment fragment;

    public PositiveClickListener(ColorPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ColorPickerDialogFragment.d(fragment).g(
            ColorPickerDialogFragment.b(fragment),
            ColorPickerDialogFragment.c(fragment).getColor());
        // Dismissal runs only after g returns, so g gets the values while the dialog is still
        // open.
        fragment.getDialog().dismiss();
    }
}
