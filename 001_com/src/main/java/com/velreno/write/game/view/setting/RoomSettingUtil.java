package com.velreno.write.game.view.setting;

import com.velreno.write.R;
import com.velreno.write.common.utils.SystemUtil;

import kotlin.math.MathKt;
import kotlin.Metadata;

@Metadata(d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006J \u0010\u0007\u001a\u00020\b2\b\u0010\u0005\u001a\u0004\u0018\u00010\u00062\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fJ\u0016\u0010\r\u001a\u00020\b2\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\f\u00a8\u0006\u000f", d2 = {"Lcom/velreno/write/game/view/setting/RoomSettingUtil;", "", "()V", "getRemainMinute", "", "roomInfo", "Lcom/velreno/write/common/entity/game/Room;", "initAutoStartTipAndEt", "", "tip", "Landroid/widget/TextView;", "et", "Landroid/widget/EditText;", "initPwEt", "pwEt", "app_release"}, mv = {1, 5, 1}, xi = 48)
public final class RoomSettingUtil {
    public static final com.velreno.write.game.view.setting.RoomSettingUtil INSTANCE = new RoomSettingUtil();

    private RoomSettingUtil() {
    }

    public final int getRemainMinute(@org.jetbrains.annotations.Nullable()
    com.velreno.write.common.entity.game.Room roomInfo) {
        long delayTime;
        Long delayValue;
        if (roomInfo != null && (delayValue = roomInfo.getDelayTime()) != null) {
            delayTime = delayValue;
        } else {
            delayTime = 0L;
        }
        long activeTime;
        Long activeValue;
        if (roomInfo != null && (activeValue = roomInfo.getActiveTime()) != null) {
            activeTime = activeValue;
        } else {
            activeTime = 0L;
        }
        if (delayTime == 0L) {
            return 0;
        }
        // Minutes left until the room starts automatically, rounded up
        return MathKt.roundToInt((float) Math.ceil((activeTime + delayTime - SystemUtil.INSTANCE.currentTimeMillis()) / 1000.0F / 60));
    }

    public final void initAutoStartTipAndEt(@org.jetbrains.annotations.Nullable()
    com.velreno.write.common.entity.game.Room roomInfo, @org.jetbrains.annotations.NotNull()
    android.widget.TextView tip, @org.jetbrains.annotations.NotNull()
    android.widget.EditText et) {
        long delayTime;
        Long delayValue;
        if (roomInfo != null && (delayValue = roomInfo.getDelayTime()) != null) {
            delayTime = delayValue;
        } else {
            delayTime = 0L;
        }
        if (delayTime == 0L) {
            tip.setText(tip.getContext().getString(R.string.autoStartTip));
            et.setHint("1-240\u5206\u949f");
        } else {
            boolean started = false;
            if (roomInfo != null) {
                Integer status = roomInfo.getStatus();
                if (status != null && status.intValue() == 2) {
                    started = true;
                }
            }
            if (started) {
                long delayMinutes = delayTime / 1000 / 60;
                et.setText(String.valueOf(delayMinutes));
                et.setHint("1-240\u5206\u949f");
                tip.setText("\u5f53\u524d\u6e38\u620f\u5df2\u5f00\u59cb"
                        + (Boolean.TRUE.equals(roomInfo.getLoopRoom())
                        ? "\uff0c\u672c\u623f\u95f4\u4e3a\u5faa\u73af\u623f\uff0c\u5c06\u5728\u672c\u5c40\u7ed3\u675f\u540e"
                        + delayMinutes + "\u5206\u949f\u81ea\u52a8\u5f00\u59cb\u4e0b\u4e00\u5c40" : ""));
            } else {
                int remainMinute = getRemainMinute(roomInfo);
                tip.setText("\u5f53\u524d\u5df2\u8bbe\u7f6e" + delayTime / 1000 / 60
                        + "\u5206\u949f\u540e\u81ea\u52a8\u5f00\u59cb\uff0c\u8fd8\u5269" + remainMinute + "\u5206\u949f");
                et.setHint(String.valueOf(remainMinute));
            }
        }
    }

    public final void initPwEt(@org.jetbrains.annotations.NotNull()
    com.velreno.write.common.entity.game.Room roomInfo, @org.jetbrains.annotations.NotNull()
    android.widget.EditText pwEt) {
        if (Boolean.TRUE.equals(roomInfo.getSecret())) {
            pwEt.setText(Boolean.TRUE.equals(roomInfo.getSecret()) ? "***********" : "");
            pwEt.setHint("4\u4f4d\u6570\u5bc6\u7801");
        }
    }
}
