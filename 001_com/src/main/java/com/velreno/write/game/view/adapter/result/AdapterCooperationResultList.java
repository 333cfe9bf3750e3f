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
import com.velreno.write.common.entity.game.CooperationRecord;
import com.velreno.write.common.entity.ucenter.User;
import com.velreno.write.common.utils.OssUtil;
import com.velreno.write.common.utils.UserInfoManager;
import com.velreno.write.common.utils.extensions.ViewKt;

import app.view.ViewUtilsKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;


@Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0016J$\u0010\n\u001a\u00020\u000b*\u00020\f2\u0006\u0010\r\u001a\u00020\t2\u0006\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0010H\u0016\u00a8\u0006\u0011", d2 = {"Lcom/velreno/write/game/view/adapter/result/AdapterCooperationResultList;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/common/entity/game/CooperationRecord;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getView", "", "viewType", "", "onItemInflate", "", "Landroid/view/View;", "position", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"}, mv = {1, 1, 15})
public final class AdapterCooperationResultList extends DLRecyclerAdapter<CooperationRecord> {
    @Override
    public Object getView(int viewType) {
        return Integer.valueOf(R.layout.item_game_cooperation_result_list);
    }

    public AdapterCooperationResultList(Context context) {
        super(context);
    }

    @Override
    public void onItemInflate(final View view, final int position, final CooperationRecord item, final DLRecyclerAdapter.DLViewHolder viewHolder) {
        UserInfoManager manager = UserInfoManager.INSTANCE;
        Integer userId = item.getUserId();
        if (userId != null) {
            // Binds the item again once the user info has been loaded
            User userInfo = manager.getUserInfo(userId.intValue(), true, new Function1<User, Unit>() {
                @Override
                public Unit invoke(User user) {
                    AdapterCooperationResultList.this.onItemInflate(view, position, item, viewHolder);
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
            TextView vipTagTv = (TextView) view.findViewById(R.id.vipTagTv);
            ViewUtilsKt.setGone(vipTagTv);
            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            nameTv.setTextColor(ViewKt.colorSkinCompat(view, R.color.mainTextColor));
            TextView nameTextView = (TextView) view.findViewById(R.id.nameTv);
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
            nameTextView.setText(name);
            Integer role = item.getRole();
            if (role == null || role.intValue() != 2) {
                ImageView userRoleIv = (ImageView) view.findViewById(R.id.userRoleIv);
                ViewUtilsKt.setGone(userRoleIv);
            } else {
                ImageView userRoleIv = (ImageView) view.findViewById(R.id.userRoleIv);
                ViewUtilsKt.setVisible(userRoleIv);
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
