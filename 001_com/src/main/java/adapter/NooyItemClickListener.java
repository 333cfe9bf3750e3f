/*
 * Passes a click on a bound row to the adapter's performItemClick with the RecyclerView, the item
 * at the holder's current position and that position. It does so only while the position lies
 * inside the adapter's list.
 */
package adapter;

import android.view.View;

import com.sytetix.ankin.adapter.NooyRecyclerAdapter;

public final class NooyItemClickListener implements View.OnClickListener {
    public final NooyRecyclerAdapter this$0;
    public final NooyRecyclerAdapter.NooyViewHolder $holder;

    public NooyItemClickListener(NooyRecyclerAdapter nooyRecyclerAdapter, NooyRecyclerAdapter.NooyViewHolder nooyViewHolder) {
        this.this$0 = nooyRecyclerAdapter;
        this.$holder = nooyViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int size = this.this$0.getList().size();
        // getAdapterPosition gives -1 for a holder with no position. With 3 items, -1 and 3 both
        // fail the check below, and only 0 to 2 reach performItemClick.
        int adapterPosition = this.$holder.getAdapterPosition();
        // Ignore clicks on positions that are no longer in the list
        if (adapterPosition >= 0 && size > adapterPosition) {
            this.this$0.performItemClick(this.this$0.getRecyclerView(), this.this$0.get(this.$holder.getAdapterPosition()),
                    this.$holder.getAdapterPosition());
        }
    }
}
