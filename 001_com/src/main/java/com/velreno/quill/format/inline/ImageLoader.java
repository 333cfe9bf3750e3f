package com.velreno.quill.format.inline;

import kotlin.Metadata;

@Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00e6\u0080\u0001\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b", d2 = {"Lcom/velreno/quill/format/inline/ImageLoader;",
        "", "load", "Landroid/graphics/drawable/Drawable;", "editText", "Lcom/velreno/quill/view/QuillEditText;",
        "imageInfo", "Lcom/velreno/quill/format/inline/ImageInfo;", "quill_release"}, mv = {1, 5, 1}, xi = 48)
public abstract interface ImageLoader {
    
    @org.jetbrains.annotations.NotNull()
    public abstract android.graphics.drawable.Drawable load(@org.jetbrains.annotations.NotNull()
    com.velreno.quill.view.QuillEditText editText, @org.jetbrains.annotations.NotNull()
    com.velreno.quill.format.inline.ImageInfo imageInfo);
}
