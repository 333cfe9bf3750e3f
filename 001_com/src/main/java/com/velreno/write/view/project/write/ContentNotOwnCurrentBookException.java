package com.velreno.write.view.project.write;

@kotlin.Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u000f\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005"}, d2 = {"Lcom/velreno/write/view/project/write/ContentNotOwnCurrentBookException;", "Lcom/velreno/write/view/project/write/EditorException;", "msg", "", "(Ljava/lang/String;)V", "app_release"}, mv = {1, 1, 15})
public final class ContentNotOwnCurrentBookException extends com.velreno.write.view.project.write.EditorException {
    
    public ContentNotOwnCurrentBookException(@org.jetbrains.annotations.NotNull()
    java.lang.String msg) {
        super(msg);
    }
    
    public ContentNotOwnCurrentBookException() {
        this("\u4fdd\u5b58\u7684\u5185\u5bb9\u4e0d\u5c5e\u4e8e\u5f53\u524d\u7ae0\u8282");
    }
}
