package com.velreno.write.view.project.chapter_editor.plain.format;

import com.velreno.write.view.project.chapter_editor.plain.PlainEditText;

import kotlin.Metadata;

@Metadata(d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"Lcom/velreno/write/view/project/chapter_editor/plain/format/InlineFormat;", "Lcom/velreno/write/view/project/chapter_editor/plain/format/IFormat;", "app_release"}, mv = {1, 5, 1}, xi = 48)
public abstract interface InlineFormat extends com.velreno.write.view.project.chapter_editor.plain.format.IFormat {
    
    @Metadata(mv = {1, 5, 1}, xi = 48)
    public static final class DefaultImpls {
        
        public static int getPriority(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.InlineFormat $this) {
            return IFormat.DefaultImpls.getPriority($this);
        }
        
        public static void onAttach2Editor(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.InlineFormat $this, @org.jetbrains.annotations.NotNull()
        PlainEditText editText) {
            IFormat.DefaultImpls.onAttach2Editor($this, editText);
        }
        
        public static void onDetachFromEditor(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.InlineFormat $this, @org.jetbrains.annotations.NotNull()
        PlainEditText editText) {
            IFormat.DefaultImpls.onDetachFromEditor($this, editText);
        }
    }
}
