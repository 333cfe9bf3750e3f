/*
 * Zero-argument function that returns the PhotoView2's current height times ImageViewerConfig's
 * dragThreshold. For example, a height of 1000 with the threshold 0.12 gives 120.0.
 */
package app.imageviewer.widgets.callbacks;

import com.github.iielse.imageviewer.widgets.PhotoView2;

import app.imageviewer.config.ImageViewerConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhotoViewHeightProvider extends Lambda implements Function0 {
    public final PhotoView2 view;

    @Override
    public Object invoke() {
        // The float result is boxed to Float to meet Function0's Object return type.
        return getScaledHeight();
    }

    public final float getScaledHeight() {
        return ((float)this.view.getHeight() * ImageViewerConfig.INSTANCE.getDragThreshold());
    }

    public PhotoViewHeightProvider(PhotoView2 view) {
        super(0);
        this.view = view;
    }
}
