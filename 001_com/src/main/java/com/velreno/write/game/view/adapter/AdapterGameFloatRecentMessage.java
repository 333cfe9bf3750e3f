/*
 * Binds chat records into list rows and supplies a placeholder for when the list is empty. Each
 * row shows the sender's name in the primary colour, then the message text. For each row, the
 * sender id is parsed to an int and looked up through UserInfoManager. The lookup's callback
 * redraws that row once the user info arrives. Until then the name falls back to the raw id or a
 * fixed label. The placeholder is a small centred text that reports an item click when tapped.
 */
package com.velreno.write.game.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.view.ViewUtilsKt;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.chat.ChatRecordEntity;
import com.velreno.write.common.entity.ucenter.User;
import com.velreno.write.common.utils.UserInfoManager;
import com.velreno.write.common.utils.extensions.ViewKt;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class AdapterGameFloatRecentMessage extends DLRecyclerAdapter<ChatRecordEntity> {
    public AdapterGameFloatRecentMessage(Context context) {
        super(context);
        setShowEmptyView(true);
    }

    @Override
    public Object getView(int viewType) {
        return R.layout.item_funny_write_float_recent_message;
    }

    @Override
    public void onItemInflate(View itemView, final int position, ChatRecordEntity item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        UserInfoManager userInfoManager = UserInfoManager.INSTANCE;
        String fromId = item.getFromId();
        // A missing or non-numeric fromId becomes user id 0: "42" gives 42, while "abc" or null
        // gives 0.
        int userId = 0;
        if (fromId != null) {
            Integer parsedId = StringsKt.toIntOrNull(fromId);
            if (parsedId != null) {
                userId = parsedId.intValue();
            }
        }
        // Redraw this row once the sender's info has been loaded
        User userInfo = userInfoManager.getUserInfo(userId, false, user -> {
            notifyItemChanged(position);
            return Unit.INSTANCE;
        });
        String senderName;
        // Id "-1" marks a system message and gets the fixed system label whatever the lookup
        // returned. Otherwise the name falls back from the loaded user name to the raw fromId,
        // then to the "unknown" label.
        if ("-1".equals(item.getFromId())) {
            senderName = "系统";
        } else {
            senderName = userInfo != null ? userInfo.getName() : null;
            if (senderName == null) {
                senderName = item.getFromId();
            }
            if (senderName == null) {
                senderName = "未知";
            }
        }
        // An empty name, such as a loaded user whose name is blank, is replaced by the id text so
        // the row never starts with a bare colon.
        if (senderName.length() == 0) {
            senderName = String.valueOf(item.getFromId());
        }
        TextView view = (TextView) itemView.findViewById(R.id.messageTv);
        SpannableString string = new SpannableString(senderName + "：" + item.getContent());
        // The span covers the name plus the full-width colon, so for the name "Ann" it covers
        // indices 0 to 4. The message content keeps the default text colour.
        string.setSpan(new ForegroundColorSpan(ViewKt.colorSkinCompat(itemView, R.color.colorPrimary)), 0, senderName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(string);
    }

    @Override
    public Object getEmptyView() {
        TextView view = new TextView(getContext());
        view.setTextColor(ViewKt.colorSkinCompat(view, R.color.subTextColor));
        // dimen returns a pixel size, which is why the unit is COMPLEX_UNIT_PX rather than sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, org.jetbrains.anko.DimensionsKt.dimen(view.getContext(), R.dimen.smallTextSize));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText("暂无新消息");
        // Clicking the placeholder reports an item click with an empty record at position -1
        ViewUtilsKt.setOnClickHandler(view, it -> {
            performItemClick(getRecyclerView(), new ChatRecordEntity(), -1);
            return Unit.INSTANCE;
        });
        return view;
    }
}
