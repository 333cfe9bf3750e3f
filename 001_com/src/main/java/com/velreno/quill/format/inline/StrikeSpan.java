/*
 * Character style that draws strike-through on its text while the isEnable flag is true, and
 * reports itself as the "strike" inline format. The format value is that same flag: setFormatValue
 * writes it, getFormatValue and isActive read it, and updateDrawState applies it to the paint at
 * draw time, so a changed value shows on the next redraw. Priority and the editor attach and
 * detach hooks are left to the InlineFormat default helpers.
 */
package com.velreno.quill.format.inline;

public class StrikeSpan extends android.text.style.CharacterStyle implements com.velreno.quill.format.InlineFormat, android.text.style.UpdateAppearance {
    public boolean isEnable = true;
    @org.jetbrains.annotations.NotNull
    public final java.lang.String name = "strike";
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String getName() {
        return name;
    }
    
    @java.lang.Override
    public int getPriority() {
        return com.velreno.quill.format.InlineFormat.DefaultImpls.getPriority(this);
    }
    
    @java.lang.Override
    public boolean isActive() {
        return isEnable;
    }
    
    @java.lang.Override
    public void onAttach2Editor(@org.jetbrains.annotations.NotNull
    com.velreno.quill.view.QuillEditText editText) {
        com.velreno.quill.format.InlineFormat.DefaultImpls.onAttach2Editor(this, editText);
    }
    
    @java.lang.Override
    public void onDetachFromEditor(@org.jetbrains.annotations.NotNull
    com.velreno.quill.view.QuillEditText editText) {
        com.velreno.quill.format.InlineFormat.DefaultImpls.onDetachFromEditor(this, editText);
    }
    
    @java.lang.Override
    public void setFormatValue(@org.jetbrains.annotations.NotNull
    java.lang.Object value) {
        // Only a Boolean can enable the style; any other type, such as the String "true" or the
        // Integer 1, sets the flag to false.
        isEnable = value instanceof java.lang.Boolean ? ((java.lang.Boolean) value).booleanValue() : false;
    }
    
    @java.lang.Override
    public java.lang.Object getFormatValue() {
        return isEnable;
    }
    
    @java.lang.Override
    public void updateDrawState(@org.jetbrains.annotations.Nullable
    android.text.TextPaint tp) {
        if (tp != null) {
            tp.setStrikeThruText(isEnable);
        }
    }
    
    public StrikeSpan() {
        super();
    }
}
