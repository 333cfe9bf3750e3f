package com.velreno.quill.format.inline;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.UpdateAppearance;

import com.velreno.quill.format.InlineFormat;
import com.velreno.quill.view.QuillEditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0003J\b\u0010\u000f\u001a\u00020\u0010H\u0016J\b\u0010\u0011\u001a\u00020\u0006H\u0016J\u0010\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0013\u001a\u00020\u0010H\u0016J\u0010\u0010\u0014\u001a\u00020\f2\u0006\u0010\u0015\u001a\u00020\u0016H\u0016J\u0010\u0010\u0017\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u0016H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0007\u001a\u00020\bX\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0018"}, d2 = {"Lcom/velreno/quill/format/inline/ItalicSpan;", "Landroid/text/style/MetricAffectingSpan;", "Lcom/velreno/quill/format/InlineFormat;", "Landroid/text/style/UpdateAppearance;", "()V", "enabled", "", "name", "", "getName", "()Ljava/lang/String;", "apply", "", "paint", "Landroid/graphics/Paint;", "getFormatValue", "", "isActive", "setFormatValue", "value", "updateDrawState", "ds", "Landroid/text/TextPaint;", "updateMeasureState", "quill_release"}, mv = {1, 1, 15})
public final class ItalicSpan extends MetricAffectingSpan implements InlineFormat, UpdateAppearance {
    public boolean enabled = true;
    public final String name = "italic";

    @SuppressLint("WrongConstant")
    private final void apply(Paint paint) {
        Typeface oldTypeface = paint.getTypeface();
        int newStyle = (oldTypeface != null ? oldTypeface.getStyle() : 0) | 2;
        Typeface newFace;
        if (oldTypeface == null) {
            newFace = Typeface.defaultFromStyle(newStyle);
            Intrinsics.checkExpressionValueIsNotNull(newFace, "Typeface.defaultFromStyle(want)");
        } else {
            newFace = Typeface.create(oldTypeface, newStyle);
            Intrinsics.checkExpressionValueIsNotNull(newFace, "Typeface.create(old, want)");
        }
        int fake = newStyle & ~newFace.getStyle();
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            paint.setTextSkewX(-0.2f);
        }
        paint.setTypeface(newFace);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isActive() {
        return this.enabled;
    }

    @Override
    public void setFormatValue(Object value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.enabled = value instanceof Boolean ? ((Boolean) value).booleanValue() : false;
    }

    @Override
    public Object getFormatValue() {
        return Boolean.valueOf(this.enabled);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkParameterIsNotNull(ds, "ds");
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        Intrinsics.checkParameterIsNotNull(paint, "paint");
        apply(paint);
    }

    @Override
    public void onAttach2Editor(QuillEditText editText) {
        Intrinsics.checkParameterIsNotNull(editText, "editText");
        InlineFormat.DefaultImpls.onAttach2Editor(this, editText);
    }

    @Override
    public void onDetachFromEditor(QuillEditText editText) {
        Intrinsics.checkParameterIsNotNull(editText, "editText");
        InlineFormat.DefaultImpls.onDetachFromEditor(this, editText);
    }

    @Override
    public int getPriority() {
        return InlineFormat.DefaultImpls.getPriority(this);
    }
}
