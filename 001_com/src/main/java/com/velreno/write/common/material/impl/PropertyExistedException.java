package com.velreno.write.common.material.impl;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\u00060\u0001j\u0002`\u0002B\u0017\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\b\b\u0002\u0010\u0005\u001a\u00020\u0004¢\u0006\u0002\u0010\u0006¨\u0006\u0007"}, d2 = {"Lcom/velreno/write/common/material/impl/PropertyExistedException;", "Ljava/lang/Exception;", "Lkotlin/Exception;", "propertyName", "", "msg", "(Ljava/lang/String;Ljava/lang/String;)V", "common_release"}, mv = {1, 1, 15})
public final class PropertyExistedException extends Exception {
    public PropertyExistedException(String propertyName, String msg) {
        super(msg);
        Intrinsics.checkParameterIsNotNull(propertyName, "propertyName");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
    }

    // Default-argument bridge: bit 1 of mask selects the default message.
    public PropertyExistedException(String propertyName, String msg, int mask, DefaultConstructorMarker marker) {
        this(propertyName, (mask & 2) != 0 ? "the property " + propertyName + " has been existed" : msg);
    }
}
