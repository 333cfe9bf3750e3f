package com.velreno.write.view.project.chapter_editor.plain.format;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spanned;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.Metadata;

import java.util.ArrayList;
import java.util.List;

@Metadata(d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\r\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 #2\u00020\u0001:\u0001#B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u000f\u001a\u00020\u0010Jj\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u00052\u0006\u0010\u0017\u001a\u00020\u00052\u0006\u0010\u0018\u001a\u00020\u00052\u0006\u0010\u0019\u001a\u00020\u00052\u0006\u0010\u001a\u001a\u00020\u00052\b\u0010\u001b\u001a\u0004\u0018\u00010\n2\u0006\u0010\u001c\u001a\u00020\u00052\u0006\u0010\u001d\u001a\u00020\u00052\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020!H\u0016J\u0010\u0010\"\u001a\u00020\u00052\u0006\u0010\u001e\u001a\u00020\u001fH\u0016R\u0019\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\n\n\u0002\u0010\b\u001a\u0004\b\u0006\u0010\u0007R\u001a\u0010\t\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006$", d2 = {"Lcom/velreno/write/view/project/chapter_editor/plain/format/LineBackgroundWrapper;", "Landroid/text/style/LeadingMarginSpan;", "()V", "colors", "", "", "getColors", "()[Ljava/lang/Integer;", "[Ljava/lang/Integer;", "lastDrawText", "", "getLastDrawText", "()Ljava/lang/CharSequence;", "setLastDrawText", "(Ljava/lang/CharSequence;)V", "drawBackground", "", "drawLeadingMargin", "c", "Landroid/graphics/Canvas;", "p", "Landroid/graphics/Paint;", "x", "dir", "top", "baseline", "bottom", "text", "start", "end", "first", "", "layout", "Landroid/text/Layout;", "getLeadingMargin", "Companion", "app_release"}, mv = {1, 5, 1}, xi = 48)
public final class LineBackgroundWrapper implements android.text.style.LeadingMarginSpan {
    @org.jetbrains.annotations.NotNull()
    public java.lang.CharSequence lastDrawText = "";
    @org.jetbrains.annotations.NotNull()
    public final java.lang.Integer[] colors = new java.lang.Integer[]{-65536, -16776961, -16711936, -256};
    public static final int POSITION_OFFSET = 20;
    public static final com.velreno.write.view.project.chapter_editor.plain.format.LineBackgroundWrapper.Companion Companion = new com.velreno.write.view.project.chapter_editor.plain.format.LineBackgroundWrapper.Companion();
    
    public LineBackgroundWrapper() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.CharSequence getLastDrawText() {
        return lastDrawText;
    }
    
    public final void setLastDrawText(@org.jetbrains.annotations.NotNull()
    java.lang.CharSequence lastDrawText) {
        this.lastDrawText = lastDrawText;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.Integer[] getColors() {
        return colors;
    }
    
    @java.lang.Override()
    public int getLeadingMargin(boolean first) {
        return 0;
    }
    
    @java.lang.Override()
    public void drawLeadingMargin(@org.jetbrains.annotations.NotNull()
    android.graphics.Canvas c, @org.jetbrains.annotations.NotNull()
    android.graphics.Paint p, int x, int dir, int top, int baseline, int bottom, @org.jetbrains.annotations.Nullable()
    java.lang.CharSequence text, int start, int end, boolean first, @org.jetbrains.annotations.NotNull()
    android.text.Layout layout) {
        if (!(text instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) text;
        LineBackgroundFormat[] formats = spanned.getSpans(start, end, LineBackgroundFormat.class);
        if (formats.length == 0) {
            return;
        }
        int line = layout.getLineForOffset(start);
        int paragraphLeft = layout.getParagraphLeft(line);
        for (LineBackgroundFormat format : formats) {
            int spanStart = spanned.getSpanStart(format);
            int spanEnd = spanned.getSpanEnd(format);
            int drawStart = Math.max(start, spanStart);
            int drawEnd = Math.min(end, spanEnd);
            String before = spanned.subSequence(start, drawStart).toString();
            String through = spanned.subSequence(start, drawEnd).toString();
            List<Rect> bounds = Companion.getBounds(drawStart, drawEnd - drawStart, layout, spanned);
            float paragraphOffset = paragraphLeft;
            int left = (int) (p.measureText(before) + paragraphOffset);
            int right = (int) (p.measureText(through) + paragraphOffset);
            Rect rect = null;
            if (bounds.size() != 1) {
                // Several rects: take the one lying within POSITION_OFFSET of the measured positions
                for (Rect candidate : bounds) {
                    if (Math.abs(candidate.left - left) < POSITION_OFFSET && Math.abs(candidate.right - right) < POSITION_OFFSET) {
                        rect = candidate;
                        break;
                    }
                }
            } else {
                rect = bounds.get(0);
            }
            if (rect != null) {
                left = rect.left;
                right = rect.right;
            }
            format.drawBackground(c, p, left, right, top, baseline, bottom, text, start, end, line, layout);
        }
    }
    
    public final void drawBackground() {
    }
    
    @Metadata(d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J,\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\b\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\rR\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lcom/velreno/write/view/project/chapter_editor/plain/format/LineBackgroundWrapper$Companion;", "", "()V", "POSITION_OFFSET", "", "getBounds", "", "Landroid/graphics/Rect;", "start", "length", "layout", "Landroid/text/Layout;", "spanned", "Landroid/text/Spanned;", "app_release"}, mv = {1, 5, 1}, xi = 48)
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull()
        public final java.util.List<android.graphics.Rect> getBounds(int start, int length, @org.jetbrains.annotations.NotNull()
        android.text.Layout layout, @org.jetbrains.annotations.NotNull()
        android.text.Spanned spanned) {
            if (start < 0 || start > spanned.length()) {
                return CollectionsKt.emptyList();
            }
            int end = Math.min(Math.max(length, 0) + start, spanned.length());
            final ArrayList<Rect> result = new ArrayList<>();
            // Collects the selection rectangles the layout emits into the path
            layout.getSelectionPath(start, end, new Path() {
                @Override
                public void addRect(RectF rect, Path.Direction dir) {
                    super.addRect(rect, dir);
                    result.add(new Rect(MathKt.roundToInt(rect.left), MathKt.roundToInt(rect.top), MathKt.roundToInt(rect.right), MathKt.roundToInt(rect.bottom)));
                }
                
                @Override
                public void addRect(float left, float top, float right, float bottom, Path.Direction dir) {
                    result.add(new Rect(MathKt.roundToInt(left), MathKt.roundToInt(top), MathKt.roundToInt(right), MathKt.roundToInt(bottom)));
                }
            });
            return result;
        }
    }
}
