/*
 * Holds one stateless singleton, INSTANCE, that turns loosely typed format values into booleans.
 */
package com.velreno.quill.utils;

import java.util.Locale;

public final class FormatValueUtils {
    @org.jetbrains.annotations.NotNull
    public static final java.lang.String STRING_FALSE_VALUE;
    @org.jetbrains.annotations.NotNull
    public static final com.velreno.quill.utils.FormatValueUtils INSTANCE = new FormatValueUtils();
    
    // Booleans as is, non-empty strings other than "false", non-zero integers; anything else is false.
    public final boolean getBooleanValue(@org.jetbrains.annotations.NotNull
    java.lang.Object value) {
        if (value instanceof java.lang.Boolean) {
            return (java.lang.Boolean) value;
        }
        if (value instanceof java.lang.String) {
            java.lang.String text = (java.lang.String) value;
            // Both sides are lowercased with the default locale, so "FALSE" and "False" give false
            // while "no" or "0" give true.
            return text.length() > 0 && !text.toLowerCase(Locale.getDefault()).equals(STRING_FALSE_VALUE);
        }
        if (value instanceof java.lang.Integer) {
            // The literal 0 is boxed to an Integer, so only an Integer zero gives false here; a
            // Long 0 falls through to the final false.
            return !value.equals(0);
        }
        return false;
    }
    
    @org.jetbrains.annotations.NotNull
    public final java.lang.String getSTRING_FALSE_VALUE() {
        return STRING_FALSE_VALUE;
    }
    
    private FormatValueUtils() {
        super();
    }
    
    static {
        STRING_FALSE_VALUE = "false".toLowerCase(Locale.getDefault());
    }
}
