package com.velreno.write.common.exception;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

@Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0011\u0012\n\u0010\u0002\u001a\u0006\u0012\u0002\b\u00030\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005"}, d2 = {"Lcom/velreno/write/common/exception/LoginExpiredException;", "Lcom/velreno/write/common/exception/UserException;", "response", "Lretrofit2/Response;", "(Lretrofit2/Response;)V", "common_release"}, mv = {1, 1, 15})
public final class LoginExpiredException extends UserException {
    public LoginExpiredException(Response<?> response) {
        super(response);
        Intrinsics.checkParameterIsNotNull(response, "response");
    }
}
