package com.velreno.write.view.project.chapter_editor.plain.format;

import android.content.res.ColorStateList;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velreno.write.view.project.chapter_editor.plain.PlainEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.lang.ref.WeakReference;

@Metadata(d1 = {"\0f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\0\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0016\u0018\0 /2\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u0004:\u0001/B\u0005\u00a2\u0006\u0002\u0010\u0005J0\u0010\u001b\u001a\u00020\u00072\u0006\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020!2\u0006\u0010\"\u001a\u00020#2\u0006\u0010$\u001a\u00020#H\u0016J\b\u0010%\u001a\u00020\u0016H\u0016J\b\u0010&\u001a\u00020\u0007H\u0016J\u0010\u0010'\u001a\u00020(2\u0006\u0010)\u001a\u00020\fH\u0016J\u0010\u0010*\u001a\u00020(2\u0006\u0010\u001c\u001a\u00020\fH\u0016J\u0010\u0010+\u001a\u00020(2\u0006\u0010\u0015\u001a\u00020\u0016H\u0016J\u0010\u0010,\u001a\u00020(2\u0006\u0010-\u001a\u00020.H\u0016R\u0014\u0010\u0006\u001a\u00020\u00078VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\tR \u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000bX\u0084\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u0014\u0010\u0011\u001a\u00020\u00128VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0013\u0010\u0014R\u001a\u0010\u0015\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001a\u00a8\u00060"}, d2 = {"Lcom/velreno/write/view/project/chapter_editor/plain/format/LinkSpan;", "Lcom/velreno/write/view/project/chapter_editor/plain/format/InlineFormat;", "Lcom/velreno/write/view/project/chapter_editor/plain/format/ClickableFormat;", "Landroid/text/style/UpdateAppearance;", "Landroid/text/style/CharacterStyle;", "()V", "backgroundHighlight", "", "getBackgroundHighlight", "()Z", "editorRef", "Ljava/lang/ref/WeakReference;", "Lcom/velreno/write/view/project/chapter_editor/plain/PlainEditText;", "getEditorRef", "()Ljava/lang/ref/WeakReference;", "setEditorRef", "(Ljava/lang/ref/WeakReference;)V", "name", "", "getName", "()Ljava/lang/String;", "value", "", "getValue", "()Ljava/lang/Object;", "setValue", "(Ljava/lang/Object;)V", "canClick", "widget", "Landroid/widget/TextView;", "buffer", "Landroid/text/Spannable;", "event", "Landroid/view/MotionEvent;", "lineNumber", "", "textOffset", "getFormatValue", "isActive", "onAttach2Editor", "", "editText", "onClick", "setFormatValue", "updateDrawState", "tp", "Landroid/text/TextPaint;", "Companion", "app_release"}, mv = {1, 5, 1}, xi = 48)
public class LinkSpan extends CharacterStyle implements InlineFormat, ClickableFormat, UpdateAppearance {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public static final int defaultLinkColor = -16776961;
    public Object value = "";
    public WeakReference<PlainEditText> editorRef = new WeakReference<>(null);

    @Override
    public boolean canClick(TextView textView, Spannable spannable, MotionEvent motionEvent, int lineNumber, int textOffset) {
        Intrinsics.checkNotNullParameter(textView, "widget");
        Intrinsics.checkNotNullParameter(spannable, "buffer");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        int x = (int) motionEvent.getX();
        motionEvent.getY();
        x -= textView.getTotalPaddingLeft();
        textView.getTotalPaddingTop();
        x += textView.getScrollX();
        textView.getScrollY();
        // Clickable only when the touch falls horizontally inside the text of the touched line
        Layout layout = textView.getLayout();
        float lineLeft = layout.getLineLeft(lineNumber);
        float lineRight = layout.getLineRight(lineNumber);
        return lineLeft <= x && x <= lineRight;
    }

    public final WeakReference<PlainEditText> getEditorRef() {
        return this.editorRef;
    }

    @Override
    public Object getFormatValue() {
        return this.value;
    }

    @Override
    public boolean getPreventPositionCursor() {
        return ClickableFormat.DefaultImpls.getPreventPositionCursor(this);
    }

    @Override
    public int getPriority() {
        return InlineFormat.DefaultImpls.getPriority(this);
    }

    public final Object getValue() {
        return this.value;
    }

    @Override
    public boolean isActive() {
        return !Intrinsics.areEqual(this.value, "");
    }

    @Override
    public void onAttach2Editor(PlainEditText plainEditText) {
        Intrinsics.checkNotNullParameter(plainEditText, "editText");
        this.editorRef = new WeakReference<>(plainEditText);
    }

    @Override
    public void onClick(PlainEditText plainEditText) {
        Intrinsics.checkNotNullParameter(plainEditText, "widget");
        ClickableFormat.DefaultImpls.onClick(this, plainEditText);
        plainEditText.onLinkClicked(this);
    }

    @Override
    public void onDetachFromEditor(PlainEditText plainEditText) {
        InlineFormat.DefaultImpls.onDetachFromEditor(this, plainEditText);
    }

    @Override
    public boolean onLongClick(TextView textView, Spannable spannable, MotionEvent motionEvent, int i, int i2) {
        return ClickableFormat.DefaultImpls.onLongClick(this, textView, spannable, motionEvent, i, i2);
    }

    public final void setEditorRef(WeakReference<PlainEditText> weakReference) {
        Intrinsics.checkNotNullParameter(weakReference, "<set-?>");
        this.editorRef = weakReference;
    }

    @Override
    public void setFormatValue(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "value");
        this.value = obj;
    }

    public final void setValue(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "<set-?>");
        this.value = obj;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "tp");
        int i = -16776961;
        PlainEditText plainEditText = (PlainEditText) this.editorRef.get();
        if (plainEditText != null) {
            ColorStateList linkTextColors = plainEditText.getLinkTextColors();
            if (linkTextColors != null) {
                i = linkTextColors.getDefaultColor();
            }
        }
        textPaint.setColor(i);
        textPaint.setUnderlineText(true);
    }

    @Override
    public boolean getBackgroundHighlight() {
        return true;
    }

    @Override
    public String getName() {
        return "link";
    }

    @Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"Lcom/velreno/write/view/project/chapter_editor/plain/format/LinkSpan$Companion;", "", "()V", "defaultLinkColor", "", "app_release"}, mv = {1, 5, 1}, xi = 48)
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
