/*
 * Caps an index at a collection's size, e.g. size 3 and index 5 give 3; negative indexes pass
 * through unchanged.
 */
package app.format;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class CollectionLimitKt {
    public static final int position(Collection<? extends Object> collection, int i) {
        Intrinsics.checkNotNullParameter(collection, "$this$position");
        return Math.min(collection.size(), i);
    }
}
