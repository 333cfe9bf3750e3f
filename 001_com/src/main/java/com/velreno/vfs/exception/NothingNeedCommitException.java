package com.velreno.vfs.exception;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u000f\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005", d2 = {"Lcom/velreno/vfs/exception/NothingNeedCommitException;",
        "Lcom/velreno/vfs/exception/VirtualFileSystemException;", "message", "", "(Ljava/lang/String;)V", "vfs_release"}, mv = {1,
        1, 15})
public final class NothingNeedCommitException extends com.velreno.vfs.exception.VirtualFileSystemException {

    public NothingNeedCommitException(@org.jetbrains.annotations.NotNull
                                      java.lang.String message) {
        super(message);
    }

    // Uses the default message when bit 0 of the mask is set.
    public NothingNeedCommitException(java.lang.String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "\u6ca1\u6709\u9700\u8981\u63d0\u4ea4\u7684\u5185\u5bb9" : message);
    }

    public NothingNeedCommitException() {
        this(null, 1, null);
    }
}
