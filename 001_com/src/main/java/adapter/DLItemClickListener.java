/*
 * Forwards a click on a bound row to the adapter's performItemClick. It passes the RecyclerView,
 * the item at the holder's current position and that position, but only while the position still
 * lies inside the adapter's list.
 */
package adapter;

import android.view.View;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;

public final class DLItemClickListener implements View.OnClickListener {
    public final DLRecyclerAdapter this$0;
    public final DLRecyclerAdapter.DLViewHolder $holder;

    public DLItemClickListener(DLRecyclerAdapter dLRecyclerAdapter, DLRecyclerAdapter.DLViewHolder dLViewHolder) {
        this.this$0 = dLRecyclerAdapter;
        this.$holder = dLViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int size = this.this$0.getList().size();
        // getAdapterPosition gives -1 when the holder has no position. With 3 items, both -1 and 3
        // fail the check below, and only 0 to 2 reach performItemClick.
        int adapterPosition = this.$holder.getAdapterPosition();
        // Ignore clicks on positions that are no longer in the list
        if (adapterPosition >= 0 && size > adapterPosition) {
            this.this$0.performItemClick(this.this$0.getRecyclerView(), this.this$0.get(this.$holder.getAdapterPosition()),
                    this.$holder.getAdapterPosition());
        }
    }
}
