package com.velreno.vfs;

import com.velreno.vfs.core.IFileRef;
import com.velreno.vfs.core.IVirtualFileSystem;
import com.velreno.vfs.exception.VirtualFileSystemException;
import com.velreno.vfs.model.Snapshot;
import com.velreno.vfs.model.SnapshotInfo;
import com.velreno.vfs.model.VirtualFileInfo;
import com.velreno.vfs.model.VirtualFileTree;
import com.velreno.vfs.pipeline.IVirtualFilePipeline;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@Metadata(d1 = "\0\u00a8\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0012\n\u0002\b\u0007\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0015\n\u0002\u0010 \n\u0002\b\b\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u001f\u001a\u00020 2\u0006\u0010!\u001a\u00020\u00102\u0006\u0010\"\u001a\u00020\tH\u0016J\u0016\u0010#\u001a\u00020 2\f\u0010$\u001a\b\u0012\u0004\u0012\u00020 0%H\u0016J!\u0010&\u001a\u00020 2\u0012\u0010'\u001a\n\u0012\u0006\b\u0001\u0012\u00020)0(\"\u00020)H\u0016\u00a2\u0006\u0002\u0010*J\b\u0010+\u001a\u00020 H\u0016J\b\u0010,\u001a\u00020 H\u0016J\b\u0010-\u001a\u00020 H\u0016J\u0018\u0010.\u001a\u00020/2\u0006\u00100\u001a\u00020\u00102\u0006\u00101\u001a\u00020\u0010H\u0016J \u00102\u001a\u00020 2\u0006\u00103\u001a\u00020\u00102\u0006\u00104\u001a\u0002052\u0006\u00106\u001a\u000207H\u0016J\u0018\u00108\u001a\u00020 2\u0006\u00103\u001a\u00020\u00102\u0006\u00109\u001a\u00020\tH\u0016J\b\u0010:\u001a\u00020 H\u0016J\u0016\u0010:\u001a\u00020 2\f\u0010;\u001a\b\u0012\u0004\u0012\u00020 0%H\u0016J\u0010\u0010<\u001a\u00020 2\u0006\u0010\"\u001a\u00020\tH\u0016J\u0010\u0010=\u001a\u00020\t2\u0006\u00103\u001a\u00020\u0010H\u0016J\u0010\u0010>\u001a\u00020?2\u0006\u00103\u001a\u00020\u0010H\u0016J\b\u0010@\u001a\u00020\u0019H\u0016J\u0010\u0010A\u001a\u00020\u00102\u0006\u00103\u001a\u00020\u0010H\u0016J\u0010\u0010B\u001a\u00020C2\u0006\u0010D\u001a\u00020\u0010H\u0016J\u0010\u0010E\u001a\u00020C2\u0006\u0010D\u001a\u00020\u0010H\u0016J\u0010\u0010F\u001a\u00020C2\u0006\u00103\u001a\u00020\u0010H\u0016J\u0010\u0010G\u001a\u00020H2\u0006\u00103\u001a\u00020\u0010H\u0016J\u0010\u0010I\u001a\u00020J2\u0006\u00103\u001a\u00020\u0010H\u0016J\u0012\u0010K\u001a\u0004\u0018\u00010L2\u0006\u00103\u001a\u00020\u0010H\u0016J\u0010\u0010M\u001a\u00020N2\u0006\u00103\u001a\u00020\u0010H\u0016J\u0010\u0010O\u001a\u00020\u00102\u0006\u00101\u001a\u00020\u0010H\u0016J\u0010\u0010P\u001a\u00020C2\u0006\u00101\u001a\u00020\u0010H\u0016J\u0018\u0010Q\u001a\u0012\u0012\u0004\u0012\u00020S0Rj\b\u0012\u0004\u0012\u00020S`TH\u0016J\u0010\u0010U\u001a\u0002052\u0006\u00103\u001a\u00020\u0010H\u0016J\u0010\u0010V\u001a\u00020J2\u0006\u00103\u001a\u00020\u0010H\u0016J\u0018\u0010W\u001a\u00020N2\u0006\u00103\u001a\u00020\u00102\u0006\u0010X\u001a\u00020\tH\u0016J\u0010\u0010Y\u001a\u00020\t2\u0006\u00101\u001a\u00020\u0010H\u0016J\u0010\u0010Z\u001a\u00020[2\u0006\u00103\u001a\u00020\u0010H\u0016J\u0010\u0010\\\u001a\u00020/2\u0006\u0010]\u001a\u00020\u0010H\u0016J\u0010\u0010^\u001a\u00020 2\u0006\u0010_\u001a\u00020\u0010H\u0016J\u0010\u0010`\u001a\u0002072\u0006\u00103\u001a\u00020\u0010H\u0016J)\u0010a\u001a\u00020 2\u0012\u0010b\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00100(\"\u00020\u00102\u0006\u0010c\u001a\u00020\tH\u0016\u00a2\u0006\u0002\u0010dJ\u0016\u0010e\u001a\u00020 2\f\u0010$\u001a\b\u0012\u0004\u0012\u00020 0%H\u0016J\u0018\u0010f\u001a\u00020\t2\u0006\u0010g\u001a\u00020\u00102\u0006\u0010h\u001a\u00020\u0010H\u0016J\b\u0010i\u001a\u00020 H\u0016J\u0018\u0010j\u001a\u00020 2\u0006\u00103\u001a\u00020\u00102\u0006\u0010k\u001a\u00020[H\u0016J\b\u0010l\u001a\u00020 H\u0016J\u0010\u0010m\u001a\u00020 2\u0006\u0010n\u001a\u00020/H\u0016J\u0016\u0010o\u001a\u00020 2\f\u0010p\u001a\b\u0012\u0004\u0012\u00020S0qH\u0016J\b\u0010r\u001a\u00020 H\u0016J\u0010\u0010s\u001a\u00020J2\u0006\u0010t\u001a\u00020JH\u0016J\u0010\u0010u\u001a\u00020N2\u0006\u0010v\u001a\u00020NH\u0016J\u0018\u0010w\u001a\u00020 2\u0006\u00103\u001a\u00020\u00102\u0006\u0010x\u001a\u000207H\u0016R\u001a\u0010\u0003\u001a\u00020\u0001X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0004\u0010\u0005\"\u0004\b\u0006\u0010\u0007R$\u0010\n\u001a\u00020\t2\u0006\u0010\b\u001a\u00020\t8V@VX\u0096\u000e\u00a2\u0006\f\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eRD\u0010\u0012\u001a\u0012\u0012\u0004\u0012\u00020\u00100\u000fj\b\u0012\u0004\u0012\u00020\u0010`\u00112\u0016\u0010\b\u001a\u0012\u0012\u0004\u0012\u00020\u00100\u000fj\b\u0012\u0004\u0012\u00020\u0010`\u00118V@VX\u0096\u000e\u00a2\u0006\f\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u0014\u0010\u0017\u001a\u00020\t8VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0018\u0010\fR$\u0010\u001a\u001a\u00020\u00192\u0006\u0010\b\u001a\u00020\u00198V@VX\u0096\u000e\u00a2\u0006\f\u001a\u0004\b\u001b\u0010\u001c\"\u0004\b\u001d\u0010\u001e\u00a8\u0006y", d2 = {"Lcom/velreno/vfs/VfsProxy;", "Lcom/velreno/vfs/core/IVirtualFileSystem;", "()V", "currentVirtualFileSystem", "getCurrentVirtualFileSystem", "()Lcom/velreno/vfs/core/IVirtualFileSystem;", "setCurrentVirtualFileSystem", "(Lcom/velreno/vfs/core/IVirtualFileSystem;)V", "value", "", "debug", "getDebug", "()Z", "setDebug", "(Z)V", "Ljava/util/HashSet;", "", "Lkotlin/collections/HashSet;", "deleteKeySet", "getDeleteKeySet", "()Ljava/util/HashSet;", "setDeleteKeySet", "(Ljava/util/HashSet;)V", "hasMounted", "getHasMounted", "Lcom/velreno/vfs/model/VirtualFileTree;", "virtualFileTree", "getVirtualFileTree", "()Lcom/velreno/vfs/model/VirtualFileTree;", "setVirtualFileTree", "(Lcom/velreno/vfs/model/VirtualFileTree;)V", "addDeleteFile", "", "file", "save", "addInitializedListener", "listener", "Lkotlin/Function0;", "addPipeline", "pipelines", "", "Lcom/velreno/vfs/pipeline/IVirtualFilePipeline;", "([Lcom/velreno/vfs/pipeline/IVirtualFilePipeline;)V", "checkMounted", "clean", "clearDeleteKeySet", "commit", "Lcom/velreno/vfs/model/Snapshot;", "clientName", "snapshotId", "completeTempFileWrite", "path", "tempFile", "Ljava/io/File;", "digestResult", "", "deleteFile", "recursive", "disableFileTreeAndRefMapSave", "block", "enableFileTreeAndRefMapSave", "exists", "fileLength", "", "getCurrentFileTree", "getFileKey", "getFileRefInRepository", "Lcom/velreno/vfs/core/IFileRef;", "md5", "getFileRefInWorkSpace", "getFileRefOfPath", "getFileStatus", "", "getInputStream", "Ljava/io/InputStream;", "getNode", "Lcom/velreno/vfs/model/VirtualFileTree$FileNode;", "getOutputStream", "Ljava/io/OutputStream;", "getSnapshotFileKey", "getSnapshotFileRefById", "getSnapshotList", "Ljava/util/ArrayList;", "Lcom/velreno/vfs/model/SnapshotInfo;", "Lkotlin/collections/ArrayList;", "getTempFile", "getVirtualFileInputStreamImpl", "getVirtualFileOutputStreamImpl", "append", "isSnapshotExisted", "loadFileInfo", "Lcom/velreno/vfs/model/VirtualFileInfo;", "loadSnapshotById", "id", "mount", "rootDir", "readBytes", "reduceReference", "key", "isSave", "([Ljava/lang/String;Z)V", "removeInitializedListener", "rename", "src", "dest", "saveDeleteSet", "saveFileInfo", "fileInfo", "saveReferenceMap", "saveSnapshot", "snapshot", "saveSnapshotList", "list", "", "shutdown", "wrapInputStream", "inputStream", "wrapOutputStream", "outputStream", "writeBytes", "byteArray", "vfs_release"}, mv = {1, 1, 15})
public final class VfsProxy implements IVirtualFileSystem {
    public static final VfsProxy INSTANCE = new VfsProxy();
    public static IVirtualFileSystem currentVirtualFileSystem = VirtualFileSystemOld.INSTANCE;

    @Override
    public VirtualFileTree getCurrentFileTree() {
        return currentVirtualFileSystem.getCurrentFileTree();
    }

    @Override
    public boolean getDebug() {
        return currentVirtualFileSystem.getDebug();
    }

    @Override
    public void setDebug(boolean value) {
        currentVirtualFileSystem.setDebug(value);
    }

    @Override
    public HashSet<String> getDeleteKeySet() {
        return currentVirtualFileSystem.getDeleteKeySet();
    }

    @Override
    public void setDeleteKeySet(HashSet<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        currentVirtualFileSystem.setDeleteKeySet(value);
    }

    @Override
    public boolean getHasMounted() {
        return currentVirtualFileSystem.getHasMounted();
    }

    @Override
    public VirtualFileTree getVirtualFileTree() {
        return currentVirtualFileSystem.getVirtualFileTree();
    }

    @Override
    public void setVirtualFileTree(VirtualFileTree value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        currentVirtualFileSystem.setVirtualFileTree(value);
    }

    public final IVirtualFileSystem getCurrentVirtualFileSystem() {
        return currentVirtualFileSystem;
    }

    public final void setCurrentVirtualFileSystem(IVirtualFileSystem iVirtualFileSystem) {
        Intrinsics.checkParameterIsNotNull(iVirtualFileSystem, "<set-?>");
        currentVirtualFileSystem = iVirtualFileSystem;
    }

    @Override
    public void addInitializedListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        currentVirtualFileSystem.addInitializedListener(listener);
    }

    @Override
    public void removeInitializedListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        currentVirtualFileSystem.removeInitializedListener(listener);
    }

    @Override
    public boolean exists(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.exists(path);
    }

    @Override
    public long fileLength(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.fileLength(path);
    }

    @Override
    public VirtualFileInfo loadFileInfo(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.loadFileInfo(path);
    }

    @Override
    public void saveFileInfo(String path, VirtualFileInfo fileInfo) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(fileInfo, "fileInfo");
        currentVirtualFileSystem.saveFileInfo(path, fileInfo);
    }

    @Override
    public void saveDeleteSet() {
        currentVirtualFileSystem.saveDeleteSet();
    }

    @Override
    public void clearDeleteKeySet() {
        currentVirtualFileSystem.clearDeleteKeySet();
    }

    @Override
    public void saveSnapshotList(List<SnapshotInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        currentVirtualFileSystem.saveSnapshotList(list);
    }

    @Override
    public ArrayList<SnapshotInfo> getSnapshotList() {
        return currentVirtualFileSystem.getSnapshotList();
    }

    @Override
    public void enableFileTreeAndRefMapSave(boolean save) {
        currentVirtualFileSystem.enableFileTreeAndRefMapSave(save);
    }

    @Override
    public void disableFileTreeAndRefMapSave() {
        currentVirtualFileSystem.disableFileTreeAndRefMapSave();
    }

    @Override
    public void disableFileTreeAndRefMapSave(Function0<Unit> block) {
        Intrinsics.checkParameterIsNotNull(block, "block");
        currentVirtualFileSystem.disableFileTreeAndRefMapSave(block);
    }

    @Override
    public void checkMounted() {
        currentVirtualFileSystem.checkMounted();
    }

    @Override
    public String getFileKey(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.getFileKey(path);
    }

    @Override
    public String getSnapshotFileKey(String snapshotId) {
        Intrinsics.checkParameterIsNotNull(snapshotId, "snapshotId");
        return currentVirtualFileSystem.getSnapshotFileKey(snapshotId);
    }

    @Override
    public void saveReferenceMap() {
        currentVirtualFileSystem.saveReferenceMap();
    }

    @Override
    public void reduceReference(String[] key, boolean isSave) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        currentVirtualFileSystem.reduceReference(Arrays.copyOf(key, key.length), isSave);
    }

    @Override
    public InputStream getVirtualFileInputStreamImpl(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.getVirtualFileInputStreamImpl(path);
    }

    @Override
    public OutputStream getVirtualFileOutputStreamImpl(String path, boolean append) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.getVirtualFileOutputStreamImpl(path, append);
    }

    @Override
    public void mount(String rootDir) {
        Intrinsics.checkParameterIsNotNull(rootDir, "rootDir");
        currentVirtualFileSystem.mount(rootDir);
    }

    @Override
    public Snapshot loadSnapshotById(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return currentVirtualFileSystem.loadSnapshotById(id);
    }

    @Override
    public void saveSnapshot(Snapshot snapshot) {
        Intrinsics.checkParameterIsNotNull(snapshot, "snapshot");
        currentVirtualFileSystem.saveSnapshot(snapshot);
    }

    @Override
    public InputStream getInputStream(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.getInputStream(path);
    }

    @Override
    public OutputStream getOutputStream(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.getOutputStream(path);
    }

    @Override
    public boolean rename(String src, String dest) {
        Intrinsics.checkParameterIsNotNull(src, "src");
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        return currentVirtualFileSystem.rename(src, dest);
    }

    @Override
    public InputStream wrapInputStream(InputStream inputStream) {
        Intrinsics.checkParameterIsNotNull(inputStream, "inputStream");
        return currentVirtualFileSystem.wrapInputStream(inputStream);
    }

    @Override
    public OutputStream wrapOutputStream(OutputStream outputStream) {
        Intrinsics.checkParameterIsNotNull(outputStream, "outputStream");
        return currentVirtualFileSystem.wrapOutputStream(outputStream);
    }

    @Override
    public IFileRef getFileRefInWorkSpace(String md5) {
        Intrinsics.checkParameterIsNotNull(md5, "md5");
        return currentVirtualFileSystem.getFileRefInWorkSpace(md5);
    }

    @Override
    public IFileRef getFileRefInRepository(String md5) {
        Intrinsics.checkParameterIsNotNull(md5, "md5");
        return currentVirtualFileSystem.getFileRefInRepository(md5);
    }

    @Override
    public IFileRef getFileRefOfPath(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.getFileRefOfPath(path);
    }

    @Override
    public File getTempFile(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.getTempFile(path);
    }

    @Override
    public void completeTempFileWrite(String path, File tempFile, byte[] digestResult) throws VirtualFileSystemException {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(tempFile, "tempFile");
        Intrinsics.checkParameterIsNotNull(digestResult, "digestResult");
        currentVirtualFileSystem.completeTempFileWrite(path, tempFile, digestResult);
    }

    @Override
    public void shutdown() {
        currentVirtualFileSystem.shutdown();
    }

    @Override
    public void clean() {
        currentVirtualFileSystem.clean();
    }

    @Override
    public void addDeleteFile(String file, boolean save) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        currentVirtualFileSystem.addDeleteFile(file, save);
    }

    @Override
    public void deleteFile(String path, boolean recursive) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        currentVirtualFileSystem.deleteFile(path, recursive);
    }

    @Override
    public boolean isSnapshotExisted(String snapshotId) {
        Intrinsics.checkParameterIsNotNull(snapshotId, "snapshotId");
        return currentVirtualFileSystem.isSnapshotExisted(snapshotId);
    }

    @Override
    public byte[] readBytes(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.readBytes(path);
    }

    @Override
    public void writeBytes(String path, byte[] byteArray) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(byteArray, "byteArray");
        currentVirtualFileSystem.writeBytes(path, byteArray);
    }

    @Override
    public void addPipeline(IVirtualFilePipeline... pipelines) {
        Intrinsics.checkParameterIsNotNull(pipelines, "pipelines");
        currentVirtualFileSystem.addPipeline(Arrays.copyOf(pipelines, pipelines.length));
    }

    @Override
    public Snapshot commit(String clientName, String snapshotId) {
        Intrinsics.checkParameterIsNotNull(clientName, "clientName");
        Intrinsics.checkParameterIsNotNull(snapshotId, "snapshotId");
        return currentVirtualFileSystem.commit(clientName, snapshotId);
    }

    @Override
    public int getFileStatus(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.getFileStatus(path);
    }

    @Override
    public IFileRef getSnapshotFileRefById(String snapshotId) {
        Intrinsics.checkParameterIsNotNull(snapshotId, "snapshotId");
        return currentVirtualFileSystem.getSnapshotFileRefById(snapshotId);
    }

    @Override
    public VirtualFileTree.FileNode getNode(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return currentVirtualFileSystem.getNode(path);
    }
}
