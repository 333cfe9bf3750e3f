package app.layout.align;

/**
 * Enum representing alignment options.
 */
public enum Alignment {
    /**
     * START has no entry in AlignmentSwitchMaps, so its slot stays 0.
     */
    START,
    CENTER,
    END
}
