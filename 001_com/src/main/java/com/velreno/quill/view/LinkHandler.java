/*
 * Callback that receives a LinkSpan and returns a boolean.
 */
package com.velreno.quill.view;

public abstract interface LinkHandler {
    
    public abstract boolean handle(@org.jetbrains.annotations.NotNull
    com.velreno.quill.format.inline.LinkSpan link);
}
