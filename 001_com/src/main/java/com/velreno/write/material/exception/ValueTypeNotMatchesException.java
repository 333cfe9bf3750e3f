package com.velreno.write.material.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ValueTypeNotMatchesException extends ObjectMaterialException {
    /**
     * Only msg reaches the superclass; value and type feed just the default text built by the
     * masked constructor.
     */
    public ValueTypeNotMatchesException(String value, String type, String msg) {
        super(msg);
    }

    public ValueTypeNotMatchesException(String value, String type) {
        this(value, type, null, 4, null);
    }

    // Bit 4 of the mask selects the default message built from value and type
    public ValueTypeNotMatchesException(String value, String type, String msg, int mask, DefaultConstructorMarker marker) {
        this(value, type, (mask & 4) != 0 ? "属性值" + value + "与属性类型" + type + "不匹配" : msg);
    }
}
