package com.velreno.write.view.project.write.settingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.velreno.write.view.project.chapter_editor.plain.PlainEditText;
import com.velreno.write.R;
import com.velreno.write.common.adapter.AdapterAnyViewPager;
import com.velreno.write.view.project.write.NooyQuillEditorViewNew;
import com.velreno.write.view.project.write.settingview.page.appearanceSetting.AppearanceSettingPageView;
import com.velreno.write.view.project.write.settingview.page.assitant_setting.AssistantSettingView;
import com.velreno.write.view.project.write.settingview.page.marker.MarkerSettingView;
import com.velreno.write.view.project.write.settingview.page.other_setting.EditorOtherSettingView;
import com.velreno.write.view.project.write.settingview.page.typesetting.TypesettingView;

import app.view.ViewGroupUtilsKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

@SuppressLint(value = {"ViewConstructor"})
@Metadata(d1 = "\u0000R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0007\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0006\u0010\'\u001a\u00020\u001eJ\u0006\u0010(\u001a\u00020\u001eR\u0011\u0010\u0007\u001a\u00020\b\u00a2\u0006\b\n\u0000\u001a\u0004\b\t\u0010\nR\u0011\u0010\u000b\u001a\u00020\f\u00a2\u0006\b\n\u0000\u001a\u0004\b\r\u0010\u000eR\u0011\u0010\u000f\u001a\u00020\u0010\u00a2\u0006\b\n\u0000\u001a\u0004\b\u0011\u0010\u0012R$\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0013\u001a\u00020\u0005@FX\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u0011\u0010\u0018\u001a\u00020\u0019\u00a2\u0006\b\n\u0000\u001a\u0004\b\u001a\u0010\u001bR\u0014\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u001e0\u001dX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0011\u0010\u001f\u001a\u00020 \u00a2\u0006\b\n\u0000\u001a\u0004\b!\u0010\"R\u0011\u0010#\u001a\u00020$\u00a2\u0006\b\n\u0000\u001a\u0004\b%\u0010&\u00a8\u0006)", d2 = {"Lcom/velreno/write/view/project/write/settingview/EditorSettingView;", "Landroid/widget/LinearLayout;", "context", "Landroid/content/Context;", "editorView", "Lcom/velreno/write/view/project/write/NooyQuillEditorViewNew;", "(Landroid/content/Context;Lcom/velreno/write/view/project/write/NooyQuillEditorViewNew;)V", "adapter", "Lcom/velreno/write/common/adapter/AdapterAnyViewPager;", "getAdapter", "()Lcom/velreno/write/common/adapter/AdapterAnyViewPager;", "appearanceSettingPageView", "Lcom/velreno/write/view/project/write/settingview/page/appearanceSetting/AppearanceSettingPageView;", "getAppearanceSettingPageView", "()Lcom/velreno/write/view/project/write/settingview/page/appearanceSetting/AppearanceSettingPageView;", "assistantSettingView", "Lcom/velreno/write/view/project/write/settingview/page/assitant_setting/AssistantSettingView;", "getAssistantSettingView", "()Lcom/velreno/write/view/project/write/settingview/page/assitant_setting/AssistantSettingView;", "value", "getEditorView", "()Lcom/velreno/write/view/project/write/NooyQuillEditorViewNew;", "setEditorView", "(Lcom/velreno/write/view/project/write/NooyQuillEditorViewNew;)V", "markerSettingView", "Lcom/velreno/write/view/project/write/settingview/page/marker/MarkerSettingView;", "getMarkerSettingView", "()Lcom/velreno/write/view/project/write/settingview/page/marker/MarkerSettingView;", "onResume", "Lkotlin/Function0;", "", "otherSettingView", "Lcom/velreno/write/view/project/write/settingview/page/other_setting/EditorOtherSettingView;", "getOtherSettingView", "()Lcom/velreno/write/view/project/write/settingview/page/other_setting/EditorOtherSettingView;", "typesettingView", "Lcom/velreno/write/view/project/write/settingview/page/typesetting/TypesettingView;", "getTypesettingView", "()Lcom/velreno/write/view/project/write/settingview/page/typesetting/TypesettingView;", "onHide", "onShow", "app_release"}, mv = {1, 1, 15})
public final class EditorSettingView extends LinearLayout {
    public NooyQuillEditorViewNew editorView;
    public final AppearanceSettingPageView appearanceSettingPageView;
    public final TypesettingView typesettingView;
    public final AssistantSettingView assistantSettingView;
    public final EditorOtherSettingView otherSettingView;
    public final MarkerSettingView markerSettingView;
    public final AdapterAnyViewPager adapter;
    public Function0<Unit> onResume = NoOpOnResumeAction.INSTANCE;
    
    public final NooyQuillEditorViewNew getEditorView() {
        return editorView;
    }
    
    public final void setEditorView(NooyQuillEditorViewNew value) {
        editorView = value;
        appearanceSettingPageView.setEditorView(value);
    }
    
    public final AppearanceSettingPageView getAppearanceSettingPageView() {
        return appearanceSettingPageView;
    }
    
    public final TypesettingView getTypesettingView() {
        return typesettingView;
    }
    
    public final AssistantSettingView getAssistantSettingView() {
        return assistantSettingView;
    }
    
    public final EditorOtherSettingView getOtherSettingView() {
        return otherSettingView;
    }
    
    public final MarkerSettingView getMarkerSettingView() {
        return markerSettingView;
    }
    
    public final AdapterAnyViewPager getAdapter() {
        return adapter;
    }
    
    public final void onHide() {
        List<View> viewList = adapter.getViewList();
        ViewPager pager = findViewById(R.id.editorSettingViewPager);
        Object current = viewList.get(pager.getCurrentItem());
        IEditorSettingPage page = current instanceof IEditorSettingPage ? (IEditorSettingPage) current : null;
        if (page != null) {
            page.onHide();
        }
    }
    
    public final void onShow() {
        MarkerSettingView markerSettingView = this.markerSettingView;
        PlainEditText contentEditor = editorView.getChapterEditorView().getContentEditor();
        if (contentEditor != null) {
            markerSettingView.setQuill(contentEditor);
            List<View> viewList = adapter.getViewList();
            ViewPager pager = findViewById(R.id.editorSettingViewPager);
            Object current = viewList.get(pager.getCurrentItem());
            IEditorSettingPage page = current instanceof IEditorSettingPage ? (IEditorSettingPage) current : null;
            if (page != null) {
                page.onShow();
            }
        }
    }
    
    public EditorSettingView(Context context, NooyQuillEditorViewNew editorView) {
        super(context);
        this.editorView = editorView;
        appearanceSettingPageView = new AppearanceSettingPageView(context, editorView);
        typesettingView = new TypesettingView(context);
        assistantSettingView = new AssistantSettingView(context);
        otherSettingView = new EditorOtherSettingView(context);
        markerSettingView = new MarkerSettingView(context, editorView.getChapterEditorView().getContentEditor());
        this.adapter = new AdapterAnyViewPager();
        ViewGroupUtilsKt.setContentLayout(this, R.layout.view_editor_setting);
        AdapterAnyViewPager adapter = this.adapter;
        adapter.addView("\u663e\u793a", appearanceSettingPageView);
        adapter.addView("\u6392\u7248", typesettingView);
        adapter.addView("\u8f85\u52a9", assistantSettingView);
        adapter.addView("\u5176\u5b83", otherSettingView);
        ViewPager pager = findViewById(R.id.editorSettingViewPager);
        pager.setAdapter(this.adapter);
    }
}
