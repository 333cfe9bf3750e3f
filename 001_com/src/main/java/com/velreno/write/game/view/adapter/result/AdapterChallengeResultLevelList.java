package com.velreno.write.game.view.adapter.result;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.game.StageRecord;
import com.velreno.write.common.utils.extensions.ViewKt;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

import java.util.List;


@Metadata(d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00030\u00020\u0001B\r\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J*\u0010\u0011\u001a\u00020\u0012*\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00102\f\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00030\u00022\u0006\u0010\u0016\u001a\u00020\u0017H\u0016R\u001a\u0010\u0007\u001a\u00020\bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\f\u00a8\u0006\u0018", d2 = {"Lcom/velreno/write/game/view/adapter/result/AdapterChallengeResultLevelList;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "", "Lcom/velreno/write/common/entity/game/StageRecord;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "hasSuccess", "", "getHasSuccess", "()Z", "setHasSuccess", "(Z)V", "getView", "", "viewType", "", "onItemInflate", "", "Landroid/view/View;", "position", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"}, mv = {1, 1, 15})
public final class AdapterChallengeResultLevelList extends DLRecyclerAdapter<List<StageRecord>> {
    public boolean hasSuccess = true;

    @Override
    public Object getView(int viewType) {
        return Integer.valueOf(R.layout.item_game_challenge_level_result);
    }

    public AdapterChallengeResultLevelList(Context context) {
        super(context);
    }

    public final boolean getHasSuccess() {
        return this.hasSuccess;
    }

    public final void setHasSuccess(boolean hasSuccess) {
        this.hasSuccess = hasSuccess;
    }

    @Override
    public void onItemInflate(View view, int position, List<StageRecord> item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.playerList);
        Context context = view.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A failed challenge only fails its last stage
        boolean success;
        if (!this.hasSuccess && position >= CollectionsKt.getLastIndex(getList())) {
            success = false;
        } else {
            success = true;
        }
        RecyclerView playerList = (RecyclerView) view.findViewById(R.id.playerList);
        DLRecyclerAdapter<StageRecord> userListAdapter = new AdapterChallengeResultUserList(view.getContext(), success);
        userListAdapter.setItems(item);
        playerList.setAdapter(userListAdapter);
        TextView levelNameTv = (TextView) view.findViewById(R.id.levelNameTv);
        levelNameTv.setText("第" + (position + 1) + "关");
        TextView resultTv = (TextView) view.findViewById(R.id.resultTv);
        resultTv.setText(success ? "挑战成功" : "挑战失败");
        if (success) {
            resultTv = (TextView) view.findViewById(R.id.resultTv);
            resultTv.setText("挑战成功");
            TextView successTv = (TextView) view.findViewById(R.id.resultTv);
            successTv.setTextColor(ViewKt.colorSkinCompat(view, R.color.colorSuccess));
        } else {
            resultTv = (TextView) view.findViewById(R.id.resultTv);
            resultTv.setText("挑战失败");
            TextView failureTv = (TextView) view.findViewById(R.id.resultTv);
            failureTv.setTextColor(ViewKt.colorSkinCompat(view, R.color.colorDanger));
        }
    }
}
