package com.velreno.write.common.material.loader;

import com.velreno.write.material.core.ObjectLoader;
import com.velreno.write.material.exception.ObjectNotFoundException;
import com.velreno.write.material.impl.obj.ObjectMaterial;

import kotlin.Metadata;
import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

@Metadata(d1 = {"\u0000(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u0000 \u00132\u00020\u0001:\u0001\u0013B!\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0003¢\u0006\u0002\u0010\u0007J\u0010\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u0003H\u0016J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0003H\u0016J\u000e\u0010\u0010\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0003J\u000e\u0010\u0011\u001a\u00020\u000e2\u0006\u0010\f\u001a\u00020\u0003J\u0010\u0010\u0012\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\u0003H\u0016R\u0011\u0010\u0006\u001a\u00020\u0003¢\u0006\b\n\u0000\u001a\u0004\b\b\u0010\t¨\u0006\u0014"}, d2 = {"Lcom/velreno/write/common/material/loader/NooyPackageObjectLoader;", "Lcom/velreno/write/common/material/loader/RealFileObjectLoader;", "dir", "", "parent", "Lcom/velreno/write/material/core/ObjectLoader;", "packageName", "(Ljava/lang/String;Lcom/velreno/write/material/core/ObjectLoader;Ljava/lang/String;)V", "getPackageName", "()Ljava/lang/String;", "addObject", "", "path", "loadObjectById", "Lcom/velreno/write/material/impl/obj/ObjectMaterial;", "id", "loadPackageObjectById", "loadPackageObjectByPath", "scan", "Companion", "common_release"}, mv = {1, 1, 15})
public final class NooyPackageObjectLoader extends RealFileObjectLoader {
    public final String packageName;

    @Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0019\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\n\n\u0002\u0010\b\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\t"}, d2 = {"Lcom/velreno/write/common/material/loader/NooyPackageObjectLoader$Companion;", "", "()V", "extensionList", "", "", "getExtensionList", "()[Ljava/lang/String;", "[Ljava/lang/String;", "common_release"}, mv = {1, 1, 15})
    public static final class Companion {
        public Companion() {
        }

        public final String[] getExtensionList() {
            return extensionList;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public NooyPackageObjectLoader(String dir, ObjectLoader objectLoader, String packageName) {
        super(dir, objectLoader);
        Intrinsics.checkParameterIsNotNull(dir, "dir");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        this.packageName = packageName;
        scan(dir);
    }

    @Override
    public void addObject(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        loadObjectByPath(path);
    }

    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public ObjectMaterial loadObjectById(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        String packageName = this.packageName;
        ObjectMaterial loadObjectById = super.loadObjectById(id);
        loadObjectById.setReadOnly(true);
        loadObjectById.setPackageName(packageName);
        return loadObjectById;
    }

    public final ObjectMaterial loadPackageObjectById(String id) {
        ObjectMaterial objectMaterial;
        Intrinsics.checkParameterIsNotNull(id, "id");
        if (getObjectMap().containsKey(id)) {
            Map objectMap = getObjectMap();
            ObjectMaterial cachedMaterial = (ObjectMaterial) objectMap.get(id);
            if (cachedMaterial != null) {
                objectMaterial = cachedMaterial;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            String objectPath = (String) getObjectIdPathMap().get(id);
            if (objectPath != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) objectPath, "objectIdPathMap[id] ?: t…jectNotFoundException(id)");
                objectMaterial = new ObjectMaterial(objectPath, this);
                getObjectMap().put(id, objectMaterial);
            } else {
                throw sneakyThrow(new ObjectNotFoundException(id));
            }
        }
        return objectMaterial;
    }

    public final ObjectMaterial loadPackageObjectByPath(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        File file = new File(path);
        if (FilesKt.startsWith(file, getDir())) {
            String id = FilesKt.getNameWithoutExtension(file);
            if (!getObjectIdPathMap().containsKey(id)) {
                getObjectIdPathMap().put(id, path);
            }
            return loadPackageObjectById(id);
        }
        throw new IllegalArgumentException("加载的对象必须在ObjectLoader的dir范围内");
    }

    @Override
    public void scan(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        File file = new File(path);
        ArrayList<File> dirList = new ArrayList<>();
        ArrayList visitedDirs = new ArrayList();
        dirList.add(file);
        while (!dirList.isEmpty()) {
            Object first = dirList.get(0);
            Intrinsics.checkExpressionValueIsNotNull(first, "dirList[0]");
            File currentDir = (File) first;
            dirList.remove(0);
            File[] listFiles = currentDir.listFiles();
            if (listFiles != null) {
                int length = listFiles.length;
                for (int i = 0; i < length; i++) {
                    File child = listFiles[i];
                    Intrinsics.checkExpressionValueIsNotNull(child, "it");
                    if (child.isDirectory() && !visitedDirs.contains(child)) {
                        dirList.add(child);
                    }
                    if (child.isFile() && ArraysKt.contains(extensionList, FilesKt.getExtension(child))) {
                        String absolutePath = child.getAbsolutePath();
                        Intrinsics.checkExpressionValueIsNotNull((Object) absolutePath, "it.absolutePath");
                        addObject(absolutePath);
                    }
                }
            }
        }
    }

    // Default-argument bridge: bit 1 of mask makes the parent loader null.
    public NooyPackageObjectLoader(String dir, ObjectLoader objectLoader, String packageName, int mask, DefaultConstructorMarker marker) {
        this(dir, (mask & 2) != 0 ? null : objectLoader, packageName);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final NooyPackageObjectLoader.Companion Companion = new Companion(null);
    public static final String[] extensionList = {"obj", "ins"};
}
