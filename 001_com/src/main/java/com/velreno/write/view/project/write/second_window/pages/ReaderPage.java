package com.velreno.write.view.project.write.second_window.pages;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.example.newbiechen.ireader.model.local.ReadSettingManager;
import com.velreno.router.Router;
import com.velreno.write.common.modal.ToolItem;
import com.velreno.write.common.setting.EditorSetting;
import com.velreno.write.common.setting.ReaderSettingKt;
import com.velreno.write.view.toolbar.SimpleToolbar;

import app.view.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.anko.DimensionsKt;

@com.velreno.router.annotation.Route(path = "content/editorSecondWindow/reader")
@kotlin.Metadata(d1 = {"\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\b\u0007\u0018\0 )2\u00020\u00012\u00020\u00022\u00020\u0003:\u0001)B\r\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u001e\u001a\u00020\u001fH\u0007J\u0010\u0010 \u001a\u00020\u001f2\u0006\u0010!\u001a\u00020\"H\u0007J\b\u0010#\u001a\u00020\u001fH\u0007J\b\u0010$\u001a\u00020\u001fH\u0007J\b\u0010%\u001a\u00020\u001fH\u0007J\u0006\u0010&\u001a\u00020\u001fJ\u0006\u0010'\u001a\u00020\u001fJ\u0006\u0010(\u001a\u00020\u001fR$\u0010\t\u001a\u00020\b2\u0006\u0010\u0007\u001a\u00020\b@VX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u0014\u0010\u000e\u001a\u00020\u000fX\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011R\u001e\u0010\u0012\u001a\u00020\u00138\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u001e\u0010\u0018\u001a\u00020\u00198\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001d\u00a8\u0006*"}, d2 = {"Lcom/velreno/write/view/project/write/second_window/pages/ReaderPage;", "Lcom/velreno/write/view/project/write/second_window/ISecondWindowPage;", "Lcom/velreno/write/view/project/reader/NooyReaderView;", "Landroidx/lifecycle/LifecycleObserver;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "value", "", "pageTextColor", "getPageTextColor", "()I", "setPageTextColor", "(I)V", "pageTitle", "", "getPageTitle", "()Ljava/lang/String;", "routeView", "Lcom/velreno/router/view/RouteView;", "getRouteView", "()Lcom/velreno/router/view/RouteView;", "setRouteView", "(Lcom/velreno/router/view/RouteView;)V", "secondWindow", "Lcom/velreno/write/view/project/write/second_window/EditorSecondWindow;", "getSecondWindow", "()Lcom/velreno/write/view/project/write/second_window/EditorSecondWindow;", "setSecondWindow", "(Lcom/velreno/write/view/project/write/second_window/EditorSecondWindow;)V", "onActivityDestroy", "", "onBackgroundChanged", "drawable", "Landroid/graphics/drawable/Drawable;", "onHide", "onResume", "onRouteDestroy", "refreshChapterContent", "registerLifecycle", "unregisterLifecycle", "Companion", "app_release"}, mv = {1, 1, 15})
public final class ReaderPage extends com.velreno.write.view.project.reader.NooyReaderView implements com.velreno.write.view.project.write.second_window.ISecondWindowPage, androidx.lifecycle.LifecycleObserver {
    @com.velreno.router.annotation.RouteViewData()
    @org.jetbrains.annotations.NotNull()
    public com.velreno.router.view.RouteView routeView;
    @com.velreno.router.annotation.RouteData()
    @org.jetbrains.annotations.NotNull()
    public com.velreno.write.view.project.write.second_window.EditorSecondWindow secondWindow;
    public int pageTextColor;
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String pageTitle = "文本阅读器";
    public static final com.velreno.write.view.project.write.second_window.pages.ReaderPage.Companion Companion = new com.velreno.write.view.project.write.second_window.pages.ReaderPage.Companion();
    public static final java.lang.String PATH = "content/editorSecondWindow/reader";
    
    @java.lang.Override()
    public int getPageTextColor() {
        return pageTextColor;
    }
    
    @java.lang.Override()
    public void setPageTextColor(int value) {
        this.pageTextColor = value;
        if (ReaderSettingKt.getReaderSetting().getSplitWindowThemeImmersed()) {
            setContentColor(value);
        }
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String getPageTitle() {
        return pageTitle;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.velreno.router.view.RouteView getRouteView() {
        return routeView;
    }
    
    public final void setRouteView(@org.jetbrains.annotations.NotNull()
    com.velreno.router.view.RouteView routeView) {
        this.routeView = routeView;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.velreno.write.view.project.write.second_window.EditorSecondWindow getSecondWindow() {
        return secondWindow;
    }
    
    public final void setSecondWindow(@org.jetbrains.annotations.NotNull()
    com.velreno.write.view.project.write.second_window.EditorSecondWindow secondWindow) {
        this.secondWindow = secondWindow;
    }
    
    @com.velreno.router.annotation.OnRouteEvent(eventName = "on:hide")
    public final void onHide() {
        onPause();
    }
    
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        if (!ReaderSettingKt.getReaderSetting().getSplitWindowThemeImmersed()) {
            setContentColor(ReaderSettingKt.getReaderSetting().getTextColor());
            setReaderBackground(new ColorDrawable(ReaderSettingKt.getReaderSetting().getBackgroundColor()));
        }
        setTextSize(ReaderSettingKt.getReaderSetting().getTextSize());
        ReadSettingManager instance = ReadSettingManager.getInstance();
        setPageMode(instance.getPageMode());
    }
    
    @com.velreno.router.annotation.OnRouteEvent(eventName = "on:destroy")
    public final void onRouteDestroy() {
        onDestroy();
        unregisterLifecycle();
    }
    
    @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
    public final void onActivityDestroy() {
        onRouteDestroy();
    }
    
    public final void registerLifecycle() {
        Context context = getContext();
        LifecycleOwner owner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
        if (owner != null) {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
    }
    
    public final void unregisterLifecycle() {
        Context context = getContext();
        LifecycleOwner owner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
        if (owner != null) {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
    }
    
    public final void refreshChapterContent() {
        refresh();
        ViewUtilsKt.showToastMessage(this, "\u5237\u65b0\u6210\u529f");
        hideMenu();
    }
    
    @com.velreno.router.annotation.OnRouteEvent(eventName = "event/editorBackgroundChanged")
    public final void onBackgroundChanged(@org.jetbrains.annotations.NotNull()
    android.graphics.drawable.Drawable drawable) {
        if (ReaderSettingKt.getReaderSetting().getSplitWindowThemeImmersed()) {
            if (drawable instanceof ColorDrawable) {
                setReaderBackground(new ColorDrawable(((ColorDrawable) drawable).getColor()));
            } else {
                setReaderBackground(null);
            }
        }
    }
    
    public ReaderPage(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super(context);
        Router.INSTANCE.register(this);
        pageTextColor = -16776961;
        onBackgroundChanged(EditorSetting.Companion.getInstance().getBackgroundDrawable(context));
        hideStatusBar();
        ((SimpleToolbar) findViewById(com.velreno.write.R.id.readToolbar)).getToolGroup().setMaxShowToolNum(3);
        SimpleToolbar toolbar = (SimpleToolbar) findViewById(com.velreno.write.R.id.readToolbar);
        ToolItem[] items = new ToolItem[4];
        Drawable openFileIcon = ViewUtilsKt.loadDrawableRes(this, com.velreno.write.R.drawable.ic_open);
        Function1<View, Unit> openFileAction = it -> {
            chooseFile();
            hideMenu();
            return Unit.INSTANCE;
        };
        Router.INSTANCE.register(this);
        ToolItem openFileItem = new ToolItem("\u6253\u5f00\u6587\u4ef6", openFileIcon, openFileAction);
        Router.INSTANCE.register(this);
        items[0] = openFileItem;
        Drawable openBookIcon = ViewUtilsKt.loadDrawableRes(this, com.velreno.write.R.drawable.ic_book_unselected);
        Function1<View, Unit> openBookAction = it -> {
            chooseBook();
            hideMenu();
            return Unit.INSTANCE;
        };
        Router.INSTANCE.register(this);
        ToolItem openBookItem = new ToolItem("\u6253\u5f00\u4e66\u7c4d", openBookIcon, openBookAction);
        Router.INSTANCE.register(this);
        items[1] = openBookItem;
        Drawable historyIcon = ViewUtilsKt.loadDrawableRes(this, com.velreno.write.R.drawable.ic_history);
        Function1<View, Unit> historyAction = it -> {
            showHistory();
            hideMenu();
            return Unit.INSTANCE;
        };
        Router.INSTANCE.register(this);
        ToolItem historyItem = new ToolItem("\u5386\u53f2\u9605\u8bfb", historyIcon, historyAction);
        Router.INSTANCE.register(this);
        items[2] = historyItem;
        Drawable refreshIcon = ViewUtilsKt.loadDrawableRes(this, com.velreno.write.R.drawable.ic_refresh);
        Function1<View, Unit> refreshAction = it -> {
            refreshChapterContent();
            return Unit.INSTANCE;
        };
        Router.INSTANCE.register(this);
        ToolItem refreshItem = new ToolItem("\u5237\u65b0", refreshIcon, refreshAction);
        Router.INSTANCE.register(this);
        items[3] = refreshItem;
        toolbar.setToolItem(items);
        SimpleToolbar navigationToolbar = (SimpleToolbar) findViewById(com.velreno.write.R.id.readToolbar);
        Function1<View, Unit> backAction = it -> {
            getSecondWindow().back();
            return Unit.INSTANCE;
        };
        Router.INSTANCE.register(this);
        navigationToolbar.onNavigateButtonClick(backAction);
        ((SimpleToolbar) findViewById(com.velreno.write.R.id.readToolbar)).setTitleBarHeight(DimensionsKt.dip(getContext(), 48));
        ((SimpleToolbar) findViewById(com.velreno.write.R.id.readToolbar)).setTitle("");
        setTextSize(ReaderSettingKt.getReaderSetting().getTextSize());
        if (!ReaderSettingKt.getReaderSetting().getSplitWindowThemeImmersed()) {
            setContentColor(ReaderSettingKt.getReaderSetting().getTextColor());
            int backgroundColor = ReaderSettingKt.getReaderSetting().getBackgroundColor();
            ColorDrawable background = new ColorDrawable(backgroundColor);
            Router.INSTANCE.register(this);
            setReaderBackground(background);
        }
        setInSplitWindow(true);
        registerLifecycle();
    }
    
    @kotlin.Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"Lcom/velreno/write/view/project/write/second_window/pages/ReaderPage$Companion;", "", "()V", "PATH", "", "app_release"}, mv = {1, 1, 15})
    public static final class Companion {
        
        public Companion() {
        }
    }
}
