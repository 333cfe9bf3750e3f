package com.velreno.write.common.entity.sync;

import com.velreno.vfs.model.SnapshotInfo;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\0 \u000f2\u00020\u0001:\u0001\u000fB\u001b\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001c\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u0010"}, d2 = {"Lcom/velreno/write/common/entity/sync/VersionCommitResult;", "", "code", "", "lastVersion", "Lcom/velreno/vfs/model/SnapshotInfo;", "(ILcom/velreno/vfs/model/SnapshotInfo;)V", "getCode", "()I", "setCode", "(I)V", "getLastVersion", "()Lcom/velreno/vfs/model/SnapshotInfo;", "setLastVersion", "(Lcom/velreno/vfs/model/SnapshotInfo;)V", "Companion", "common_release"}, mv = {1, 1, 15})
public final class VersionCommitResult {
    public int code;
    public com.velreno.vfs.model.SnapshotInfo lastVersion;
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CONFLICT = 1;
    public static final com.velreno.write.common.entity.sync.VersionCommitResult.Companion Companion = new com.velreno.write.common.entity.sync.VersionCommitResult.Companion(null);
    
    public VersionCommitResult(int code,
    com.velreno.vfs.model.SnapshotInfo lastVersion) {
        this.code = code;
        this.lastVersion = lastVersion;
    }
    
    public final int getCode() {
        return code;
    }
    
    public final void setCode(int code) {
        this.code = code;
    }
    
    public final com.velreno.vfs.model.SnapshotInfo getLastVersion() {
        return lastVersion;
    }
    
    public final void setLastVersion(
    com.velreno.vfs.model.SnapshotInfo lastVersion) {
        this.lastVersion = lastVersion;
    }
    
    // Applies the Kotlin default values for the parameters flagged in mask.
    public VersionCommitResult(int code, com.velreno.vfs.model.SnapshotInfo lastVersion, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? null : lastVersion);
    }
    
    public VersionCommitResult() {
        this(0, null, 3, null);
    }
    
    @Metadata(d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006"}, d2 = {"Lcom/velreno/write/common/entity/sync/VersionCommitResult$Companion;", "", "()V", "CODE_CONFLICT", "", "CODE_SUCCESS", "common_release"}, mv = {1, 1, 15})
    public static final class Companion {
        
        public Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
