package com.velreno.write.common.utils.material;

import com.velreno.write.common.io.NooyFile;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.Collection;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u001e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\b\u0018\0 \r2\u00020\u0001:\u0001\rB\u001d\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\b\b\u0002\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007R\u0017\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\n\"\u0004\b\u000b\u0010\f\u00a8\u0006\u000e"},
        d2 = {"Lcom/velreno/write/common/utils/material/MaterialClipAction;", "", "fileList", "", "Lcom/velreno/write/common/io/NooyFile;", "isCopy", "", "(Ljava/util/Collection;Z)V", "getFileList", "()Ljava/util/Collection;", "()Z", "setCopy", "(Z)V", "Companion", "common_release"}
)
public final class MaterialClipAction {
    public static final Companion Companion = new Companion(null);
    public final Collection<NooyFile> fileList;
    public boolean isCopy;


    public final Collection<NooyFile> getFileList() {
        return this.fileList;
    }

    public final boolean isCopy() {
        return this.isCopy;
    }

    public final void setCopy(boolean isCopy) {
        this.isCopy = isCopy;
    }

    // Default-argument constructor: when bit 2 of the mask is set, isCopy falls back to false.
    public MaterialClipAction(Collection collection, boolean isCopy, int mask, DefaultConstructorMarker marker) {
        this(collection, (mask & 2) != 0 ? false : isCopy);
    }

    public MaterialClipAction(Collection<NooyFile> fileList, boolean isCopy) {
        Intrinsics.checkNotNullParameter(fileList, "fileList");
        this.fileList = fileList;
        this.isCopy = isCopy;
    }

    @Metadata(
            mv = {1, 1, 15},
            d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003"},
            d2 = {"Lcom/velreno/write/common/utils/material/MaterialClipAction$Companion;", "", "()V", "common_release"}
    )
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
