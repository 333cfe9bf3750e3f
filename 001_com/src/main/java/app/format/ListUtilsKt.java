/*
 * List helpers that pick a uniformly random element or swap two positions in place.
 */
package app.format;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

public final class ListUtilsKt {
    public static final <T> T getRandomItem(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "$this$randomItem");
        // Math.random() is in [0, 1), so the index stays within 0..size-1; an empty list gives
        // index 0 and get throws.
        return list.get((int) Math.floor(Math.random() * ((double) list.size())));
    }

    public static final void swap(List<?> list, int i, int j) {
        Intrinsics.checkNotNullParameter(list, "$this$swap");
        Collections.swap(list, i, j);
    }
}
