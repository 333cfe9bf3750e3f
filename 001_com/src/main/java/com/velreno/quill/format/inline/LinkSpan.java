package com.velreno.quill.format.inline;

import android.content.res.ColorStateList;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velreno.quill.format.ClickableFormat;
import com.velreno.quill.format.InlineFormat;
import com.velreno.quill.view.QuillEditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.lang.ref.WeakReference;

@Metadata(d1 = {"\0f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\0\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0016\u0018\0 /2\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u0004:\u0001/B\u0005\u00a2\u0006\u0002\u0010\u0005J0\u0010\u001b\u001a\u00020\u00072\u0006\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020!2\u0006\u0010\"\u001a\u00020#2\u0006\u0010$\u001a\u00020#H\u0016J\b\u0010%\u001a\u00020\u0016H\u0016J\b\u0010&\u001a\u00020\u0007H\u0016J\u0010\u0010'\u001a\u00020(2\u0006\u0010)\u001a\u00020\fH\u0016J\u0010\u0010*\u001a\u00020(2\u0006\u0010\u001c\u001a\u00020\fH\u0016J\u0010\u0010+\u001a\u00020(2\u0006\u0010\u0015\u001a\u00020\u0016H\u0016J\u0010\u0010,\u001a\u00020(2\u0006\u0010-\u001a\u00020.H\u0016R\u0014\u0010\u0006\u001a\u00020\u00078VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\tR \u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000bX\u0084\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u0014\u0010\u0011\u001a\u00020\u00128VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0013\u0010\u0014R\u001a\u0010\u0015\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001a\u00a8\u00060"}, d2 = {"Lcom/velreno/quill/format/inline/LinkSpan;", "Lcom/velreno/quill/format/InlineFormat;", "Lcom/velreno/quill/format/ClickableFormat;", "Landroid/text/style/UpdateAppearance;", "Landroid/text/style/CharacterStyle;", "()V", "backgroundHighlight", "", "getBackgroundHighlight", "()Z", "editorRef", "Ljava/lang/ref/WeakReference;", "Lcom/velreno/quill/view/QuillEditText;", "getEditorRef", "()Ljava/lang/ref/WeakReference;", "setEditorRef", "(Ljava/lang/ref/WeakReference;)V", "name", "", "getName", "()Ljava/lang/String;", "value", "", "getValue", "()Ljava/lang/Object;", "setValue", "(Ljava/lang/Object;)V", "canClick", "widget", "Landroid/widget/TextView;", "buffer", "Landroid/text/Spannable;", "event", "Landroid/view/MotionEvent;", "lineNumber", "", "textOffset", "getFormatValue", "isActive", "onAttach2Editor", "", "editText", "onClick", "setFormatValue", "updateDrawState", "tp", "Landroid/text/TextPaint;", "Companion", "quill_release"}, mv = {1, 1, 15})
public class LinkSpan extends CharacterStyle implements InlineFormat, ClickableFormat, UpdateAppearance {
    public static final Companion Companion = new Companion();
    // opaque blue
    public static final int defaultLinkColor = -16776961;
    public WeakReference<QuillEditText> editorRef = new WeakReference<>(null);
    public Object value = "";

    public final WeakReference<QuillEditText> getEditorRef() {
        return this.editorRef;
    }

    public final void setEditorRef(WeakReference<QuillEditText> weakReference) {
        Intrinsics.checkParameterIsNotNull(weakReference, "<set-?>");
        this.editorRef = weakReference;
    }

    @Override
    public String getName() {
        return "link";
    }

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, "<set-?>");
        this.value = obj;
    }

    @Override
    public boolean isActive() {
        return !Intrinsics.areEqual(this.value, "");
    }

    @Override
    public void setFormatValue(Object value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.value = value;
    }

    @Override
    public Object getFormatValue() {
        return this.value;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        Intrinsics.checkParameterIsNotNull(tp, "tp");
        QuillEditText editor = this.editorRef.get();
        ColorStateList linkColor;
        int defaultColor;
        if (editor != null && (linkColor = editor.getLinkTextColors()) != null) {
            defaultColor = linkColor.getDefaultColor();
        } else {
            defaultColor = defaultLinkColor;
        }
        tp.setColor(defaultColor);
        tp.setUnderlineText(true);
    }

    @Override
    public boolean getBackgroundHighlight() {
        return true;
    }

    @Override
    public void onAttach2Editor(QuillEditText quillEditText) {
        Intrinsics.checkParameterIsNotNull(quillEditText, "editText");
        this.editorRef = new WeakReference<>(quillEditText);
    }

    @Override
    public void onDetachFromEditor(QuillEditText quillEditText) {
        Intrinsics.checkParameterIsNotNull(quillEditText, "editText");
        InlineFormat.DefaultImpls.onDetachFromEditor(this, quillEditText);
    }

    @Override
    public int getPriority() {
        return InlineFormat.DefaultImpls.getPriority(this);
    }

    @Override
    public boolean canClick(TextView textView, Spannable buffer, MotionEvent event, int lineNumber, int textOffset) {
        Intrinsics.checkParameterIsNotNull(textView, "widget");
        Intrinsics.checkParameterIsNotNull(buffer, "buffer");
        Intrinsics.checkParameterIsNotNull(event, "event");
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();
        int x2 = x + textView.getScrollX();
        x = y + textView.getScrollY();
        // only the horizontal position is checked against the text bounds of the line
        Layout layout = textView.getLayout();
        return layout.getLineLeft(lineNumber) <= x2 && layout.getLineRight(lineNumber) >= x2;
    }

    @Override
    public void onClick(QuillEditText widget) {
        Intrinsics.checkParameterIsNotNull(widget, "widget");
        ClickableFormat.DefaultImpls.onClick(this, widget);
        widget.onLinkClicked(this);
    }

    @Override
    public boolean onLongClick(TextView widget, Spannable buffer, MotionEvent event, int lineNumber, int textOffset) {
        Intrinsics.checkParameterIsNotNull(widget, "widget");
        Intrinsics.checkParameterIsNotNull(buffer, "buffer");
        Intrinsics.checkParameterIsNotNull(event, "event");
        return ClickableFormat.DefaultImpls.onLongClick(this, widget, buffer, event, lineNumber, textOffset);
    }

    @Override
    public boolean getPreventPositionCursor() {
        return ClickableFormat.DefaultImpls.getPreventPositionCursor(this);
    }

    @Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"Lcom/velreno/quill/format/inline/LinkSpan$Companion;", "", "()V", "defaultLinkColor", "", "quill_release"}, mv = {1, 1, 15})
    public static final class Companion {
        public Companion() {
        }
    }
}
