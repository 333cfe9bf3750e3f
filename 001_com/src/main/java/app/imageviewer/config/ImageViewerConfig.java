/*
 * Holds image viewer settings as mutable static fields set in a static block, with a singleton
 * INSTANCE whose getters read those statics. The height providers multiply a view height by
 * dragThreshold through INSTANCE.getDragThreshold(), so a change to the static affects their later
 * results.
 */
package app.imageviewer.config;

// Global settings for the image viewer.
public final class ImageViewerConfig {

    public static final ImageViewerConfig INSTANCE;
    public static boolean DEBUG;

    static {
        INSTANCE = new ImageViewerConfig();
        DEBUG = true;

        preloadCount = 1;

        backgroundColor = -16777216;

        transitionDuration = 300L;

        dismissDuration = 200L;

        imageLoadMode = 1;

        dismissEnabled = true;

        dragThreshold = 0.12F;
    }

    /**
     * Inline initializers run after the static block in textual order, so this one writes 1 again
     * over the block's 1.
     */
    public static int preloadCount = 1;

    public static int backgroundColor;

    public static long transitionDuration;

    public static long dismissDuration;

    public static int imageLoadMode;

    public static boolean dismissEnabled;

    // Fraction of the view height used by the height providers
    public static float dragThreshold;

    /**
     * Nothing in this class assigns it, so it keeps the default 0 unless it is set elsewhere.
     */
    public static int orientation;

    /**
     * Instance getters read static fields, so every caller sees the same current value through
     * INSTANCE.
     */
    public final boolean isDismissEnabled() {
        return dismissEnabled;
    }

    public final float getDragThreshold() {
        return dragThreshold;
    }

    public final int getOrientation() {
        return orientation;
    }
}
