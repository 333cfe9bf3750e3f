/*
 * Base for loaders backed by the local file system. It opens plain file streams for a path and
 * finds a material by the name stored in its head, while subclasses supply scanning and id
 * registration.
 */
package com.velreno.write.common.material.loader;

import com.velreno.write.material.BaseMaterial;
import com.velreno.write.material.core.ObjectLoader;
import com.velreno.write.material.exception.ObjectNotFoundException;
import com.velreno.write.material.impl.obj.ObjectHead;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 真实文件对象读取器，支持通过 id 定位文件，以及打开文件输入流和输出流功能
 */
public abstract class RealFileObjectLoader extends com.velreno.write.material.core.ObjectLoader {
    
    public RealFileObjectLoader(java.lang.String dir, com.velreno.write.material.core.ObjectLoader parent) {
        super(dir, parent);
    }
    
    @java.lang.Override()
    public java.io.InputStream openInputStream(java.lang.String path) {
        try {
            // A missing file raises FileNotFoundException, which rethrow passes on unwrapped
            // though the method declares no checked exception; the caller must close the stream.
            return new FileInputStream(path);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @java.lang.Override()
    public java.io.OutputStream openOutputStream(java.lang.String path) {
        try {
            return new FileOutputStream(path);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * 通过名称在目录中寻找素材，返回其路径，找不到时返回 null。
     */
    @java.lang.Override()
    public java.lang.String findMaterialWithNameInDir(java.lang.String name, java.lang.String dir) {
        // Looks only at direct children of dir, not subfolders; listFiles returns null when dir is
        // missing or not a directory.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            // Only ".obj" files are checked here, not ".ins", although the scanners index both.
            if (file.isFile() && Intrinsics.areEqual(FilesKt.getExtension(file), "obj")) {
                try {
                    // lets the catch below compile, loadObjectById declares no checked exception
                    if (false) {
                        throw (ObjectNotFoundException) null;
                    }
                    // The base name serves as the id, so "dir/hero.obj" is loaded as "hero"; a
                    // missing id throws ObjectNotFoundException, and that file is skipped.
                    BaseMaterial material = loadObjectById(FilesKt.getNameWithoutExtension(file));
                    if (Intrinsics.areEqual(((ObjectHead) material.getHead()).getName(), name)) {
                        // The first match in listing order wins, and File.listFiles fixes no
                        // order.
                        return material.getPath();
                    }
                } catch (ObjectNotFoundException e) {}
            }
        }
        return null;
    }
    
    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable leaves unchanged; the return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
