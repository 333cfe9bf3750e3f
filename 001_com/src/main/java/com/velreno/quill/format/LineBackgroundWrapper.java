/*
 * Draws line backgrounds for LineBackgroundFormat spans through the leading-margin callback, which
 * the text layout calls once for each line. For every format span that overlaps the line,
 * drawLeadingMargin clips the span to the line and measures the text with the paint to estimate
 * its left and right edges. It then looks for a matching rectangle from Companion.getBounds, which
 * collects the rectangles the layout builds for a selection path. The chosen edges are passed to
 * the format's own drawBackground.
 */
package com.velreno.quill.format;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

import java.util.ArrayList;
import java.util.List;

public final class LineBackgroundWrapper implements LeadingMarginSpan {

    /**
     * Pixel tolerance for accepting a layout rectangle as the match for the measured start and end
     * positions.
     */
    public static final int POSITION_OFFSET = 20;

    public static final Companion Companion = new Companion();

    public final Integer[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};

    public CharSequence lastDrawText = "";

    public final void drawBackground() {
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // Plain text carries no spans, so nothing is drawn for it.
        Spanned spanned = text instanceof Spanned ? (Spanned) text : null;
        if (null != spanned) {
            final LineBackgroundFormat[] formats = spanned.getSpans(start, end, LineBackgroundFormat.class);
            if (formats.length != 0) {
                final int line = layout.getLineForOffset(start);
                // The paragraph's left edge is added to the measured widths so that they share the
                // layout's coordinate space.
                final int offset = layout.getParagraphLeft(line);
                for (final LineBackgroundFormat format : formats) {
                    final int formatStart = spanned.getSpanStart(format);
                    final int formatEnd = spanned.getSpanEnd(format);
                    // Clips the format span to the current line, so textStart and textEnd always
                    // fall within start..end.
                    final int textStart = Math.max(start, formatStart);
                    final int textEnd = Math.min(end, formatEnd);
                    final String startText = spanned.subSequence(start, textStart).toString();
                    // Both widths are measured from the line start, so drawBgEnd is the right edge
                    // of the clipped text rather than its width.
                    final String drawText = spanned.subSequence(start, textEnd).toString();
                    final List<Rect> bounds = Companion.getBounds(textStart, textEnd - textStart, layout, spanned);
                    final float startLength = p.measureText(startText);
                    final float textLength = p.measureText(drawText);

                    int drawBgStart = (int) (startLength + offset);
                    int drawBgEnd = (int) (textLength + offset);
                    Rect startRect;
                    // With several rectangles, the first one whose two edges both lie within
                    // POSITION_OFFSET of the measured edges is used. For example, with offset 0
                    // and measured edges 40..100, a rectangle at 45..110 (differences 5 and 10)
                    // matches, while one at 80..200 does not. If none matches, or the list is
                    // empty, the measured values stay.
                    if (bounds.size() == 1) {
                        startRect = bounds.get(0);
                    } else {
                        startRect = null;
                        for (final Rect element : bounds) {
                            final boolean floatTest = Math.abs(element.left - drawBgStart) < POSITION_OFFSET
                                    && Math.abs(element.right - drawBgEnd) < POSITION_OFFSET;
                            if (floatTest) {
                                Rect rect = element;
                                startRect = rect;
                                break;
                            }
                        }
                    }
                    if (startRect != null) {
                        drawBgStart = startRect.left;
                        drawBgEnd = startRect.right;
                    }
                    // top, baseline and bottom are the line's vertical bounds, passed through
                    // unchanged.
                    format.drawBackground(c, p, drawBgStart, drawBgEnd, top, baseline, bottom,
                            text, start, end, line, layout);
                }

            }
        }
    }

    @Override
    public int getLeadingMargin(boolean b) {
        return 0;
    }

    public final Integer[] getColors() {
        return colors;
    }

    public final CharSequence getLastDrawText() {
        return lastDrawText;
    }

    public final void setLastDrawText(CharSequence charSequence) {
        lastDrawText = charSequence;
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * A start outside 0..length returns an empty list. A negative length counts as zero, and
         * the end is capped at the text length; for example, start 5 and length 10 on 8 characters
         * gives the range 5..8.
         */
        public final List<Rect> getBounds(int start, int length, Layout layout, Spanned spanned) {
            final int size = spanned.length();
            if (start < 0 || size < start) {
                return CollectionsKt.emptyList();
            }
            final int end = Math.min(Math.max(length, 0) + start, spanned.length());
            final ArrayList<Rect> list = new ArrayList<>();
            // Records every rectangle the layout adds to the selection path
            final Path path = new Path() {
                @Override
                public void addRect(RectF rect, Direction dir) {
                    super.addRect(rect, dir);
                    // Edges are rounded to the nearest pixel before they are stored.
                    final Rect bound = new Rect(MathKt.roundToInt(rect.left), MathKt.roundToInt(rect.top),
                            MathKt.roundToInt(rect.right), MathKt.roundToInt(rect.bottom));
                    list.add(bound);
                }

                @Override
                public void addRect(float left, float top, float right, float bottom, Direction dir) {
                    // This overload only records the rectangle and does not add it to the path.
                    final Rect bound = new Rect(MathKt.roundToInt(left), MathKt.roundToInt(top),
                            MathKt.roundToInt(right), MathKt.roundToInt(bottom));
                    list.add(bound);
                }
            };
            // The list fills as a side effect, each time the layout calls addRect on the recording
            // path.
            layout.getSelectionPath(start, end, path);
            return list;
        }
    }
}
