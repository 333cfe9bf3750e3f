// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.bean.OriginalData), not served on Maven Central: one packet read, its
// header and its body.
package com.xuhao.android.libsocket.sdk.bean;

public class OriginalData {
    private byte[] headBytes;
    private byte[] bodyBytes;

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        this.headBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }
}
