/*
 * Maps a long press on a bound row to the adapter's performItemLongClick. It returns that answer
 * to the View, which uses it as the handled flag.
 */
package adapter;

import android.view.View;

import com.sytetix.ankin.adapter.NooyRecyclerAdapter;

public final class NooyItemLongClickListener implements View.OnLongClickListener {
    public final NooyRecyclerAdapter this$0;
    public final NooyRecyclerAdapter.NooyViewHolder $holder;

    public NooyItemLongClickListener(NooyRecyclerAdapter nooyRecyclerAdapter, NooyRecyclerAdapter.NooyViewHolder nooyViewHolder) {
        this.this$0 = nooyRecyclerAdapter;
        this.$holder = nooyViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int size = this.this$0.getList().size();
        int adapterPosition = this.$holder.getAdapterPosition();
        // A position of -1, or one at or beyond the list size, returns false so the press is
        // reported as not handled.
        if (adapterPosition < 0 || size <= adapterPosition) {
            return false;
        }
        // The cast to Boolean means performItemLongClick must return a non-null Boolean here, or
        // this line throws. The position is passed boxed.
        return ((Boolean) this.this$0.performItemLongClick(this.this$0.getRecyclerView(),
                this.this$0.get(this.$holder.getAdapterPosition()), Integer.valueOf(this.$holder.getAdapterPosition()))).booleanValue();
    }
}
