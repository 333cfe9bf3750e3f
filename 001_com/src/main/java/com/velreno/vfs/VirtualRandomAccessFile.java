package com.velreno.vfs;

import com.velreno.vfs.exception.OperationRejectedException;

import kotlin.Metadata;

import java.io.RandomAccessFile;

@Metadata(d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0012\n\0\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0017\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006B\r\u0012\u0006\u0010\u0007\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0016J \u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u000eH\u0016J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u000eH\u0016\u00a8\u0006\u0010", d2 = {"Lcom/velreno/vfs/VirtualRandomAccessFile;",
        "Ljava/io/RandomAccessFile;", "file", "Lcom/velreno/vfs/VirtualFile;", "mode", "",
        "(Lcom/velreno/vfs/VirtualFile;Ljava/lang/String;)V", "path", "(Ljava/lang/String;)V", "write", "", "b", "", "off",
        "", "len", "vfs_release"}, mv = {1, 1, 15})
public final class VirtualRandomAccessFile extends RandomAccessFile {
    @Override
    public void write(int data) {
        throw sneakyThrow(new OperationRejectedException("\u4e0d\u80fd\u4f7f\u7528\u968f\u673a\u8bbf\u95ee\u7684\u65b9\u5f0f\u5199\u5165\u6587\u4ef6"));
    }
    
    @Override
    public void write(@org.jetbrains.annotations.NotNull
                      byte[] b) {
        throw sneakyThrow(new OperationRejectedException("\u4e0d\u80fd\u4f7f\u7528\u968f\u673a\u8bbf\u95ee\u7684\u65b9\u5f0f\u5199\u5165\u6587\u4ef6"));
    }
    
    @Override
    public void write(@org.jetbrains.annotations.NotNull
                      byte[] b, int off, int len) {
        throw sneakyThrow(new OperationRejectedException("\u4e0d\u80fd\u4f7f\u7528\u968f\u673a\u8bbf\u95ee\u7684\u65b9\u5f0f\u5199\u5165\u6587\u4ef6"));
    }
    
    // Always opened read-only; writing is rejected by the overrides above.
    public VirtualRandomAccessFile(@org.jetbrains.annotations.NotNull
                                   java.lang.String path) throws java.io.FileNotFoundException {
        super(VirtualFileSystemOld.INSTANCE.getFileRefOfPath(path).getRealFile(), "r");
    }
    
    public VirtualRandomAccessFile(@org.jetbrains.annotations.NotNull
                                   com.velreno.vfs.VirtualFile file, @org.jetbrains.annotations.NotNull
                                   java.lang.String mode) throws java.io.FileNotFoundException {
        this(file.getPath());
    }

    // Throws the given exception without it having to be declared, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
