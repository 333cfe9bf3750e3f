/*
 * Callback with three hooks that each receive a text sequence and return a boolean; DefaultImpls
 * supplies a fallback for each one.
 */
package com.velreno.quill.view;

public abstract interface OnTextActionHandler {
    
    public abstract boolean onCopy(@org.jetbrains.annotations.NotNull
    java.lang.CharSequence content);
    
    public abstract boolean onPaste(@org.jetbrains.annotations.NotNull
    java.lang.CharSequence content);
    
    public abstract boolean onClip(@org.jetbrains.annotations.NotNull
    java.lang.CharSequence content);
    
    /**
     * Every helper ignores both its handler and content arguments and returns false, so an
     * implementation that delegates here reports false for any input.
     */
    public final class DefaultImpls {
        
        public static boolean onClip(OnTextActionHandler handler, @org.jetbrains.annotations.NotNull
        java.lang.CharSequence content) {
            return false;
        }
        
        public static boolean onCopy(OnTextActionHandler handler, @org.jetbrains.annotations.NotNull
        java.lang.CharSequence content) {
            return false;
        }
        
        public static boolean onPaste(OnTextActionHandler handler, @org.jetbrains.annotations.NotNull
        java.lang.CharSequence content) {
            return false;
        }
    }
}
