/*
 * Binds room summaries into list rows, and supplies an empty placeholder with a tip and no button.
 * A row shows a coloured header with the mode label and room number, plus loop and lock icons.
 * Below that come the name, description, status, player count, target, cost line and a rounded
 * avatar. Header colour and mode name come from GameUtils, keyed by the config's mode. The ticket
 * price comes from GameState's shared per-mode GameInfo map. When a room has no config, nothing on
 * the row is set.
 */
package com.velreno.write.game.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.view.ViewUtilsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.game.GameConfig;
import com.velreno.write.common.entity.game.GameInfo;
import com.velreno.write.common.entity.game.vo.RoomVo;
import com.velreno.write.common.utils.extensions.ViewKt;
import com.velreno.write.game.GameUtils;
import com.velreno.write.game.state.GameState;
import com.velreno.write.view.project.EmptyView;

public final class AdapterGameRoom extends DLRecyclerAdapter<RoomVo> {
    public AdapterGameRoom(Context context) {
        super(context);
        setShowEmptyView(true);
    }

    @Override
    public Object getView(int viewType) {
        return R.layout.item_funny_write_room;
    }

    @Override
    public void onItemInflate(View itemView, int position, RoomVo item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        TextView textView;
        GameConfig config = (GameConfig) item.getConfig();
        if (config != null) {
            View view = itemView;
            // Each mode has its own header colour and label; a null mode counts as unknown.
            Integer mode = config.getMode();
            int modeValue = mode != null ? mode.intValue() : -1;
            int headColor = GameUtils.INSTANCE.getGameModeColor(modeValue);
            StringBuilder sb = new StringBuilder(GameUtils.INSTANCE.getGameModeName(modeValue));
            // Only mode 1 gets a suffix. Type 2 labels it a time race; any other or null type
            // labels it a word-count race.
            if (modeValue == 1) {
                Integer type = config.getType();
                sb.append((type != null && type.intValue() == 2) ? "（时间赛）" : "（字数赛）");
            }
            // Rooms that are no longer waiting get the "started" header colour
            Integer currentStatus = item.getStatus();
            // A null status also counts as not waiting, so it too replaces the mode colour with
            // the started colour.
            if (currentStatus == null || currentStatus.intValue() != 1) {
                headColor = ViewKt.colorSkinCompat(view, R.color.funnyWriteStartedBgColor);
            }
            View header = itemView.findViewById(R.id.funnyWriteRoomHeader);
            header.setBackgroundTintList(ColorStateList.valueOf(headColor));
            textView = (TextView) itemView.findViewById(R.id.funnyWriteTypeNameTv);
            textView.setText(sb.toString());
            textView = (TextView) itemView.findViewById(R.id.funnyWriteRoomNumTv);
            StringBuilder roomNumText = new StringBuilder();
            roomNumText.append("No.");
            Integer id = item.getId();
            // A null room id is shown as "No.-1".
            roomNumText.append(id != null ? id.intValue() : -1);
            textView.setText(roomNumText.toString());
            // Both branches set the loop icon's visibility explicitly, so a recycled row never
            // keeps the previous room's icon state.
            if (Boolean.TRUE.equals(item.getLoopRoom())) {
                ImageView loopIv = (ImageView) itemView.findViewById(R.id.funnyWriteRoomLoopIv);
                ViewUtilsKt.setVisible(loopIv);
            } else {
                ImageView loopIv = (ImageView) itemView.findViewById(R.id.funnyWriteRoomLoopIv);
                ViewUtilsKt.setGone(loopIv);
            }
            // The lock icon is only shown for secret rooms that actually have a password
            ImageView imageView = null;
            if (Boolean.TRUE.equals(item.getSecret())) {
                CharSequence password = item.getPassword();
                if (!(password == null || password.length() == 0)) {
                    imageView = (ImageView) itemView.findViewById(R.id.funnyWriteRoomLockIv);
                    ViewUtilsKt.setVisible(imageView);
                }
            }
            // imageView is still null only when the lock icon was not shown above, so reaching
            // here means it must be hidden.
            if (imageView == null) {
                imageView = (ImageView) itemView.findViewById(R.id.funnyWriteRoomLockIv);
                ViewUtilsKt.setGone(imageView);
            }
            textView = (TextView) itemView.findViewById(R.id.roomNameTv);
            String name = item.getName();
            textView.setText(name == null ? "无名称" : name);
            textView = (TextView) itemView.findViewById(R.id.roomDescTv);
            String description = item.getDescription();
            textView.setText(description == null ? "暂无描述" : description);
            textView = (TextView) itemView.findViewById(R.id.roomStatusTv);
            Integer status = item.getStatus();
            // Status 1 shows waiting and 2 shows started; any other value, including null, shows
            // ended.
            String statusText = "已结束";
            if (status != null && status.intValue() == 1) {
                statusText = "等待中";
            } else if (status != null && status.intValue() == 2) {
                statusText = "已开始";
            }
            textView.setText(statusText);
            textView = (TextView) itemView.findViewById(R.id.roomPlayerNumTv);
            // Shows current over maximum players, e.g. 3 and 8 give "3/8".
            textView.setText(item.getNum() + "/" + item.getSize());
            textView = (TextView) itemView.findViewById(R.id.roomAimTv);
            Integer mode2 = config.getMode();
            String aimText = "";
            // Target text depends on the mode. Mode 1 shows a word count, or minutes when type is
            // 2, and mode 2 shows words per person. Mode 4 shows levels plus words, e.g. levelNum
            // 3 and targetCount 500 give "3关 500字". Any other or null mode shows a plain word
            // count.
            if (mode2 != null && mode2.intValue() == 1) {
                Integer type2 = config.getType();
                if (type2 == null || type2.intValue() != 2) {
                    aimText = config.getTargetCount() + "字";
                } else {
                    aimText = config.getTargetTime() + "分钟";
                }
            } else if (mode2 != null && mode2.intValue() == 2) {
                aimText = config.getTargetCount() + "字/人";
            } else if (mode2 == null || mode2.intValue() != 4) {
                aimText = config.getTargetCount() + "字";
            } else {
                aimText = config.getLevelNum() + "关 " + config.getTargetCount() + "字";
            }
            textView.setText(aimText);
            // The ticket price stays 0 when the shared map, the mode's entry or its price is
            // missing. The lookup is keyed by the room's own mode rather than the config mode, and
            // a null mode uses key -1.
            int gamePrice = 0;
            SparseArray<GameInfo> gameInfoMap = GameState.INSTANCE.getGameInfoMap();
            if (gameInfoMap != null) {
                Integer itemMode = item.getMode();
                GameInfo info = gameInfoMap.get(itemMode != null ? itemMode.intValue() : -1);
                if (info != null) {
                    Integer price = info.getPrice();
                    if (price != null) {
                        gamePrice = price;
                    }
                }
            }
            Integer payCoin = config.getPayCoin();
            // A null payCoin counts as no deposit.
            int gameDeposit = payCoin != null ? payCoin : 0;
            textView = (TextView) itemView.findViewById(R.id.gameCostTv);
            StringBuilder costText = new StringBuilder();
            // The deposit appears only when positive. payCoin 50 with price 10 gives "押金：50
            // 门票：10", while payCoin 0 gives just "门票：10".
            costText.append(gameDeposit > 0 ? "押金：" + gameDeposit + "  " : "");
            costText.append("门票：");
            costText.append(gamePrice);
            textView.setText(costText.toString());
            // The default avatar drawable is shown while the image loads.
            RequestBuilder requestBuilder = (RequestBuilder) Glide.with(itemView.getContext()).load(item.getAvatar()).placeholder(R.drawable.ic_default_avatar);
            // The radius is far larger than any avatar, so the corners meet and a square avatar
            // comes out round.
            RoundedCorners roundedCorners = new RoundedCorners(99999);
            ImageView avatarIv = (ImageView) itemView.findViewById(R.id.roomAvatarIv);
            ((RequestBuilder) requestBuilder.transform(roundedCorners)).into(avatarIv);
        }
    }

    @Override
    public Object getEmptyView() {
        // The empty state shows only a tip; its action button is hidden.
        EmptyView emptyView = new EmptyView(getContext());
        emptyView.setEmptyTip("暂时没有房间");
        emptyView.hideEmptyButton();
        return emptyView;
    }
}
