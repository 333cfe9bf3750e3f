package com.velreno.vfs.core;

import kotlin.Metadata;
import kotlin.io.FilesKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0012\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u000fH\u0016J\b\u0010\u0011\u001a\u00020\u000fH\u0016J\b\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010\u0014\u001a\u00020\u0015H\u0016J\b\u0010\u0016\u001a\u00020\u0017H\u0016J\b\u0010\u0018\u001a\u00020\u0019H\u0016J\u000e\u0010\u001a\u001a\u00020\u000f2\u0006\u0010\u001b\u001a\u00020\0J\u0010\u0010\u001c\u001a\u00020\u000f2\u0006\u0010\u001d\u001a\u00020\u0019H\u0016R\u0014\u0010\u0005\u001a\u00020\u00038VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0006\u0010\u0007R\u0011\u0010\b\u001a\u00020\t8F\u00a2\u0006\u0006\u001a\u0004\b\n\u0010\u000bR\u0011\u0010\f\u001a\u00020\t\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000b\u00a8\u0006\u001e", d2 = {"Lcom/velreno/vfs/core/RealFileRef;",
        "Lcom/velreno/vfs/core/IFileRef;", "path", "", "(Ljava/lang/String;)V", "contentMd5", "getContentMd5",
        "()Ljava/lang/String;", "parentFile", "Ljava/io/File;", "getParentFile", "()Ljava/io/File;", "realFile",
        "getRealFile", "delete", "", "recursive", "exists", "inputStream", "Ljava/io/InputStream;", "length", "",
        "outputStream", "Ljava/io/OutputStream;", "readBytes", "", "renameTo", "ref", "writeBytes", "byteArray",
        "vfs_release"}, mv = {1, 1, 15})
public final class RealFileRef extends com.velreno.vfs.core.IFileRef {
    @org.jetbrains.annotations.NotNull
    public final java.io.File realFile;
    
    @org.jetbrains.annotations.NotNull
    public final java.io.File getRealFile() {
        return realFile;
    }
    
    @org.jetbrains.annotations.NotNull
    public final java.io.File getParentFile() {
        return realFile.getParentFile();
    }
    
    @Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String getContentMd5() {
        return "";
    }
    
    public final boolean renameTo(@org.jetbrains.annotations.NotNull
                                  com.velreno.vfs.core.RealFileRef ref) {
        return realFile.renameTo(ref.realFile);
    }
    
    @Override
    @kotlin.jvm.Throws(exceptionClasses = {java.io.FileNotFoundException.class})
    @org.jetbrains.annotations.NotNull
    public java.io.InputStream inputStream() throws java.io.FileNotFoundException {
        return new FileInputStream(realFile);
    }
    
    @Override
    @org.jetbrains.annotations.NotNull
    public java.io.OutputStream outputStream() {
        try {
            return new FileOutputStream(realFile);
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    @org.jetbrains.annotations.NotNull
    public byte[] readBytes() {
        return FilesKt.readBytes(realFile);
    }
    
    @Override
    public boolean writeBytes(@org.jetbrains.annotations.NotNull
                              byte[] byteArray) {
        FilesKt.writeBytes(realFile, byteArray);
        return true;
    }
    
    @Override
    public boolean delete(boolean recursive) {
        return recursive ? FilesKt.deleteRecursively(realFile) : realFile.delete();
    }
    
    @Override
    public boolean exists() {
        return realFile.exists();
    }
    
    @Override
    public long length() {
        return realFile.length();
    }
    
    public RealFileRef(@org.jetbrains.annotations.NotNull
                       java.lang.String path) {
        super(path);
        realFile = new File(path);
    }

    // Throws the given exception without it having to be declared, as Kotlin code does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
