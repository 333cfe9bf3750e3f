/*
 * Turns a long press on a bound row into a call to the adapter's performItemLongClick. It hands
 * that answer back to the View as the handled flag.
 */
package adapter;

import android.view.View;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;

public final class DLItemLongClickListener implements View.OnLongClickListener {
    public final DLRecyclerAdapter this$0;
    public final DLRecyclerAdapter.DLViewHolder $holder;

    public DLItemLongClickListener(DLRecyclerAdapter dLRecyclerAdapter, DLRecyclerAdapter.DLViewHolder dLViewHolder) {
        this.this$0 = dLRecyclerAdapter;
        this.$holder = dLViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int size = this.this$0.getList().size();
        int adapterPosition = this.$holder.getAdapterPosition();
        // A holder with no position (-1), or with a position at or past the list size, reports the
        // press as not handled.
        if (adapterPosition < 0 || size <= adapterPosition) {
            return false;
        }
        // The result is cast to Boolean, so performItemLongClick has to return a non-null Boolean
        // here or this line throws. The position is boxed to match that call.
        return ((Boolean) this.this$0.performItemLongClick(this.this$0.getRecyclerView(),
                this.this$0.get(this.$holder.getAdapterPosition()), Integer.valueOf(this.$holder.getAdapterPosition()))).booleanValue();
    }
}
