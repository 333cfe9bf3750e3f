package com.velreno.write.common.exception;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = {"\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0011\u0012\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0003¢\u0006\u0002\u0010\u0004¨\u0006\u0005"}, d2 = {"Lcom/velreno/write/common/exception/NoVersionNeedUploadException;", "Lcom/velreno/write/common/exception/UploadFileException;", "message", "", "(Ljava/lang/String;)V", "common_release"}, mv = {1, 1, 15})
public final class NoVersionNeedUploadException extends UploadFileException {
    public NoVersionNeedUploadException(String message) {
        super(message);
    }

    public NoVersionNeedUploadException() {
        this(null, 1, null);
    }

    // Default-argument bridge: bit 0 of mask selects the default message.
    public NoVersionNeedUploadException(String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "上传文件前请先提交新版本" : message);
    }
}
