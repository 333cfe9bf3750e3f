package com.velreno.write.view.project.write;

@kotlin.Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u000f\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005"}, d2 = {"Lcom/velreno/write/view/project/write/ContentSavePreventedException;", "Lcom/velreno/write/view/project/write/EditorException;", "msg", "", "(Ljava/lang/String;)V", "app_release"}, mv = {1, 1, 15})
public final class ContentSavePreventedException extends com.velreno.write.view.project.write.EditorException {
    
    public ContentSavePreventedException(@org.jetbrains.annotations.NotNull()
    java.lang.String msg) {
        super(msg);
    }
    
    public ContentSavePreventedException() {
        this("\u7ae0\u8282\u5185\u5bb9\u5904\u4e8e\u7981\u6b62\u4fdd\u5b58\u7684\u72b6\u6001");
    }
}
