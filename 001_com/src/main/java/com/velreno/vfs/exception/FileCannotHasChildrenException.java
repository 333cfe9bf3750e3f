package com.velreno.vfs.exception;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u000f\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005", d2 = {"Lcom/velreno/vfs/exception/FileCannotHasChildrenException;",
        "Lcom/velreno/vfs/exception/VirtualFileSystemException;", "message", "", "(Ljava/lang/String;)V", "vfs_release"}, mv = {1,
        1, 15})
public final class FileCannotHasChildrenException extends com.velreno.vfs.exception.VirtualFileSystemException {

    public FileCannotHasChildrenException(@org.jetbrains.annotations.NotNull
                                          java.lang.String message) {
        super(message);
    }

    // Uses the default message when bit 0 of the mask is set.
    public FileCannotHasChildrenException(java.lang.String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "\u6587\u4ef6\u4e0d\u80fd\u6709\u5b50\u6587\u4ef6\u6216\u5b50\u6587\u4ef6\u5939" : message);
    }

    public FileCannotHasChildrenException() {
        this(null, 1, null);
    }
}
