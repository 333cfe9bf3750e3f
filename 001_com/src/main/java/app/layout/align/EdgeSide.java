package app.layout.align;

/**
 * Enum indicating a side.
 */
public enum EdgeSide {
    /**
     * AlignmentSwitchMaps gives every constant here a case number from 1 to 4.
     */
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
