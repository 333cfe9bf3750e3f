/*
 * Draws the text cursor for a QuillEditText as an anti-aliased rounded bar whose height follows
 * the editor's layout line rather than the drawable's own bounds. The bounds give the horizontal
 * edges and a vertical midpoint; draw maps that midpoint to a layout line and fills from the
 * line's top to just below its baseline. The color is written into the paint on every draw, so
 * setCursorColor shows on the next redraw.
 */
package com.velreno.quill.view;

public final class QuillCursorDrawable extends android.graphics.drawable.ShapeDrawable {
    @org.jetbrains.annotations.NotNull
    public final android.graphics.Paint cursorPaint;
    @org.jetbrains.annotations.NotNull
    public final com.velreno.quill.view.QuillEditText quillEditor;
    public int cursorColor;
    public int cursorWidth;
    
    @java.lang.Override
    public void draw(@org.jetbrains.annotations.NotNull
    android.graphics.Canvas canvas) {
        cursorPaint.setColor(cursorColor);
        android.text.Layout layout = quillEditor.getLayout();
        // Example: bounds top 100 and bottom 160 give midpoint 130, so the line containing y 130
        // sets the bar's height.
        int line = layout.getLineForVertical((getBounds().bottom + getBounds().top) / 2);
        int lineTop = layout.getLineTop(line);
        // The cursor reaches from the line top to a little below the baseline.
        int cursorBottom = layout.getLineBaseline(line) + 12;
        canvas.drawRoundRect(getBounds().left, lineTop, getBounds().right, cursorBottom, 4.0F, 4.0F, cursorPaint);
    }
    
    @org.jetbrains.annotations.NotNull
    public final android.graphics.Paint getCursorPaint() {
        return cursorPaint;
    }
    
    @org.jetbrains.annotations.NotNull
    public final com.velreno.quill.view.QuillEditText getQuillEditor() {
        return quillEditor;
    }
    
    public final int getCursorColor() {
        return cursorColor;
    }
    
    public final void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
    }
    
    public final int getCursorWidth() {
        return cursorWidth;
    }
    
    public final void setCursorWidth(int cursorWidth) {
        this.cursorWidth = cursorWidth;
    }
    
    public QuillCursorDrawable(@org.jetbrains.annotations.NotNull
    com.velreno.quill.view.QuillEditText quillEditor, int cursorColor, int cursorWidth) {
        super();
        this.quillEditor = quillEditor;
        this.cursorColor = cursorColor;
        this.cursorWidth = cursorWidth;
        cursorPaint = new android.graphics.Paint();
        cursorPaint.setAntiAlias(true);
        // The intrinsic width comes from the constructor argument.
        setIntrinsicWidth(this.cursorWidth);
    }
}
