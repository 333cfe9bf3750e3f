package com.velreno.write.common.setting;

import com.velreno.write.common.constants.DataPaths;
import com.velreno.write.common.utils.gson.GsonKt;

import kotlin.Metadata;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;

@Metadata(d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
        "Lcom/velreno/write/common/setting/CommonSetting;", "invoke"}, mv = {1, 1, 15})
public final class CommonSetting$Companion$instance$2 extends Lambda<com.velreno.write.common.setting.CommonSetting> implements Function0<com.velreno.write.common.setting.CommonSetting> {
    public static final com.velreno.write.common.setting.CommonSetting$Companion$instance$2 INSTANCE = new CommonSetting$Companion$instance$2();
    
    public CommonSetting$Companion$instance$2() {
        super(0);
    }
    
    /**
     * 从设置文件读取设置，读取失败时使用默认设置
     */
    @java.lang.Override()
    public final com.velreno.write.common.setting.CommonSetting invoke() {
        try {
            Object setting = GsonKt.getGson()
                    .fromJson(FilesKt.readText(new File(DataPaths.INSTANCE.getCOMMON_SETTING_PATH()), kotlin.text.Charsets.UTF_8), CommonSetting.class);
            if (setting != null) {
                return (CommonSetting) setting;
            }
            throw new NullPointerException();
        } catch (Exception e) {
            return new CommonSetting();
        }
    }
}
