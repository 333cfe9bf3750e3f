/*
 * Signals a disallowed management operation, carrying the caller's message unchanged.
 */
package com.velreno.write.material.exception;

/**
 * 所进行的管理操作不合法
 */
public final class BadOperationException extends ObjectMaterialException {
    public BadOperationException(String msg) {
        super(msg);
    }
}
