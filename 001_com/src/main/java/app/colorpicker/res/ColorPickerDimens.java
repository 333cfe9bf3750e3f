package app.colorpicker.res;

// Dimension resource ids
public final class ColorPickerDimens {

    // Dimension resource id of the dialog preview width
    public static final int colorpickerview__dialog_preview_width = 2131165294;

    // Dimension resource id of the dialog preview height
    public static final int colorpickerview__dialog_preview_height = 2131165293;

    // Dimension resource id of the required padding
    public static final int colorpickerview__required_padding;

    static {
        // Assigned in the static block, so it is not a compile-time constant and is read at run
        // time.
        colorpickerview__required_padding = 2131165295;
    }
}
