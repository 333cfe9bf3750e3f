package com.syvafen.write.im.transport.rpc;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\b\n\u0018\u00002\u00020\u0001B\u001b\u0012\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006R\u001c\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001c\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u000f", d2 = {"Lcom/syvafen/write/im/transport/rpc/RequestDTO;",
        "Ljava/io/Serializable;", "header", "Lcom/syvafen/write/im/transport/rpc/RequestHeader;", "body", "",
        "(Lcom/syvafen/write/im/transport/rpc/RequestHeader;Ljava/lang/Object;)V", "getBody", "()Ljava/lang/Object;",
        "setBody", "(Ljava/lang/Object;)V", "getHeader", "()Lcom/syvafen/write/im/transport/rpc/RequestHeader;",
        "setHeader", "(Lcom/syvafen/write/im/transport/rpc/RequestHeader;)V", "IMLib_release"}, mv = {1, 5, 1}, xi = 48)
public final class RequestDTO implements java.io.Serializable {
    @org.jetbrains.annotations.Nullable()
    public com.syvafen.write.im.transport.rpc.RequestHeader header;
    @org.jetbrains.annotations.Nullable()
    public java.lang.Object body;
    
    public RequestDTO(@org.jetbrains.annotations.Nullable()
    com.syvafen.write.im.transport.rpc.RequestHeader header, @org.jetbrains.annotations.Nullable()
    java.lang.Object body) {
        super();
        this.header = header;
        this.body = body;
    }
    
    // Default-argument constructor: bit 0 of mask leaves the header unset
    public RequestDTO(com.syvafen.write.im.transport.rpc.RequestHeader header, java.lang.Object body, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : header, body);
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.syvafen.write.im.transport.rpc.RequestHeader getHeader() {
        return header;
    }
    
    public final void setHeader(@org.jetbrains.annotations.Nullable()
    com.syvafen.write.im.transport.rpc.RequestHeader header) {
        this.header = header;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Object getBody() {
        return body;
    }
    
    public final void setBody(@org.jetbrains.annotations.Nullable()
    java.lang.Object body) {
        this.body = body;
    }
}
