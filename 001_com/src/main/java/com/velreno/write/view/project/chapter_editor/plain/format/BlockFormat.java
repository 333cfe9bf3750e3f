package com.velreno.write.view.project.chapter_editor.plain.format;

import com.velreno.write.view.project.chapter_editor.plain.PlainEditText;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\t\bf\u0018\u00002\u00020\u0001R\u0014\u0010\u0002\u001a\u00020\u00038VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0004\u0010\u0005R\u0014\u0010\u0006\u001a\u00020\u00038VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\u0005R\u0014\u0010\b\u001a\u00020\u00038VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\u0005R\u0014\u0010\n\u001a\u00020\u00038VX\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\u0005\u00a8\u0006\f", d2 = {"Lcom/velreno/write/view/project/chapter_editor/plain/format/BlockFormat;", "Lcom/velreno/write/view/project/chapter_editor/plain/format/IFormat;", "backClear", "", "getBackClear", "()Z", "enterClear", "getEnterClear", "exclusive", "getExclusive", "inherit", "getInherit", "app_release"}, mv = {1, 5, 1}, xi = 48)
public abstract interface BlockFormat extends com.velreno.write.view.project.chapter_editor.plain.format.IFormat {
    
    public abstract boolean getInherit();
    
    public abstract boolean getEnterClear();
    
    public abstract boolean getBackClear();
    
    public abstract boolean getExclusive();
    
    @Metadata(mv = {1, 5, 1}, xi = 48)
    public static final class DefaultImpls {
        
        public static boolean getInherit(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.BlockFormat $this) {
            return false;
        }
        
        public static boolean getEnterClear(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.BlockFormat $this) {
            return false;
        }
        
        public static boolean getBackClear(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.BlockFormat $this) {
            return false;
        }
        
        public static boolean getExclusive(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.BlockFormat $this) {
            return false;
        }
        
        public static int getPriority(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.BlockFormat $this) {
            return IFormat.DefaultImpls.getPriority($this);
        }
        
        public static void onAttach2Editor(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.BlockFormat $this, @org.jetbrains.annotations.NotNull()
        PlainEditText editText) {
            IFormat.DefaultImpls.onAttach2Editor($this, editText);
        }
        
        public static void onDetachFromEditor(@org.jetbrains.annotations.NotNull()
        com.velreno.write.view.project.chapter_editor.plain.format.BlockFormat $this, @org.jetbrains.annotations.NotNull()
        PlainEditText editText) {
            IFormat.DefaultImpls.onDetachFromEditor($this, editText);
        }
    }
}
