/*
 * Signals an illegal data type; the message appends the given type name.
 */
package com.velreno.write.material.exception;

public final class IllegalTypeException extends ObjectMaterialException {
    public IllegalTypeException(String type) {
        super("非法的数据类型：" + type);
    }
}
