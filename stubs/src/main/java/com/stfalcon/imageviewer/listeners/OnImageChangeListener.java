// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer.listeners.OnImageChangeListener), not served on
// Maven Central.
package com.stfalcon.imageviewer.listeners;

public interface OnImageChangeListener {
    void onImageChange(int position);
}
