package com.velreno.write.common.material.loader;

import com.velreno.write.material.core.ObjectLoader;

import kotlin.Metadata;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0017\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005¢\u0006\u0002\u0010\u0006J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0003H\u0016J\u0010\u0010\n\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u0003H\u0016¨\u0006\u000b"}, d2 = {"Lcom/velreno/write/common/material/loader/BootstrapObjectLoader;", "Lcom/velreno/write/common/material/loader/RealFileObjectLoader;", "dir", "", "parent", "Lcom/velreno/write/material/core/ObjectLoader;", "(Ljava/lang/String;Lcom/velreno/write/material/core/ObjectLoader;)V", "addObject", "", "path", "scan", "common_release"}, mv = {1, 1, 15})
public final class BootstrapObjectLoader extends RealFileObjectLoader {
    @Override
    public void addObject(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    public BootstrapObjectLoader(String dir, ObjectLoader objectLoader) {
        super(dir, objectLoader);
        Intrinsics.checkParameterIsNotNull(dir, "dir");
    }

    @Override
    public void scan(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }
}
