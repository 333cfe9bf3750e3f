package com.velreno.write.common.utils.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.velreno.write.common.utils.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvafen.write.im.entity.game.RoomNotify;
import com.syvafen.write.im.gson.GsonTypeAdapter;

import java.util.Map;

public final class GsonKt {

    public static final Gson gson = (new Gson().newBuilder())
            .a(new ExclusionStrategy() {

                public boolean shouldSkipClass(Class clazz) {
                    // No class is ever skipped; exclusion works per field only.
                    return false;
                }

                public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                    // A null attribute is never skipped.
                    return fieldAttributes != null && fieldAttributes.getAnnotation(Exclude.class) != null;
                }
            })
            .c(RoomNotify.class, new RoomNotify.RoomNotifyDeserializer())
            .c(new TypeToken<Map<Object, ? extends Object>>() {
            }.getType(), new GsonTypeAdapter())
            .create();

    public static final Gson getGson() {
        return gson;
    }
}
