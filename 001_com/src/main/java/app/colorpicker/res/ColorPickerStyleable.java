/*
 * Pairs an array of attribute resource ids with index constants 0 to 3, which pick entries from
 * it, so the index names must follow the array's order.
 */
package app.colorpicker.res;

// Attribute resource ids of the ColorPickerView styleable and their indices
public final class ColorPickerStyleable {
    public static final int[] colorpickerview__ColorPickerView;
    public static final int colorpickerview__ColorPickerView_alphaChannelText;
    public static final int colorpickerview__ColorPickerView_alphaChannelVisible;
    public static final int colorpickerview__ColorPickerView_borderColor;
    public static final int colorpickerview__ColorPickerView_sliderColor;

    static {
        colorpickerview__ColorPickerView_alphaChannelText = 0;
        colorpickerview__ColorPickerView_alphaChannelVisible = 1;
        colorpickerview__ColorPickerView_borderColor = 2;
        colorpickerview__ColorPickerView_sliderColor = 3;
        // Array order must match the index constants above. For example, sliderColor = 3 reads the
        // fourth id, so reordering the ids without renumbering the indices would point them at the
        // wrong attributes.
        colorpickerview__ColorPickerView = new int[]{2130968626, 2130968627, 2130968712, 2130969585};
    }
}
