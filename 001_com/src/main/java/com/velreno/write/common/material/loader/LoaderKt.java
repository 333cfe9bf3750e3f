package com.velreno.write.common.material.loader;

import com.velreno.vfs.VirtualFile;
import com.velreno.vfs.utils.VirtualFileUtils;
import com.velreno.write.common.constants.DataPaths;
import com.velreno.write.common.io.SyvaFenFile;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

@Metadata(d1 = {"\u0000,\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\u001a\u000e\u0010\u0010\u001a\u00020\u00072\u0006\u0010\u0011\u001a\u00020\u0012\u001a\u000e\u0010\u0010\u001a\u00020\u00072\u0006\u0010\u0011\u001a\u00020\u0013\u001a\u000e\u0010\u0010\u001a\u00020\u00072\u0006\u0010\u0011\u001a\u00020\f\"\u0011\u0010\u0000\u001a\u00020\u0001¢\u0006\b\n\u0000\u001a\u0004\b\u0002\u0010\u0003\"\u0011\u0010\u0004\u001a\u00020\u0001¢\u0006\b\n\u0000\u001a\u0004\b\u0005\u0010\u0003\"\u0011\u0010\u0006\u001a\u00020\u0007¢\u0006\b\n\u0000\u001a\u0004\b\b\u0010\t\"-\u0010\n\u001a\u001e\u0012\u0004\u0012\u00020\f\u0012\u0004\u0012\u00020\u00070\u000bj\u000e\u0012\u0004\u0012\u00020\f\u0012\u0004\u0012\u00020\u0007`\r¢\u0006\b\n\u0000\u001a\u0004\b\u000e\u0010\u000f¨\u0006\u0014"}, d2 = {"bootstrapObjectLoader", "Lcom/velreno/write/common/material/loader/ExtensionObjectLoader;", "getBootstrapObjectLoader", "()Lcom/velreno/write/common/material/loader/ExtensionObjectLoader;", "extObjectLoader", "getExtObjectLoader", "globalObjectLoader", "Lcom/velreno/write/common/material/loader/NooyVirtualObjectLoader;", "getGlobalObjectLoader", "()Lcom/velreno/write/common/material/loader/NooyVirtualObjectLoader;", "loaderMap", "Ljava/util/HashMap;", "", "Lkotlin/collections/HashMap;", "getLoaderMap", "()Ljava/util/HashMap;", "getObjectLoader", "materialDir", "Lcom/velreno/vfs/VirtualFile;", "Lcom/velreno/write/common/io/SyvaFenFile;", "common_release"}, mv = {1, 1, 15})
public final class LoaderKt {
    public static final ExtensionObjectLoader bootstrapObjectLoader = new ExtensionObjectLoader(DataPaths.INSTANCE.getCORE_LIB_DIR(), null);
    public static final HashMap<String, NooyVirtualObjectLoader> loaderMap = new HashMap<>();
    public static final ExtensionObjectLoader extObjectLoader = new ExtensionObjectLoader(DataPaths.INSTANCE.getLIB_DIR(), bootstrapObjectLoader);
    public static final NooyVirtualObjectLoader globalObjectLoader = new NooyVirtualObjectLoader(DataPaths.INSTANCE.getMATERIAL_DIR(), extObjectLoader);

    public static final ExtensionObjectLoader getBootstrapObjectLoader() {
        return bootstrapObjectLoader;
    }

    public static final NooyVirtualObjectLoader getObjectLoader(SyvaFenFile materialDir) {
        Intrinsics.checkParameterIsNotNull(materialDir, "materialDir");
        return getObjectLoader(materialDir.getPath());
    }

    public static final ExtensionObjectLoader getExtObjectLoader() {
        return extObjectLoader;
    }

    public static final NooyVirtualObjectLoader getObjectLoader(VirtualFile materialDir) {
        Intrinsics.checkParameterIsNotNull(materialDir, "materialDir");
        return getObjectLoader(materialDir.getPath());
    }

    public static final NooyVirtualObjectLoader getGlobalObjectLoader() {
        return globalObjectLoader;
    }

    public static final HashMap<String, NooyVirtualObjectLoader> getLoaderMap() {
        return loaderMap;
    }

    public static final NooyVirtualObjectLoader getObjectLoader(String materialDir) {
        Intrinsics.checkParameterIsNotNull(materialDir, "materialDir");
        String normalizePath = VirtualFileUtils.INSTANCE.normalizePath(materialDir);
        if (Intrinsics.areEqual(normalizePath, VirtualFileUtils.INSTANCE.normalizePath(DataPaths.INSTANCE.getMATERIAL_DIR()))) {
            return globalObjectLoader;
        }
        NooyVirtualObjectLoader nooyVirtualObjectLoader = loaderMap.get(normalizePath);
        if (nooyVirtualObjectLoader == null) {
            nooyVirtualObjectLoader = new NooyVirtualObjectLoader(normalizePath, globalObjectLoader);
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) nooyVirtualObjectLoader, "loaderMap[path] ?: NooyV…path, globalObjectLoader)");
        loaderMap.put(normalizePath, nooyVirtualObjectLoader);
        return nooyVirtualObjectLoader;
    }
}
