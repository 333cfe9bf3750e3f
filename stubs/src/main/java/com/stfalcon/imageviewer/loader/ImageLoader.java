// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer.loader.ImageLoader), not served on Maven Central.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
