package com.velreno.write.common.modal.navigate;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.velreno.write.R;

import app.context.ContextUtilsKt;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Metadata(d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010$\n\u0002\b\u0011\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001BG\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u0012\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\u0006\u0012\u0014\b\u0002\u0010\b\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00060\t\u00a2\u0006\u0002\u0010\nJ\u000e\u0010\u000b\u001a\u00020\u001b2\u0006\u0010\u001c\u001a\u00020\u001dJ\u001a\u0010\u001e\u001a\u00020\u001b2\u0006\u0010\u001c\u001a\u00020\u001d2\b\u0010\u001f\u001a\u0004\u0018\u00010\u0006H\u0002J\u000e\u0010\u000f\u001a\u00020\u001b2\u0006\u0010\u001c\u001a\u00020\u001dR\u001c\u0010\u0007\u001a\u0004\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001c\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\f\"\u0004\b\u0010\u0010\u000eR\u001a\u0010\u0004\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R&\u0010\b\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00060\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0016\"\u0004\b\u0017\u0010\u0018R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u0012\"\u0004\b\u001a\u0010\u0014\u00a8\u0006 "}, d2 = {"Lcom/velreno/write/common/modal/navigate/NavigatePageModel;", "Ljava/io/Serializable;", "title", "", "path", "normalIcon", "", "activeIcon", "routeData", "", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/util/Map;)V", "getActiveIcon", "()Ljava/lang/Object;", "setActiveIcon", "(Ljava/lang/Object;)V", "getNormalIcon", "setNormalIcon", "getPath", "()Ljava/lang/String;", "setPath", "(Ljava/lang/String;)V", "getRouteData", "()Ljava/util/Map;", "setRouteData", "(Ljava/util/Map;)V", "getTitle", "setTitle", "Landroid/graphics/drawable/Drawable;", "context", "Landroid/content/Context;", "getDrawable", "iconData", "common_release"}, mv = {1, 1, 15})
public final class NavigatePageModel implements Serializable {
    public Object activeIcon;
    public Object normalIcon;
    public String path;
    public Map<String, ? extends Object> routeData;
    public String title;

    // An icon is either a drawable resource id (a Double once read back from the settings file) or a
    // file path; anything else falls back to a default icon.
    private final Drawable getDrawable(Context context, Object iconData) {
        if (iconData instanceof Number) {
            return ContextUtilsKt.loadDrawable(context, ((Number) iconData).intValue());
        }
        if (iconData instanceof String) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile((String) iconData));
        }
        return ContextUtilsKt.loadDrawable(context, R.drawable.ic_battery);
    }

    public final Object getActiveIcon() {
        return this.activeIcon;
    }

    public final Object getNormalIcon() {
        return this.normalIcon;
    }

    public final String getPath() {
        return this.path;
    }

    public final Map<String, Object> getRouteData() {
        return (Map<String, Object>) this.routeData;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setActiveIcon(Object activeIcon) {
        this.activeIcon = activeIcon;
    }

    public final void setNormalIcon(Object normalIcon) {
        this.normalIcon = normalIcon;
    }

    public final void setPath(String path) {
        Intrinsics.checkParameterIsNotNull(path, "<set-?>");
        this.path = path;
    }

    public final void setRouteData(Map<String, ? extends Object> routeData) {
        Intrinsics.checkParameterIsNotNull(routeData, "<set-?>");
        this.routeData = routeData;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public NavigatePageModel(String title, String path, Object normalIcon, Object activeIcon, Map routeData, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : path, (mask & 4) != 0 ? null : normalIcon, (mask & 8) != 0 ? null : activeIcon, (mask & 16) != 0 ? new HashMap() : routeData);
    }

    public final Drawable getActiveIcon(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return getDrawable(context, this.activeIcon);
    }

    public final Drawable getNormalIcon(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return getDrawable(context, this.normalIcon);
    }

    public NavigatePageModel() {
        this((String) null, (String) null, (Object) null, (Object) null, (Map) null, 31, (DefaultConstructorMarker) null);
    }

    public NavigatePageModel(String title, String path, Object normalIcon, Object activeIcon, Map<String, ? extends Object> routeData) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(routeData, "routeData");
        this.title = title;
        this.path = path;
        this.normalIcon = normalIcon;
        this.activeIcon = activeIcon;
        this.routeData = routeData;
    }
}
