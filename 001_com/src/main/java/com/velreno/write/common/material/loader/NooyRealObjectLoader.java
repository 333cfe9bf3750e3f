/*
 * Indexes object files under a local directory by base name. The constructor passes dir and parent
 * to the superclass, then runs scan. Scan walks the tree, keeps regular files whose extension is
 * in extensionList, and hands each path to addObject, which records it under its id.
 */
package com.velreno.write.common.material.loader;

import com.velreno.write.material.core.ObjectLoader;

import static app.files.FilesKt.listFileRecurse;

import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;

import java.io.File;
import java.util.Iterator;

/**
 * 本地文件对象加载管理器，按扩展名定位对象文件
 */
public final class NooyRealObjectLoader extends RealFileObjectLoader {
    
    /**
     * Compared exactly and case-sensitively with the text after the last dot, so "a.OBJ" is not
     * picked up.
     */
    public static final String[] extensionList = {"obj", "ins"};
    public static final com.velreno.write.common.material.loader.NooyRealObjectLoader.Companion Companion = new Companion();
    
    /**
     * 初始化时，扫描目录下的对象文件位置
     * @param dir 扫描目录
     * @param parent 上级对象加载器
     */
    public NooyRealObjectLoader(java.lang.String dir, com.velreno.write.material.core.ObjectLoader parent) {
        super(dir, parent);
        scan(dir);
    }
    
    @java.lang.Override()
    public void addObject(java.lang.String path) {
        File file = new File(path);
        // The id is the name minus its last extension: "dir/sub/cube.tar.obj" gives "cube.tar", so
        // files with one base name in different folders share an id.
        getObjectIdPathMap().put(FilesKt.getNameWithoutExtension(file), path);
    }
    
    @java.lang.Override()
    public void scan(java.lang.String path) {
        // 递归收录扩展名在 extensionList 中的文件
        Iterator<File> iterator = listFileRecurse(new File(path),
                it -> it.isFile() && ArraysKt.contains(NooyRealObjectLoader.Companion.getExtensionList(), FilesKt.getExtension(it)))
                .iterator();
        while (iterator.hasNext()) {
            addObject(iterator.next().getPath());
        }
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }
        
        public final java.lang.String[] getExtensionList() {
            return NooyRealObjectLoader.extensionList;
        }
    }
}
