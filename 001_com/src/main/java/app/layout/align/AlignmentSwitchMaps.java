/*
 * Builds tables that map Alignment and EdgeSide ordinals to small case numbers, so code can switch
 * on an int in place of the enum. Slots left unset stay 0 and fall to the default case: START maps
 * to 0, END to 1 and CENTER to 2.
 */
package app.layout.align;

// Ordinal lookup tables for switches over Alignment and EdgeSide
public class AlignmentSwitchMaps {
    public static final int[] alignmentSwitchMap = new int[Alignment.values().length];
    public static final int[] edgeSideSwitchMap;

    static {
        // Each constant is caught on its own, so a constant missing at run time leaves its slot at
        // 0 and class initialization goes on.
        try {
            alignmentSwitchMap[Alignment.END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            alignmentSwitchMap[Alignment.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Sized from EdgeSide.values(), so every ordinal has a slot: TOP maps to 1, BOTTOM to 2,
        // LEFT to 3 and RIGHT to 4.
        edgeSideSwitchMap = new int[EdgeSide.values().length];
        try {
            edgeSideSwitchMap[EdgeSide.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            edgeSideSwitchMap[EdgeSide.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            edgeSideSwitchMap[EdgeSide.LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            edgeSideSwitchMap[EdgeSide.RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }

}
