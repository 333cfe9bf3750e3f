// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.bean.ISendable), not served on Maven Central: bytes to send.
package com.xuhao.android.libsocket.sdk.bean;

public interface ISendable {
    byte[] parse();
}
