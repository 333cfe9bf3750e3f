/*
 * Holds Android view resource ids as int constants, one assigned inline and three in the static
 * block, all fixed once the class initializes.
 */
package app.colorpicker.res;

// View id resources
public final class ColorPickerIds {
    /**
     * Final but set only in the static block below.
     */
    public static final int colorpickerview__color_picker_view;
    public static final int colorpickerview__preference_preview_color_panel = 2131362229;
    public static final int colorpickerview__color_panel_new;
    public static final int colorpickerview__color_panel_old;

    static {
        colorpickerview__color_panel_new = 2131362226;
        colorpickerview__color_panel_old = 2131362227;
        colorpickerview__color_picker_view = 2131362228;
    }
}
