/*
 * Signals a missing object; the message embeds the looked-up object id.
 */
package com.velreno.write.material.exception;

public final class ObjectNotFoundException extends ObjectMaterialException {
    public ObjectNotFoundException(String objectId) {
        super("id为" + objectId + "的对象设定不存在");
    }
}
