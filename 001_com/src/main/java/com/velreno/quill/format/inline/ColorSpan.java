package com.velreno.quill.format.inline;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import com.velreno.quill.format.InlineFormat;
import com.velreno.quill.utils.RichTextUtils;
import com.velreno.quill.view.QuillEditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\bH\u0016J\u0010\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u000eH\u0016J\u0012\u0010\u0013\u001a\u00020\u00112\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\t\u001a\u00020\nX\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\f\u00a8\u0006\u0016"}, d2 = {"Lcom/velreno/quill/format/inline/ColorSpan;", "Landroid/text/style/CharacterStyle;", "Lcom/velreno/quill/format/InlineFormat;", "Landroid/text/style/UpdateAppearance;", "()V", "color", "", "enable", "", "name", "", "getName", "()Ljava/lang/String;", "getFormatValue", "", "isActive", "setFormatValue", "", "value", "updateDrawState", "tp", "Landroid/text/TextPaint;", "quill_release"}, mv = {1, 1, 15})
public final class ColorSpan extends CharacterStyle implements InlineFormat, UpdateAppearance {
    // opaque black
    public int color = -16777216;
    public boolean enable = true;
    public final String name = "color";

    @Override
    public void updateDrawState(TextPaint tp) {
        if (tp != null) {
            tp.setColor(this.color);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Object getFormatValue() {
        return RichTextUtils.INSTANCE.getColorString(this.color);
    }

    @Override
    public void setFormatValue(Object value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        if (value instanceof String) {
            this.enable = true;
            this.color = RichTextUtils.INSTANCE.getColorValue((String) value);
        } else if (value instanceof Integer) {
            this.enable = true;
            this.color = ((Number) value).intValue();
        } else if (value instanceof Boolean) {
            this.enable = ((Boolean) value).booleanValue();
        } else {
            throw new IllegalArgumentException("不是有效的颜色值");
        }
    }

    @Override
    public boolean isActive() {
        return this.enable;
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
