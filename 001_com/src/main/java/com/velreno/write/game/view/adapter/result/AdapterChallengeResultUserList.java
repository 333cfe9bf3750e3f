package com.velreno.write.game.view.adapter.result;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.game.StageRecord;
import com.velreno.write.common.entity.ucenter.User;
import com.velreno.write.common.utils.OssUtil;
import com.velreno.write.common.utils.UserInfoManager;
import com.velreno.write.common.utils.extensions.ViewKt;

import app.view.ViewUtilsKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;


@Metadata(d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0015\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\rH\u0016J$\u0010\u000e\u001a\u00020\u000f*\u00020\u00102\u0006\u0010\u0011\u001a\u00020\r2\u0006\u0010\u0012\u001a\u00020\u00022\u0006\u0010\u0013\u001a\u00020\u0014H\u0016R\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\t\u00a8\u0006\u0015", d2 = {"Lcom/velreno/write/game/view/adapter/result/AdapterChallengeResultUserList;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/common/entity/game/StageRecord;", "context", "Landroid/content/Context;", "hasSuccess", "", "(Landroid/content/Context;Z)V", "getHasSuccess", "()Z", "getView", "", "viewType", "", "onItemInflate", "", "Landroid/view/View;", "position", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"}, mv = {1, 1, 15})
public final class AdapterChallengeResultUserList extends DLRecyclerAdapter<StageRecord> {
    public final boolean hasSuccess;

    @Override
    public Object getView(int viewType) {
        return Integer.valueOf(R.layout.item_game_challenge_result_player);
    }

    public AdapterChallengeResultUserList(Context context, boolean hasSuccess) {
        super(context);
        this.hasSuccess = hasSuccess;
    }

    public final boolean getHasSuccess() {
        return this.hasSuccess;
    }

    @Override
    public void onItemInflate(final View view, final int position, final StageRecord item, final DLRecyclerAdapter.DLViewHolder viewHolder) {
        UserInfoManager manager = UserInfoManager.INSTANCE;
        Integer userId = item.getUserId();
        if (userId != null) {
            // Binds the item again once the user info has been loaded
            User userInfo = manager.getUserInfo(userId.intValue(), true, new Function1<User, Unit>() {
                @Override
                public Unit invoke(User user) {
                    AdapterChallengeResultUserList.this.onItemInflate(view, position, item, viewHolder);
                    return Unit.INSTANCE;
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.valueTv);
            Integer count = item.getCount();
            String countText = count != null ? String.valueOf(count.intValue()) : null;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(countText);
            stringBuilder.append((char) 23383);
            textView.setText(stringBuilder.toString());
            textView = (TextView) view.findViewById(R.id.vipTagTv);
            ViewUtilsKt.setGone(textView);
            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            nameTv.setTextColor(ViewKt.colorSkinCompat(view, R.color.mainTextColor));
            nameTv = (TextView) view.findViewById(R.id.nameTv);
            String name = null;
            if (userInfo != null) {
                name = userInfo.getName();
            }
            if (name == null) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("用户");
                stringBuilder2.append(item.getUserId());
                name = stringBuilder2.toString();
            }
            nameTv.setText(name);
            if (position == 0 && this.hasSuccess) {
                ImageView userRoleIv = (ImageView) view.findViewById(R.id.userRoleIv);
                ViewUtilsKt.setVisible(userRoleIv);
                ((ImageView) view.findViewById(R.id.userRoleIv)).setImageResource(R.drawable.ic_medal);
            } else {
                Integer role = item.getRole();
                if (role == null || role.intValue() != 2) {
                    ImageView userRoleIv = (ImageView) view.findViewById(R.id.userRoleIv);
                    ViewUtilsKt.setGone(userRoleIv);
                } else {
                    ImageView userRoleIv = (ImageView) view.findViewById(R.id.userRoleIv);
                    ViewUtilsKt.setVisible(userRoleIv);
                    ((ImageView) view.findViewById(R.id.userRoleIv)).setImageResource(R.drawable.ic_game_user_role_viewer);
                }
            }
            RequestManager requestManager = Glide.with(view);
            OssUtil ossUtil = OssUtil.INSTANCE;
            String avatarUrl = userInfo != null ? userInfo.getAvatarUrl() : null;
            if (avatarUrl == null) {
                avatarUrl = "";
            }
            requestManager.load(ossUtil.buildSmallAvatarUrl(avatarUrl, AdapterPkResultList.Companion.getTimestamp())).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(ViewUtilsKt.loadDrawableRes(view, R.drawable.ic_default_avatar)).transform(new RoundedCorners(999)).into((ImageView) view.findViewById(R.id.avatarIv));
        }
    }
}
