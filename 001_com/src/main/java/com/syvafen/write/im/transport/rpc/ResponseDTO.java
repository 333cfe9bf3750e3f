package com.syvafen.write.im.transport.rpc;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

@Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\n\u0018\u00002\u00020\u0001B\u001d\u0012\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006R\u001c\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001c\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u000f", d2 = {"Lcom/syvafen/write/im/transport/rpc/ResponseDTO;",
        "Ljava/io/Serializable;", "header", "Lcom/syvafen/write/im/transport/rpc/CommonHeader;", "body",
        "Lcom/syvafen/write/im/transport/rpc/RespBody;",
        "(Lcom/syvafen/write/im/transport/rpc/CommonHeader;Lcom/syvafen/write/im/transport/rpc/RespBody;)V", "getBody",
        "()Lcom/syvafen/write/im/transport/rpc/RespBody;", "setBody", "(Lcom/syvafen/write/im/transport/rpc/RespBody;)V",
        "getHeader", "()Lcom/syvafen/write/im/transport/rpc/CommonHeader;", "setHeader",
        "(Lcom/syvafen/write/im/transport/rpc/CommonHeader;)V", "IMLib_release"}, mv = {1, 5, 1}, xi = 48)
public final class ResponseDTO implements java.io.Serializable {
    @org.jetbrains.annotations.Nullable()
    public com.syvafen.write.im.transport.rpc.CommonHeader header;
    @org.jetbrains.annotations.Nullable()
    public com.syvafen.write.im.transport.rpc.RespBody body;
    
    public ResponseDTO(@org.jetbrains.annotations.Nullable()
    com.syvafen.write.im.transport.rpc.CommonHeader header, @org.jetbrains.annotations.Nullable()
    com.syvafen.write.im.transport.rpc.RespBody body) {
        super();
        this.header = header;
        this.body = body;
    }
    
    // Default-argument constructor: bit 0 leaves the header unset, bit 1 the body
    public ResponseDTO(com.syvafen.write.im.transport.rpc.CommonHeader header, com.syvafen.write.im.transport.rpc.RespBody body, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : header, (mask & 2) != 0 ? null : body);
    }
    
    public ResponseDTO() {
        this(null, null, 3, null);
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.syvafen.write.im.transport.rpc.CommonHeader getHeader() {
        return header;
    }
    
    public final void setHeader(@org.jetbrains.annotations.Nullable()
    com.syvafen.write.im.transport.rpc.CommonHeader header) {
        this.header = header;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.syvafen.write.im.transport.rpc.RespBody getBody() {
        return body;
    }
    
    public final void setBody(@org.jetbrains.annotations.Nullable()
    com.syvafen.write.im.transport.rpc.RespBody body) {
        this.body = body;
    }
}
