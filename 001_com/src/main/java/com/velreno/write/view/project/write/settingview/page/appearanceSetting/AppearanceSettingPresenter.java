package com.velreno.write.view.project.write.settingview.page.appearanceSetting;

import com.velreno.write.R;
import com.velreno.write.common.setting.EditorSetting;
import com.velreno.write.common.setting.EditorSettingKt;
import com.velreno.write.common.utils.extensions.ContextKt;

import kotlin.collections.CollectionsKt;

@kotlin.Metadata(d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\r\u0012\u0006\u0010\u0004\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\u0005J!\u0010\u0006\u001a\u00020\u00072\u0017\u0010\b\u001a\u0013\u0012\u0004\u0012\u00020\n\u0012\u0004\u0012\u00020\u00070\t\u00a2\u0006\u0002\b\u000bH\u0016J\u0010\u0010\f\u001a\u00020\u00072\u0006\u0010\r\u001a\u00020\u000eH\u0016\u00a8\u0006\u000f"}, d2 = {"Lcom/velreno/write/view/project/write/settingview/page/appearanceSetting/AppearanceSettingPresenter;", "Lcom/velreno/write/common/mvp/IBasePresenter;", "Lcom/velreno/write/view/project/write/settingview/page/appearanceSetting/IAppearanceSettingView;", "Lcom/velreno/write/view/project/write/settingview/page/appearanceSetting/IAppearanceSettingPresenter;", "view", "(Lcom/velreno/write/view/project/write/settingview/page/appearanceSetting/IAppearanceSettingView;)V", "editSetting", "", "block", "Lkotlin/Function1;", "Lcom/velreno/write/common/setting/EditorSetting;", "Lkotlin/ExtensionFunctionType;", "init", "context", "Landroid/content/Context;", "app_release"}, mv = {1, 1, 15})
public final class AppearanceSettingPresenter extends com.velreno.write.common.mvp.IBasePresenter<com.velreno.write.view.project.write.settingview.page.appearanceSetting.IAppearanceSettingView> implements com.velreno.write.view.project.write.settingview.page.appearanceSetting.IAppearanceSettingPresenter {
    
    public AppearanceSettingPresenter(@org.jetbrains.annotations.NotNull()
    com.velreno.write.view.project.write.settingview.page.appearanceSetting.IAppearanceSettingView view) {
        super(view);
    }
    
    @java.lang.Override()
    public void init(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        getView().onBackgroundColorListLoaded(CollectionsKt.arrayListOf(new Integer[]{
                ContextKt.colorSkinCompat(context, R.color.editorBg0),
                ContextKt.colorSkinCompat(context, R.color.editorBg1),
                ContextKt.colorSkinCompat(context, R.color.editorBg2),
                ContextKt.colorSkinCompat(context, R.color.editorBg3),
                ContextKt.colorSkinCompat(context, R.color.editorBg4),
                ContextKt.colorSkinCompat(context, R.color.editorBg5)}));
        getView().onTextColorListLoaded(CollectionsKt.arrayListOf(new Integer[]{
                ContextKt.colorSkinCompat(context, R.color.textColor1),
                ContextKt.colorSkinCompat(context, R.color.textColor2),
                ContextKt.colorSkinCompat(context, R.color.textColor3),
                ContextKt.colorSkinCompat(context, R.color.textColor4),
                ContextKt.colorSkinCompat(context, R.color.textColor5),
                ContextKt.colorSkinCompat(context, R.color.textColor6)}));
        getView().onEditorSettingLoaded(EditorSetting.Companion.getInstance());
    }
    
    @java.lang.Override()
    public void editSetting(@org.jetbrains.annotations.NotNull()
    kotlin.jvm.functions.Function1<? super com.velreno.write.common.setting.EditorSetting, kotlin.Unit> block) {
        EditorSettingKt.editEditorSetting(block);
    }
}
