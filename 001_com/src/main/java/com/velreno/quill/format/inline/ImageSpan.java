package com.velreno.quill.format.inline;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.Size;
import android.view.View;

import com.velreno.quill.R;
import com.velreno.quill.format.ClickableFormat;
import com.velreno.quill.format.InlineFormat;
import com.velreno.quill.view.QuillEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;
import kotlin.Metadata;

import java.lang.ref.WeakReference;
import java.util.Map;

@Metadata(d1 = "\0~\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\r\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0007\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\0 :2\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u0004:\u0001:B\u0005\u00a2\u0006\u0002\u0010\u0005JR\u0010\u001a\u001a\u00020\u001b2\u0006\u0010\u001c\u001a\u00020\u001d2\b\u0010\u001e\u001a\u0004\u0018\u00010\u001f2\u0006\u0010 \u001a\u00020!2\u0006\u0010\"\u001a\u00020!2\u0006\u0010#\u001a\u00020$2\u0006\u0010%\u001a\u00020!2\u0006\u0010&\u001a\u00020!2\u0006\u0010'\u001a\u00020!2\u0006\u0010(\u001a\u00020)H\u0016J\u0006\u0010*\u001a\u00020+J\b\u0010,\u001a\u00020-H\u0016J\u0010\u0010.\u001a\u00020\u000e2\u0006\u0010/\u001a\u000200H\u0002J4\u00101\u001a\u00020!2\u0006\u0010(\u001a\u00020)2\b\u0010\u001e\u001a\u0004\u0018\u00010\u001f2\u0006\u0010 \u001a\u00020!2\u0006\u0010\"\u001a\u00020!2\b\u0010/\u001a\u0004\u0018\u000100H\u0016J\b\u00102\u001a\u00020\u0007H\u0016J\u0010\u00103\u001a\u00020\u001b2\u0006\u00104\u001a\u00020\fH\u0016J\u0010\u00105\u001a\u00020\u001b2\u0006\u00106\u001a\u00020\fH\u0016J\u0010\u00107\u001a\u00020\u001b2\u0006\u00104\u001a\u00020\fH\u0016J\u0010\u00108\u001a\u00020\u001b2\u0006\u00109\u001a\u00020-H\u0016R\u0014\u0010\u0006\u001a\u00020\u0007X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u000f\u001a\u00020\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u0014\u0010\u0015\u001a\u00020\u00078VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0015\u0010\tR\u0014\u0010\u0016\u001a\u00020\u0017X\u0096D\u00a2\u0006\b\n\0\u001a\u0004\b\u0018\u0010\u0019\u00a8\u0006;", d2 = {"Lcom/velreno/quill/format/inline/ImageSpan;",
        "Lcom/velreno/quill/format/InlineFormat;", "Landroid/text/style/ReplacementSpan;",
        "Lcom/velreno/quill/format/ClickableFormat;", "Lcom/velreno/quill/format/ForceUpdateLayout;", "()V",
        "backgroundHighlight", "", "getBackgroundHighlight", "()Z", "editorRef", "Ljava/lang/ref/WeakReference;",
        "Lcom/velreno/quill/view/QuillEditText;", "imageSize", "Landroid/util/Size;", "info",
        "Lcom/velreno/quill/format/inline/ImageInfo;", "getInfo", "()Lcom/velreno/quill/format/inline/ImageInfo;", "setInfo",
        "(Lcom/velreno/quill/format/inline/ImageInfo;)V", "isInclusive", "name", "", "getName", "()Ljava/lang/String;",
        "draw", "", "canvas", "Landroid/graphics/Canvas;", "text", "", "start", "", "end", "x", "", "top", "y",
        "bottom", "paint", "Landroid/graphics/Paint;", "getDrawable", "Landroid/graphics/drawable/Drawable;",
        "getFormatValue", "", "getImageSize", "fm", "Landroid/graphics/Paint$FontMetricsInt;", "getSize", "isActive",
        "onAttach2Editor", "editText", "onClick", "widget", "onDetachFromEditor", "setFormatValue", "value",
        "Companion", "quill_release"}, mv = {1, 5, 1}, xi = 48)
public final class ImageSpan extends android.text.style.ReplacementSpan implements com.velreno.quill.format.InlineFormat, com.velreno.quill.format.ClickableFormat, com.velreno.quill.format.ForceUpdateLayout {
    @org.jetbrains.annotations.NotNull()
    public com.velreno.quill.format.inline.ImageInfo info;
    public boolean backgroundHighlight;
    public java.lang.ref.WeakReference<com.velreno.quill.view.QuillEditText> editorRef;
    public android.util.Size imageSize;
    public static final android.graphics.drawable.Drawable defaultDrawable;
    public static com.velreno.quill.format.inline.ImageLoader imageLoader;
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String name = "image";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String NAME = "image";
    @org.jetbrains.annotations.NotNull()
    public static final com.velreno.quill.format.inline.ImageSpan.Companion Companion = new com.velreno.quill.format.inline.ImageSpan.Companion();
    
    static {
        // Grey 100x100 placeholder used while no editor is attached
        ColorDrawable placeholder = new ColorDrawable(-7829368);
        placeholder.setBounds(0, 0, 100, 100);
        defaultDrawable = placeholder;
        imageLoader = ImageSpan::defaultImageLoader;
    }
    
    public void onClick(@org.jetbrains.annotations.NotNull()
    com.velreno.quill.view.QuillEditText widget) {
        ClickableFormat.DefaultImpls.onClick(this, widget);
        Editable text = widget.getText();
        int spanStart = text.getSpanStart(this);
        widget.onImageSpanClick(this, spanStart, widget.getText().getSpanEnd(this));
    }
    
    /**
     * Computes the displayed size of the image from its scale type and the width available in the editor.
     */
    private final android.util.Size getImageSize(android.graphics.Paint.FontMetricsInt fontMetricsInt) {
        QuillEditText editor = editorRef.get();
        if (editor == null) {
            return new Size(info.getWidth(), info.getHeight());
        }
        int widthMeasureSpec = editor.getWidthMeasureSpec();
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (mode != View.MeasureSpec.AT_MOST && mode != View.MeasureSpec.EXACTLY) {
            if (editor.getMaxWidth() < 0) {
                availableWidth = editor.getContext().getResources().getDisplayMetrics().widthPixels - editor.getPaddingLeft()
                        - editor.getPaddingRight();
            } else {
                availableWidth = editor.getMaxWidth();
            }
        }
        int targetWidth;
        if (info.getScaleType() == 2) {
            targetWidth = availableWidth - 1;
        } else if (info.getScaleType() == 3) {
            targetWidth = availableWidth / 2;
        } else if (info.getScaleType() == 4) {
            targetWidth = availableWidth / 3;
        } else if (info.getScaleType() == 5) {
            targetWidth = availableWidth / 4;
        } else if (info.getScaleType() == 1) {
            // Scale to the line height once the span is placed in the text
            Editable text = editor.getText();
            int spanStart = text.getSpanStart(this);
            int spanEnd = text.getSpanEnd(this);
            if (spanStart >= 0 && spanEnd >= 0) {
                int lineHeight = -fontMetricsInt.ascent;
                targetWidth = MathKt.roundToInt((float) info.getWidth() / info.getHeight() * lineHeight);
            } else {
                targetWidth = info.getWidth();
            }
        } else {
            targetWidth = info.getWidth();
        }
        Size result;
        if (targetWidth > availableWidth) {
            int height = (int) (info.getHeight() * ((float) availableWidth / targetWidth));
            result = new Size(availableWidth, height);
        } else {
            int height = MathKt.roundToInt(targetWidth * ((float) info.getHeight() / info.getWidth()));
            result = new Size(targetWidth, height);
        }
        return result;
    }
    
    public boolean isInclusive() {
        return false;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.velreno.quill.format.inline.ImageInfo getInfo() {
        return info;
    }
    
    public final void setInfo(@org.jetbrains.annotations.NotNull()
    com.velreno.quill.format.inline.ImageInfo info) {
        this.info = info;
    }
    
    @java.lang.Override()
    public boolean getBackgroundHighlight() {
        return backgroundHighlight;
    }
    
    @java.lang.Override()
    public int getPriority() {
        return InlineFormat.DefaultImpls.getPriority(this);
    }
    
    @java.lang.Override()
    public boolean getPreventPositionCursor() {
        return ClickableFormat.DefaultImpls.getPreventPositionCursor(this);
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.Object getFormatValue() {
        return info;
    }
    
    @java.lang.Override()
    public void setFormatValue(@org.jetbrains.annotations.NotNull()
    java.lang.Object value) {
        if (value instanceof ImageInfo) {
            info = (ImageInfo) value;
        } else if (value instanceof Map) {
            info = ImageInfo.Companion.fromMap((Map) value);
        }
    }
    
    @java.lang.Override()
    public void onAttach2Editor(@org.jetbrains.annotations.NotNull()
    com.velreno.quill.view.QuillEditText editText) {
        InlineFormat.DefaultImpls.onAttach2Editor(this, editText);
        editorRef = new WeakReference<>(editText);
    }
    
    @java.lang.Override()
    public void onDetachFromEditor(@org.jetbrains.annotations.NotNull()
    com.velreno.quill.view.QuillEditText editText) {
        InlineFormat.DefaultImpls.onDetachFromEditor(this, editText);
        editorRef = new WeakReference<>(null);
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String getName() {
        return name;
    }
    
    @java.lang.Override()
    public boolean isActive() {
        return !info.isInvalid();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.graphics.drawable.Drawable getDrawable() {
        QuillEditText editor = editorRef.get();
        if (editor == null) {
            return defaultDrawable;
        }
        Drawable drawable = imageLoader.load(editor, info);
        drawable.setBounds(0, 0, info.getWidth(), info.getHeight());
        return drawable;
    }
    
    @java.lang.Override()
    public int getSize(@org.jetbrains.annotations.NotNull()
    android.graphics.Paint paint, @org.jetbrains.annotations.Nullable()
    java.lang.CharSequence text, int start, int end, @org.jetbrains.annotations.Nullable()
    android.graphics.Paint.FontMetricsInt fm) {
        getDrawable();
        Paint.FontMetricsInt fontMetricsInt;
        if (fm == null) {
            fontMetricsInt = paint.getFontMetricsInt();
        } else {
            fontMetricsInt = fm;
        }
        Size size = getImageSize(fontMetricsInt);
        this.imageSize = size;
        if (fm != null) {
            // The image sits entirely above the baseline
            int ascent = fm.ascent = -size.getHeight();
            fm.descent = 0;
            fm.top = ascent;
            fm.bottom = 0;
        }
        return size.getWidth();
    }
    
    @java.lang.Override()
    public void draw(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas canvas, @org.jetbrains.annotations.Nullable()
    java.lang.CharSequence text, int start, int end, float x, int top, int y, int bottom, @org.jetbrains.annotations.NotNull()
    android.graphics.Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        QuillEditText editor = editorRef.get();
        int lineDescent = editor != null ? editor.getLayout().getLineDescent(editor.getLayout().getLineForOffset(start)) : 0;
        Size size = this.imageSize;
        float scale = (float) size.getWidth() / drawable.getBounds().width();
        canvas.translate(x, (float) top + (bottom - top - size.getHeight() - lineDescent));
        canvas.scale(scale, scale);
        drawable.draw(canvas);
        canvas.restore();
    }
    
    @java.lang.Override()
    public boolean canClick(@org.jetbrains.annotations.Nullable()
    android.widget.TextView widget, @org.jetbrains.annotations.Nullable()
    android.text.Spannable buffer, @org.jetbrains.annotations.Nullable()
    android.view.MotionEvent event, int start, int end) {
        return ClickableFormat.DefaultImpls.canClick(this, widget, buffer, event, start, end);
    }
    
    @java.lang.Override()
    public boolean onLongClick(@org.jetbrains.annotations.Nullable()
    android.widget.TextView widget, @org.jetbrains.annotations.Nullable()
    android.text.Spannable buffer, @org.jetbrains.annotations.Nullable()
    android.view.MotionEvent event, int start, int end) {
        return ClickableFormat.DefaultImpls.onLongClick(this, widget, buffer, event, start, end);
    }
    
    public ImageSpan() {
        super();
        info = ImageInfo.Companion.getInvalid();
        editorRef = new WeakReference<>(null);
    }
    
    private static final android.graphics.drawable.Drawable defaultImageLoader(com.velreno.quill.view.QuillEditText editText, com.velreno.quill.format.inline.ImageInfo imageInfo) {
        return editText.getResources().getDrawable(R.drawable.invalid_image);
    }
    
    @Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u000f", d2 = {"Lcom/velreno/quill/format/inline/ImageSpan$Companion;",
            "", "()V", "NAME", "", "defaultDrawable", "Landroid/graphics/drawable/Drawable;", "getDefaultDrawable",
            "()Landroid/graphics/drawable/Drawable;", "imageLoader", "Lcom/velreno/quill/format/inline/ImageLoader;",
            "getImageLoader", "()Lcom/velreno/quill/format/inline/ImageLoader;", "setImageLoader",
            "(Lcom/velreno/quill/format/inline/ImageLoader;)V", "quill_release"}, mv = {1, 5, 1}, xi = 48)
    public static final class Companion {
        
        public final android.graphics.drawable.Drawable getDefaultDrawable() {
            return ImageSpan.defaultDrawable;
        }
        
        public final com.velreno.quill.format.inline.ImageLoader getImageLoader() {
            return ImageSpan.imageLoader;
        }
        
        public final void setImageLoader(@org.jetbrains.annotations.NotNull()
        com.velreno.quill.format.inline.ImageLoader value) {
            ImageSpan.imageLoader = value;
        }
        
        public Companion() {
            super();
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
