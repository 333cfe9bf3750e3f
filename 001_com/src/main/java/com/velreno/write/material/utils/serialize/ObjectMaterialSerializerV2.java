package com.velreno.write.material.utils.serialize;

import com.google.protobuf.GeneratedMessageLite;
import com.velreno.write.material.core.ObjectLoader;
import com.velreno.write.material.exception.ObjectNotFoundException;
import com.velreno.write.material.impl.obj.ObjectContent;
import com.velreno.write.material.impl.obj.ObjectHead;
import com.velreno.write.material.impl.obj.ObjectMaterial;
import com.velreno.write.material.impl.obj.ObjectOverwriteValue;
import com.velreno.write.material.impl.obj.ObjectProperty;
import com.velreno.write.material.impl.obj.ObjectPropertyValue;
import com.velreno.write.material.impl.obj.ObjectType;
import com.velreno.write.material.impl.obj.PictureInfo;
import com.velreno.write.material.utils.serialize.pb.Material;

import com.google.protobuf.InvalidProtocolBufferException;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@Metadata(
        d1 = {"\u0000>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0012\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016J\u0012\u0010\t\u001a\u0004\u0018\u00010\n2\u0006\u0010\u0007\u001a\u00020\bH\u0016J\u0012\u0010\u000b\u001a\u00020\b2\b\u0010\f\u001a\u0004\u0018\u00010\u0004H\u0016J\u0012\u0010\r\u001a\u00020\b2\b\u0010\u000e\u001a\u0004\u0018\u00010\nH\u0016J\u0014\u0010\u000f\u001a\u00020\u0010*\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0013H\u0002J\f\u0010\u0014\u001a\u00020\u0015*\u00020\u0013H\u0002J\f\u0010\u0016\u001a\u00020\u0011*\u00020\u0010H\u0002\u00a8\u0006\u0017"},
        d2 = {"Lcom/velreno/write/material/utils/serialize/ObjectMaterialSerializerV2;", "Lcom/velreno/write/material/utils/serialize/ObjectMaterialSerializer;", "()V", "deserializeContent", "Lcom/velreno/write/material/impl/obj/ObjectContent;", "obj", "Lcom/velreno/write/material/impl/obj/ObjectMaterial;", "bytes", "", "deserializeHead", "Lcom/velreno/write/material/impl/obj/ObjectHead;", "serializeContent", "content", "serializeHead", "head", "deserializerPropertyValue", "Lcom/velreno/write/material/impl/obj/ObjectPropertyValue;", "Lcom/velreno/write/material/utils/serialize/pb/Material$ObjectPropertyValueProto;", "property", "Lcom/velreno/write/material/impl/obj/ObjectProperty;", "toPropertyProto", "Lcom/velreno/write/material/utils/serialize/pb/Material$ObjectPropertyProto;", "toPropertyValueProto", "material_release"},
        mv = {1, 5, 1},
        xi = 48
)
public final class ObjectMaterialSerializerV2 implements ObjectMaterialSerializer {

    public static final ObjectMaterialSerializerV2 INSTANCE = new ObjectMaterialSerializerV2();

    private ObjectMaterialSerializerV2() {
    }

    private final ObjectPropertyValue deserializerPropertyValue(Material.ObjectPropertyValueProto objectPropertyValueProto, ObjectProperty objectProperty) {
        String value = objectPropertyValueProto.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "value");
        ObjectPropertyValue objectPropertyValue = new ObjectPropertyValue(value, objectPropertyValueProto.getCount(), objectProperty, ObjectType.Companion.fromOrdinal(objectPropertyValueProto.getType().ordinal()));
        for (String keyword : objectPropertyValueProto.getValueMapMap().keySet()) {
            Object obj = objectPropertyValueProto.getValueMapMap().get(keyword);
            Intrinsics.checkNotNull(obj);
            Material.ObjectPropertyValueListProto objectPropertyValueListProto = (Material.ObjectPropertyValueListProto) obj;
            Map<String, ArrayList<ObjectPropertyValue>> valueMap = objectPropertyValue.getValueMap();
            Intrinsics.checkNotNullExpressionValue(keyword, "key");
            List<Material.ObjectPropertyValueProto> valuesList = objectPropertyValueListProto.getValuesList();
            Intrinsics.checkNotNullExpressionValue(valuesList, "valueList.valuesList");
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(valuesList, 10));
            for (Material.ObjectPropertyValueProto valueProto : valuesList) {
                arrayList.add(INSTANCE.deserializerPropertyValue(valueProto, objectProperty));
            }
            valueMap.put(keyword, new ArrayList<>(arrayList));
        }
        return objectPropertyValue;
    }

    private final Material.ObjectPropertyProto toPropertyProto(ObjectProperty objectProperty) {
        Material.ObjectPropertyProto.Builder typeObjectId = Material.ObjectPropertyProto.newBuilder().setId(objectProperty.getId()).setModifiers(objectProperty.getModifiers()).setName(objectProperty.getName()).setDesc(objectProperty.getDesc()).setMetaType(Material.ObjectTypeProto.forNumber(objectProperty.getMetaType().ordinal())).setTypeObjectId(objectProperty.getTypeObjectId());
        List<ObjectPropertyValue> values = objectProperty.getValues();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
        for (ObjectPropertyValue propertyValue : values) {
            Material.ObjectPropertyValueProto.Builder valueBuilder = Material.ObjectPropertyValueProto.newBuilder().setValue(propertyValue.getValue()).setCount(propertyValue.getCount()).setType(Material.ObjectTypeProto.forNumber(propertyValue.getType().ordinal()));
            HashMap hashMap = new HashMap();
            for (String key : propertyValue.getValueMap().keySet()) {
                Object obj = propertyValue.getValueMap().get(key);
                Intrinsics.checkNotNull(obj);
                Intrinsics.checkNotNullExpressionValue(obj, "value.valueMap[key]!!");
                Material.ObjectPropertyValueListProto.Builder newBuilder = Material.ObjectPropertyValueListProto.newBuilder();
                Iterable<ObjectPropertyValue> iterable = (Iterable) obj;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (ObjectPropertyValue objectPropertyValue2 : iterable) {
                    Material.ObjectPropertyValueProto.Builder value2 = Material.ObjectPropertyValueProto.newBuilder().setValue(objectPropertyValue2.getValue());
                    Material.ObjectPropertyValueProto.Builder type = value2.setCount(objectPropertyValue2.getCount()).setType(Material.ObjectTypeProto.forNumber(objectPropertyValue2.getType().ordinal()));
                    Map<String, ArrayList<ObjectPropertyValue>> valueMap = objectPropertyValue2.getValueMap();
                    Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(valueMap.size()));
                    for (Map.Entry entry : valueMap.entrySet()) {
                        Object entryKey = entry.getKey();
                        Material.ObjectPropertyValueListProto.Builder newBuilder2 = Material.ObjectPropertyValueListProto.newBuilder();
                        Iterable<ObjectPropertyValue> iterable2 = (Iterable) entry.getValue();
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                        for (ObjectPropertyValue objectPropertyValue3 : iterable2) {
                            arrayList3.add(INSTANCE.toPropertyValueProto(objectPropertyValue3));
                        }
                        linkedHashMap.put(entryKey, (Material.ObjectPropertyValueListProto) newBuilder2.addAllValues(arrayList3).build());
                    }
                    Material.ObjectPropertyValueProto.Builder putAllValueMap = type.putAllValueMap(linkedHashMap);
                    arrayList2.add((Material.ObjectPropertyValueProto) putAllValueMap.build());
                }
                Material.ObjectPropertyValueListProto build = newBuilder.addAllValues(arrayList2).build();
                hashMap.put(key, build);
            }
            arrayList.add((Material.ObjectPropertyValueProto) valueBuilder.putAllValueMap(hashMap).build());
        }
        GeneratedMessageLite build2 = typeObjectId.addAllValues(arrayList).build();
        Intrinsics.checkNotNullExpressionValue(build2, "newBuilder()\n           \u2026  })\n            .build()");
        return (Material.ObjectPropertyProto) build2;
    }

    private final Material.ObjectPropertyValueProto toPropertyValueProto(ObjectPropertyValue objectPropertyValue) {
        Material.ObjectPropertyValueProto.Builder value = Material.ObjectPropertyValueProto.newBuilder().setValue(objectPropertyValue.getValue());
        Material.ObjectPropertyValueProto.Builder count = value.setCount(objectPropertyValue.getCount());
        Material.ObjectTypeProto forNumber = Material.ObjectTypeProto.forNumber(objectPropertyValue.getType().ordinal());
        Map<String, ArrayList<ObjectPropertyValue>> valueMap = objectPropertyValue.getValueMap();
        Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(valueMap.size()));
        for (Map.Entry entry : valueMap.entrySet()) {
            Object key = entry.getKey();
            Material.ObjectPropertyValueListProto.Builder newBuilder = Material.ObjectPropertyValueListProto.newBuilder();
            Iterable<ObjectPropertyValue> iterable = (Iterable) entry.getValue();
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (ObjectPropertyValue objectPropertyValue2 : iterable) {
                arrayList.add(INSTANCE.toPropertyValueProto(objectPropertyValue2));
            }
            linkedHashMap.put(key, (Material.ObjectPropertyValueListProto) newBuilder.addAllValues(arrayList).build());
        }
        GeneratedMessageLite build = count.setType(forNumber).putAllValueMap(linkedHashMap).build();
        Intrinsics.checkNotNullExpressionValue(build, "newBuilder()\n           \u2026  })\n            .build()");
        return (Material.ObjectPropertyValueProto) build;
    }

    @Override
    public ObjectContent deserializeContent(ObjectMaterial objectMaterial, byte[] bytes) throws InvalidProtocolBufferException {
        Intrinsics.checkNotNullParameter(objectMaterial, "obj");
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        Material.ObjectContentProto parseFrom = Material.ObjectContentProto.parseFrom(bytes);
        ObjectLoader objectLoader = objectMaterial.getObjectLoader();
        ObjectContent objectContent = new ObjectContent(objectMaterial, objectLoader);
        List<String> orderListList = parseFrom.getOrderListList();
        objectContent.getOrderList().addAll(orderListList);
        List<ObjectProperty> propertyList = objectContent.getPropertyList();
        List<Material.ObjectPropertyProto> propertyListList = parseFrom.getPropertyListList();
        Intrinsics.checkNotNullExpressionValue(propertyListList, "contentProto.propertyListList");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(propertyListList, 10));
        for (Material.ObjectPropertyProto propertyProto : propertyListList) {
            ObjectProperty.Companion companion = ObjectProperty.Companion;
            String id = propertyProto.getId();
            Intrinsics.checkNotNullExpressionValue(id, "propertyProto.id");
            String name = propertyProto.getName();
            Intrinsics.checkNotNullExpressionValue(name, "propertyProto.name");
            ObjectProperty objectProperty = new ObjectProperty(id, name, ObjectType.Companion.fromOrdinal(propertyProto.getMetaType().ordinal()), objectMaterial.getId(), objectMaterial.getObjectLoader());
            String typeObjectId = propertyProto.getTypeObjectId();
            Intrinsics.checkNotNullExpressionValue(typeObjectId, "propertyProto.typeObjectId");
            objectProperty.setTypeObjectId(typeObjectId);
            objectProperty.setModifiers(propertyProto.getModifiers());
            String desc = propertyProto.getDesc();
            Intrinsics.checkNotNullExpressionValue(desc, "propertyProto.desc");
            objectProperty.setDesc(desc);
            ArrayList<ObjectPropertyValue> values = objectProperty.getValues();
            List<Material.ObjectPropertyValueProto> valuesList = propertyProto.getValuesList();
            Intrinsics.checkNotNullExpressionValue(valuesList, "propertyProto.valuesList");
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(valuesList, 10));
            for (Material.ObjectPropertyValueProto valueProto : valuesList) {
                arrayList2.add(INSTANCE.deserializerPropertyValue(valueProto, objectProperty));
            }
            values.addAll(arrayList2);
            arrayList.add(objectProperty);
        }
        propertyList.addAll(arrayList);
        for (String keyword : parseFrom.getOverwriteValueMapMap().keySet()) {
            Object obj = parseFrom.getOverwriteValueMapMap().get(keyword);
            Intrinsics.checkNotNull(obj);
            Material.ObjectOverwriteValueProto objectOverwriteValueProto = (Material.ObjectOverwriteValueProto) obj;
            Intrinsics.checkNotNullExpressionValue(keyword, "propertyKey");
            // Key format: "<objectId>@<propertyId>"
            List<String> parts = StringsKt.split(keyword, new String[]{"@"}, false, 0);
            String objectId = parts.get(0);
            String propertyId = parts.size() < 2 ? "" : parts.get(1);
            ObjectProperty objectProperty;
            try {
                objectProperty = objectMaterial.getObjectLoader().loadObjectById(objectId).getPropertyById(propertyId);
            } catch (Exception e) {
                // loadObjectById is Kotlin and declares no ObjectNotFoundException
                if (!(e instanceof ObjectNotFoundException)) throw e;
                objectProperty = null;
            }
            if (objectProperty != null) {
                Map<String, ObjectOverwriteValue> overwriteValueMap = objectContent.getOverwriteValueMap();
                ObjectOverwriteValue objectOverwriteValue = new ObjectOverwriteValue();
                objectOverwriteValue.setModifiers(objectOverwriteValueProto.getModifiers());
                ArrayList<ObjectPropertyValue> valueList = objectOverwriteValue.getValueList();
                List<Material.ObjectPropertyValueProto> valueListList = objectOverwriteValueProto.getValueListList();
                Intrinsics.checkNotNullExpressionValue(valueListList, "overrideValueProto.valueListList");
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(valueListList, 10));
                for (Material.ObjectPropertyValueProto valueProto : valueListList) {
                    arrayList3.add(INSTANCE.deserializerPropertyValue(valueProto, objectProperty));
                }
                valueList.addAll(arrayList3);
                overwriteValueMap.put(keyword, objectOverwriteValue);
            }
        }
        return objectContent;
    }

    @Override
    public ObjectHead deserializeHead(byte[] bytes) throws InvalidProtocolBufferException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        Material.ObjectHeadProto parseFrom = Material.ObjectHeadProto.parseFrom(bytes);
        ObjectHead objectHead = new ObjectHead();
        String id = parseFrom.getId();
        Intrinsics.checkNotNullExpressionValue(id, "headProto.id");
        objectHead.setId(id);
        objectHead.setModifiers(parseFrom.getModifiers());
        String name = parseFrom.getName();
        Intrinsics.checkNotNullExpressionValue(name, "headProto.name");
        objectHead.setName(name);
        String desc = parseFrom.getDesc();
        Intrinsics.checkNotNullExpressionValue(desc, "headProto.desc");
        objectHead.setDesc(desc);
        String cover = parseFrom.getCover();
        Intrinsics.checkNotNullExpressionValue(cover, "headProto.cover");
        objectHead.setCover(cover);
        List<String> aliasList = parseFrom.getAliasList();
        objectHead.getAlias().addAll(aliasList);
        List<String> templatesList = parseFrom.getTemplatesList();
        objectHead.getTemplates().addAll(templatesList);
        List<String> tagsList = parseFrom.getTagsList();
        objectHead.getTags().addAll(tagsList);
        CopyOnWriteArrayList<PictureInfo> pictures = objectHead.getPictures();
        List<Material.PictureInfoProto> picturesList = parseFrom.getPicturesList();
        Intrinsics.checkNotNullExpressionValue(picturesList, "headProto.picturesList");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(picturesList, 10));
        for (Material.PictureInfoProto pictureProto : picturesList) {
            int width = pictureProto.getWidth();
            int height = pictureProto.getHeight();
            String url = pictureProto.getUrl();
            Intrinsics.checkNotNullExpressionValue(url, "it.url");
            arrayList.add(new PictureInfo(width, height, url));
        }
        pictures.addAll(arrayList);
        return objectHead;
    }

    @Override
    public byte[] serializeContent(ObjectContent objectContent) {
        if (objectContent == null) {
            return new byte[0];
        }
        Material.ObjectContentProto.Builder addAllOrderList = Material.ObjectContentProto.newBuilder().addAllOrderList(objectContent.getOrderList());
        List<ObjectProperty> propertyList = objectContent.getPropertyList();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(propertyList, 10));
        for (ObjectProperty objectProperty : propertyList) {
            ObjectMaterialSerializerV2 objectMaterialSerializerV2 = INSTANCE;
            Intrinsics.checkNotNullExpressionValue(objectProperty, "property");
            arrayList.add(objectMaterialSerializerV2.toPropertyProto(objectProperty));
        }
        Material.ObjectContentProto.Builder addAllPropertyList = addAllOrderList.addAllPropertyList(arrayList);
        Map<String, ObjectOverwriteValue> overwriteValueMap = objectContent.getOverwriteValueMap();
        Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(overwriteValueMap.size()));
        for (Map.Entry entry : overwriteValueMap.entrySet()) {
            Object key = entry.getKey();
            Material.ObjectOverwriteValueProto.Builder modifiers = Material.ObjectOverwriteValueProto.newBuilder().setModifiers(((ObjectOverwriteValue) entry.getValue()).getModifiers());
            List<ObjectPropertyValue> valueList = ((ObjectOverwriteValue) entry.getValue()).getValueList();
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(valueList, 10));
            for (ObjectPropertyValue objectPropertyValue : valueList) {
                arrayList2.add(INSTANCE.toPropertyValueProto(objectPropertyValue));
            }
            linkedHashMap.put(key, (Material.ObjectOverwriteValueProto) modifiers.addAllValueList(arrayList2).build());
        }
        byte[] byteArray = addAllPropertyList.putAllOverwriteValueMap(linkedHashMap).build().toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "newBuilder()\n           \u2026           .toByteArray()");
        return byteArray;
    }

    @Override
    public byte[] serializeHead(ObjectHead objectHead) {
        if (objectHead == null) {
            return new byte[0];
        }
        Material.ObjectHeadProto.Builder alias = Material.ObjectHeadProto.newBuilder().setName(objectHead.getName()).setDesc(objectHead.getDesc()).setCover(objectHead.getCover()).addAllAlias(objectHead.getAlias()).setId(objectHead.getId()).setModifiers(objectHead.getModifiers()).addAllTemplates(objectHead.getTemplates()).addAllTags(objectHead.getTags());
        CopyOnWriteArrayList<PictureInfo> pictures = objectHead.getPictures();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(pictures, 10));
        for (PictureInfo pictureInfo : pictures) {
            arrayList.add((Material.PictureInfoProto) Material.PictureInfoProto.newBuilder().setWidth(pictureInfo.getWidth()).setHeight(pictureInfo.getHeight()).setUrl(pictureInfo.getUrl()).build());
        }
        byte[] byteArray = alias.addAllPictures(arrayList).build().toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "newBuilder()\n           \u2026           .toByteArray()");
        return byteArray;
    }
}
