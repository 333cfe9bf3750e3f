/*
 * Holds two layout resource ids as constants, one assigned inline and one in the static block.
 */
package app.colorpicker.res;

// Layout resource ids
public final class ColorPickerLayouts {
    public static final int colorpickerview__dialog_color_picker;
    public static final int colorpickerview__preference_preview_layout = 2131558512;

    static {
        colorpickerview__dialog_color_picker = 2131558511;
    }
}
