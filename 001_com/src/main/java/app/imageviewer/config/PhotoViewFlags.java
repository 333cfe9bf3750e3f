package app.imageviewer.config;

public final class PhotoViewFlags {

    public static final PhotoViewFlags INSTANCE;
    public static boolean enabled;

    static {
        INSTANCE = new PhotoViewFlags();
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
