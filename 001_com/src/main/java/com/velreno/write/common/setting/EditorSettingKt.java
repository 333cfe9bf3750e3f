package com.velreno.write.common.setting;

import com.google.gson.Gson;
import com.velreno.write.common.constants.DataPaths;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

import java.io.File;

@Metadata(d1 = "\0\u001a\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\u001f\u0010\u0004\u001a\u00020\u00052\u0017\u0010\u0006\u001a\u0013\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00050\u0007\u00a2\u0006\u0002\b\b\"\u0011\u0010\0\u001a\u00020\u00018F\u00a2\u0006\u0006\u001a\u0004\b\u0002\u0010\u0003\u00a8\u0006\t", d2 = {"editorSetting",
        "Lcom/velreno/write/common/setting/EditorSetting;", "getEditorSetting",
        "()Lcom/velreno/write/common/setting/EditorSetting;", "editEditorSetting", "", "block", "Lkotlin/Function1;",
        "Lkotlin/ExtensionFunctionType;", "common_release"}, mv = {1, 1, 15})
public final class EditorSettingKt {
    public static final EditorSetting getEditorSetting() {
        return EditorSetting.Companion.getInstance();
    }

    public static final synchronized void editEditorSetting(Function1<? super EditorSetting, Unit> block) {
        block.invoke(EditorSetting.Companion.getInstance());
        File file = new File(DataPaths.INSTANCE.getEDITOR_SETTING_PATH());
        file.getParentFile().mkdirs();
        String json = new Gson().toJson(EditorSetting.Companion.getInstance());
        FilesKt.writeText(file, json, Charsets.UTF_8);
        EditorSetting.Companion.getCurEditorTheme().save();
    }
}
