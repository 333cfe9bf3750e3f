package com.velreno.write.common.entity.sensitive;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u000f\u0018\u00002\u00020\u0001BG\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0005\u0012\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\b\u0012\u0006\u0010\t\u001a\u00020\n\u0012\u0006\u0010\u000b\u001a\u00020\b\u0012\u0006\u0010\f\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\rR\u001a\u0010\u000b\u001a\u00020\bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001a\u0010\t\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001a\u0010\f\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0016\"\u0004\b\u0017\u0010\u0018\u00a8\u0006\u0019"}, d2 = {"Lcom/velreno/write/common/entity/sensitive/SensitiveWordCollectionBookVo;", "Lcom/velreno/write/common/entity/sensitive/SensitiveWordCollectionBook;", "id", "", "bookId", "", "collectionId", "checked", "", "name", "", "isCommon", "realCollectionId", "(IJJLjava/lang/Boolean;Ljava/lang/String;ZJ)V", "()Z", "setCommon", "(Z)V", "getName", "()Ljava/lang/String;", "setName", "(Ljava/lang/String;)V", "getRealCollectionId", "()J", "setRealCollectionId", "(J)V", "common_release"}, mv = {1, 1, 15})
public final class SensitiveWordCollectionBookVo extends com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBook {
    public java.lang.String name;
    public boolean isCommon;
    public long realCollectionId;
    
    public SensitiveWordCollectionBookVo(int id, long bookId, long collectionId,
    java.lang.Boolean checked,
    java.lang.String name, boolean isCommon, long realCollectionId) {
        super(id, bookId, collectionId, checked);
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.isCommon = isCommon;
        this.realCollectionId = realCollectionId;
    }
    
    // Applies the Kotlin default values for the parameters flagged in mask.
    public SensitiveWordCollectionBookVo(int id, long bookId, long collectionId,
    java.lang.Boolean checked,
    java.lang.String name, boolean isCommon, long realCollectionId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0L : bookId, (mask & 4) != 0 ? 0L : collectionId,
                (mask & 8) != 0 ? Boolean.valueOf(false) : checked, name, isCommon, realCollectionId);
    }
    
    public final java.lang.String getName() {
        return name;
    }
    
    public final void setName(
    java.lang.String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }
    
    public final boolean isCommon() {
        return isCommon;
    }
    
    public final void setCommon(boolean isCommon) {
        this.isCommon = isCommon;
    }
    
    public final long getRealCollectionId() {
        return realCollectionId;
    }
    
    public final void setRealCollectionId(long realCollectionId) {
        this.realCollectionId = realCollectionId;
    }
}
