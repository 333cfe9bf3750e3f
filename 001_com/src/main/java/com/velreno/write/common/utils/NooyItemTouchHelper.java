package com.velreno.write.common.utils;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Adds nothing to ItemTouchHelper; it only passes the callback to the base constructor.
 */
public final class NooyItemTouchHelper extends ItemTouchHelper {
    /**
     * Creates an ItemTouchHelper that will work with the given Callback.
     *
     * @param callback The Callback which controls the behavior of this touch helper.
     */
    public NooyItemTouchHelper(Callback callback) {
        super(callback);
    }
}
