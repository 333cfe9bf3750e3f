package com.velreno.vfs.exception;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0017\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0005\u00a8\u0006\u0006", d2 = {"Lcom/velreno/vfs/exception/FileNotFoundException;",
        "Lcom/velreno/vfs/exception/VirtualFileSystemException;", "path", "", "message",
        "(Ljava/lang/String;Ljava/lang/String;)V", "vfs_release"}, mv = {1, 1, 15})
public final class FileNotFoundException extends com.velreno.vfs.exception.VirtualFileSystemException {

    public FileNotFoundException(@org.jetbrains.annotations.NotNull
                                 java.lang.String path, @org.jetbrains.annotations.NotNull
                                 java.lang.String message) {
        super(message);
    }

    // Builds the default message from the path when bit 1 of the mask is set.
    public FileNotFoundException(java.lang.String path, java.lang.String message, int mask, DefaultConstructorMarker marker) {
        this(path, (mask & 2) != 0 ? "\u6587\u4ef6" + path + "\u4e0d\u5b58\u5728" : message);
    }
}
