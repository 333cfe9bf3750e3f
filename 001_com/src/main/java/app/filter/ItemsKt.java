/*
 * Wraps varargs items in a CollectionWrapper over a fixed-size list view of the argument array.
 * The two functions differ only in the second constructor argument, 0 or 1. A null array throws,
 * while a call with no items yields an empty list.
 */
package app.filter;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * ClassName : ItemsKt
 *
 */
public final class ItemsKt {
    public static final <T> CollectionWrapper<T> wrapItems(T... items) {
        Intrinsics.checkNotNullParameter(items, "items");
        return new CollectionWrapper<>(ArraysKt.asList(items), 0);
    }

    public static final <T> CollectionWrapper<T> wrapItemsFlagged(T... items) {
        Intrinsics.checkNotNullParameter(items, "items");
        return new CollectionWrapper<>(ArraysKt.asList(items), 1);
    }
}
