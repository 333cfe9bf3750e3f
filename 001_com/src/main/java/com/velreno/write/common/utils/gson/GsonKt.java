package com.velreno.write.common.utils.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;

public final class GsonKt {

    public static final Gson gson = (new Gson().newBuilder())
            .setExclusionStrategies(new ExclusionStrategy() {

                public boolean shouldSkipClass(Class clazz) {
                    // No class is ever skipped; exclusion works per field only.
                    return false;
                }

                public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                    // A null attribute is never skipped.
                    return fieldAttributes != null && fieldAttributes.getAnnotation(Exclude.class) != null;
                }
            })
            .create();

    public static final Gson getGson() {
        return gson;
    }
}
