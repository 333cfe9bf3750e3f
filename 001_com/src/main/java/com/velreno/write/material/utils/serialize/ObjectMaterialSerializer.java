package com.velreno.write.material.utils.serialize;

import com.velreno.write.material.exception.ObjectMaterialException;
import com.velreno.write.material.impl.obj.ObjectContent;
import com.velreno.write.material.impl.obj.ObjectHead;
import com.velreno.write.material.impl.obj.ObjectMaterial;

import com.google.protobuf.InvalidProtocolBufferException;

import kotlin.Metadata;

@Metadata(
        d1 = {"\u0000$\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0012\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&J\u0012\u0010\b\u001a\u0004\u0018\u00010\t2\u0006\u0010\u0006\u001a\u00020\u0007H&J\u0012\u0010\n\u001a\u00020\u00072\b\u0010\u000b\u001a\u0004\u0018\u00010\u0003H&J\u0012\u0010\f\u001a\u00020\u00072\b\u0010\r\u001a\u0004\u0018\u00010\tH&\u00a8\u0006\u000e"},
        d2 = {"Lcom/velreno/write/material/utils/serialize/ObjectMaterialSerializer;", "", "deserializeContent", "Lcom/velreno/write/material/impl/obj/ObjectContent;", "obj", "Lcom/velreno/write/material/impl/obj/ObjectMaterial;", "bytes", "", "deserializeHead", "Lcom/velreno/write/material/impl/obj/ObjectHead;", "serializeContent", "content", "serializeHead", "head", "material_release"},
        mv = {1, 5, 1},
        xi = 48
)
public interface ObjectMaterialSerializer {
    ObjectContent deserializeContent(ObjectMaterial obj, byte[] bytes) throws InvalidProtocolBufferException;

    ObjectHead deserializeHead(byte[] bytes) throws InvalidProtocolBufferException;

    byte[] serializeContent(ObjectContent content) throws ObjectMaterialException;

    byte[] serializeHead(ObjectHead head) throws ObjectMaterialException;
}
