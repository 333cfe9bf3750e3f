/*
 * Signals an invalid property type, with either a caller message or a fixed default message.
 */
package com.velreno.write.material.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PropertyTypeNotCorrectException extends ObjectMaterialException {
    public PropertyTypeNotCorrectException(String msg) {
        super(msg);
    }

    public PropertyTypeNotCorrectException() {
        // Mask 1 makes the default text replace the null argument.
        this((String) null, 1, (DefaultConstructorMarker) null);
    }

    // Bit 1 of the mask selects the default message
    public PropertyTypeNotCorrectException(String msg, int mask, DefaultConstructorMarker marker) {
        // With bit 1 clear, msg is kept as given, even when null; the marker is never read.
        this((mask & 1) != 0 ? "属性类型不正确，必须为ObjectProperty.META_TYPES中的一个或使用ObjectProperty.setType(metaType,objectId)方法成功设置的类型。" : msg);
    }
}
