package com.velreno.write.material.impl.obj.mindmap;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/velreno/write/material/impl/obj/mindmap/MindMapContent;", "Lcom/velreno/write/material/BaseMaterialContent;", "rootNode", "Lcom/velreno/write/material/impl/obj/mindmap/MindMapNode;", "(Lcom/velreno/write/material/impl/obj/mindmap/MindMapNode;)V", "getRootNode", "()Lcom/velreno/write/material/impl/obj/mindmap/MindMapNode;", "material_release"}, mv = {1, 5, 1}, xi = 48)
public final class MindMapContent extends com.velreno.write.material.BaseMaterialContent {
    @org.jetbrains.annotations.NotNull()
    public final com.velreno.write.material.impl.obj.mindmap.MindMapNode rootNode;

    public MindMapContent(@org.jetbrains.annotations.NotNull()
    com.velreno.write.material.impl.obj.mindmap.MindMapNode rootNode) {
        super();
        this.rootNode = rootNode;
    }

    @org.jetbrains.annotations.NotNull()
    public final com.velreno.write.material.impl.obj.mindmap.MindMapNode getRootNode() {
        return rootNode;
    }
}
