package app.imageviewer.config;

public final class SubsamplingFlags {

    public static final SubsamplingFlags INSTANCE;
    public static boolean enabled;

    static {
        INSTANCE = new SubsamplingFlags();
        // The field is public and mutable; isEnabled returns its current value.
        enabled = false;
    }

    /**
     * @return true if enabled, false by default
     */
    public final boolean isEnabled() {
        return enabled;
    }

}
