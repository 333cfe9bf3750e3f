package com.velreno.write.view.project.chapter_editor.focus_mode;

import kotlin.Metadata;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0007\n\u0002\b\f\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B-\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0005\u0012\u0006\u0010\u0007\u001a\u00020\u0005\u0012\u0006\u0010\b\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\tJ\u0010\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0014H\u0016R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR\u0011\u0010\b\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\u000bR\u0011\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR\u0011\u0010\u0007\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u000eR\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u000e\u00a8\u0006\u0015", d2 = {"Lcom/velreno/write/view/project/chapter_editor/focus_mode/FocusedSpan;", "Landroid/text/style/CharacterStyle;", "color", "", "shadowRadius", "", "shadowDx", "shadowDy", "shadowColor", "(IFFFI)V", "getColor", "()I", "getShadowColor", "getShadowDx", "()F", "getShadowDy", "getShadowRadius", "updateDrawState", "", "paint", "Landroid/text/TextPaint;", "app_release"}, mv = {1, 5, 1}, xi = 48)
public final class FocusedSpan extends android.text.style.CharacterStyle {
    public final int color;
    public final float shadowRadius;
    public final float shadowDx;
    public final float shadowDy;
    public final int shadowColor;
    
    public FocusedSpan(int color, float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        super();
        this.color = color;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowColor = shadowColor;
    }
    
    public final int getColor() {
        return color;
    }
    
    public final float getShadowRadius() {
        return shadowRadius;
    }
    
    public final float getShadowDx() {
        return shadowDx;
    }
    
    public final float getShadowDy() {
        return shadowDy;
    }
    
    public final int getShadowColor() {
        return shadowColor;
    }
    
    @java.lang.Override()
    public void updateDrawState(@org.jetbrains.annotations.NotNull()
    android.text.TextPaint paint) {
        paint.setColor(color);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }
}
