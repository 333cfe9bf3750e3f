/*
 * Builds the same id-to-path index as the local loader, but over a virtual file tree. The
 * constructor passes dir and parent up, then scan lists matching files under dir and feeds each
 * path to addObject. The one-argument form builds a loader with no parent.
 */
package com.velreno.write.common.material.loader;

import com.velreno.vfs.VirtualFile;
import com.velreno.write.material.core.ObjectLoader;

import kotlin.collections.ArraysKt;

import java.util.Iterator;

/**
 * 虚拟文件对象加载管理器，按扩展名定位对象文件
 */
public final class NooyVirtualObjectLoader extends VirtualFileObjectLoader {
    
    /**
     * Matched by equality with getExtensionName, so case matters.
     */
    public static final java.lang.String[] extensionList = {"obj", "ins"};
    public static final com.velreno.write.common.material.loader.NooyVirtualObjectLoader.Companion Companion = new Companion();
    
    /**
     * 初始化时，扫描目录下的对象文件位置
     * @param dir 扫描目录
     * @param parent 上级对象加载器
     */
    public NooyVirtualObjectLoader(java.lang.String dir, com.velreno.write.material.core.ObjectLoader parent) {
        super(dir, parent);
        scan(dir);
    }
    
    /**
     * 不指定上级对象加载器
     * @param dir 扫描目录
     */
    public NooyVirtualObjectLoader(java.lang.String dir) {
        this(dir, null);
    }
    
    @java.lang.Override()
    public void addObject(java.lang.String path) {
        VirtualFile file = new VirtualFile(path);
        // The key is the base name, so "models/tree.obj" is stored under "tree" and same-named
        // files in other folders share that key.
        getObjectIdPathMap().put(file.getNameWithoutExtension(), path);
    }
    
    @java.lang.Override()
    public void scan(java.lang.String path) {
        // 递归收录扩展名在 extensionList 中的文件
        Iterator<VirtualFile> iterator = new VirtualFile(path).listFiles(true,
                it -> it.isFile() && ArraysKt.contains(NooyVirtualObjectLoader.Companion.getExtensionList(), it.getExtensionName()))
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
            return NooyVirtualObjectLoader.extensionList;
        }
    }
}
