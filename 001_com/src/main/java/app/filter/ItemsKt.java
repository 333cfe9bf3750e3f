package app.filter;

import i.a.n;
import i.f.b.Intrinsics;

/**
 * ClassName : ItemsKt
 *
 */
public final class ItemsKt {
    /**
     * Same as wrapItemsFlagged except that the wrapper gets 0 instead of 1 as its second argument.
     */
    public static final <T> CollectionWrapper<T> wrapItems(T... items) {
        Intrinsics.i(items, "items");
        return new CollectionWrapper<>(n.m(items), 0);
    }

    public static final <T> CollectionWrapper<T> wrapItemsFlagged(T... items) {
        Intrinsics.i(items, "items");
        return new CollectionWrapper<>(n.m(items), 1);
    }
}
