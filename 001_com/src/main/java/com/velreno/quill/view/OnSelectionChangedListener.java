/*
 * Callback receiving the selection's start and end offsets.
 */
package com.velreno.quill.view;

public abstract interface OnSelectionChangedListener {
    public abstract void onChanged(int selStart, int selEnd);
}
