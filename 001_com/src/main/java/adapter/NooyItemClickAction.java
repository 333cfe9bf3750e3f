/*
 * Supplies one shared, stateless click callback for a RecyclerView, an item and a position that
 * does nothing. The generic invoke casts and unboxes its arguments, then calls the typed invoke.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Default item click handler that does nothing
public final class NooyItemClickAction extends Lambda implements Function3 {
    public static final NooyItemClickAction INSTANCE = new NooyItemClickAction();

    public NooyItemClickAction() {
        super(3);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // A wrong first argument type throws ClassCastException, and a null position throws on
        // unboxing.
        invoke((RecyclerView) obj, obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RecyclerView recyclerView, Object obj, int i) {
        // Only a null recyclerView is rejected; the item may be null.
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    }
}
