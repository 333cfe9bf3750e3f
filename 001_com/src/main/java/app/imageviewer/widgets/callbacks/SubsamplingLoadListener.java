/*
 * Image event listener that calls the static SubsamplingScaleImageView2.a with the held view and
 * null once the image has loaded. Other events keep DefaultOnImageEventListener's empty handlers.
 */
package app.imageviewer.widgets.callbacks;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.iielse.imageviewer.widgets.SubsamplingScaleImageView2;

public final class SubsamplingLoadListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    public final SubsamplingScaleImageView2 view;

    @Override
    public void onImageLoaded() {
        SubsamplingScaleImageView2.a(this.view, null);
    }

    public SubsamplingLoadListener(SubsamplingScaleImageView2 view) {
        this.view = view;
    }
}
