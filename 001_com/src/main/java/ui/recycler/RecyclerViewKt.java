/*
 * Asks a RecyclerView's adapter to rebind items, but only when an adapter and a
 * LinearLayoutManager, or a subclass of it, are both attached; other layout managers leave it
 * unchanged.
 */
package ui.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

final public class RecyclerViewKt
{

    // Rebinds the items from the first visible one to the end of the list.
    static public final void refreshVisibleItems(RecyclerView $this$refreshVisibleItems)
    {
        Intrinsics.checkNotNullParameter($this$refreshVisibleItems, "$this$refreshVisibleItems");
        RecyclerView.Adapter adapter;
        RecyclerView.LayoutManager layoutManager;
        if($this$refreshVisibleItems.getAdapter() != null)
        {
            layoutManager = $this$refreshVisibleItems.getLayoutManager();
            if(layoutManager != null)
            {
                adapter = $this$refreshVisibleItems.getAdapter();
                layoutManager = $this$refreshVisibleItems.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager && adapter != null)
                {
                    LinearLayoutManager manager = (LinearLayoutManager)layoutManager;
                    // The count runs from the first visible position to the last item. With 20
                    // items and position 5 first visible, positions 5 to 19, 15 items, are
                    // notified.
                    adapter.notifyItemRangeChanged(manager.findFirstVisibleItemPosition(), adapter.getItemCount() - manager.findFirstVisibleItemPosition());
                }

            }
        }
    }


}
