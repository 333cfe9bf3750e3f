/*
 * Supplies one shared, stateless long-click callback that answers false for any RecyclerView, item
 * and position. The generic invoke casts and unboxes its arguments, then boxes the typed answer
 * into a Boolean.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Default item long click handler that does not consume the event
public final class DLItemLongClickAction extends Lambda implements Function3 {
    public static final DLItemLongClickAction INSTANCE = new DLItemLongClickAction();

    public DLItemLongClickAction() {
        super(3);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // A null position throws on unboxing before the typed invoke runs.
        return Boolean.valueOf(invoke((RecyclerView) obj, obj2, ((Number) obj3).intValue()));
    }

    public final boolean invoke(RecyclerView recyclerView, Object obj, int i) {
        // Only a null recyclerView is rejected.
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        return false;
    }
}
