package com.velreno.vfs.core;

import kotlin.Metadata;

@Metadata(d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0012\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\u0018\u0010\u0006\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\bH&\u00a8\u0006\t", d2 = {"Lcom/velreno/vfs/core/IVirtualFileSystemListener;",
        "", "onDeleteFile", "", "path", "", "onWriteBytes", "byteArray", "", "vfs_release"}, mv = {1, 1, 15})
public abstract interface IVirtualFileSystemListener {

    public abstract void onWriteBytes(@org.jetbrains.annotations.NotNull
                                      java.lang.String path, @org.jetbrains.annotations.NotNull
                                      byte[] byteArray);

    public abstract void onDeleteFile(@org.jetbrains.annotations.NotNull
                                      java.lang.String path);
}
