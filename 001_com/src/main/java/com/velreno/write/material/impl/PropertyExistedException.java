package com.velreno.write.material.impl;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Extends Exception directly, not ObjectMaterialException, so handlers catching that base type
 * miss it.
 */
public final class PropertyExistedException extends Exception {
    public PropertyExistedException(String propertyName, String msg) {
        super(msg);
    }

    // Bit 2 of the mask selects the default message built from the property name
    public PropertyExistedException(String propertyName, String msg, int mask, DefaultConstructorMarker marker) {
        this(propertyName, (mask & 2) != 0 ? "the property " + propertyName + " has been existed" : msg);
    }
}
