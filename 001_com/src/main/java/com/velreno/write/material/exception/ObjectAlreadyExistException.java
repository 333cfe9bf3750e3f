/*
 * Signals a name clash in a directory; the message quotes the object name.
 */
package com.velreno.write.material.exception;

public final class ObjectAlreadyExistException extends ObjectMaterialException {
    public ObjectAlreadyExistException(String name) {
        super("目录下已存在名为“" + name + "”的对象");
    }
}
