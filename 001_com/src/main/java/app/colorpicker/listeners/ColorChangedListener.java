/*
 * Forwards each color the picker view reports by passing it to setColor on the object that
 * ColorPickerDialogFragment.a returns for the held fragment.
 */
package app.colorpicker.listeners;

import com.github.danielnilsson9.colorpickerview.dialog.ColorPickerDialogFragment;
import com.github.danielnilsson9.colorpickerview.view.ColorPickerView;

public class ColorChangedListener implements ColorPickerView.OnColorChangedListener {

    public final ColorPickerDialogFragment fragment;

    public ColorChangedListener(ColorPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int color) {
        // The color goes on unchanged on each change event, so that object follows the picker as
        // it moves.
        ColorPickerDialogFragment.a(fragment).setColor(color);
    }
}
