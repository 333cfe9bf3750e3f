// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.impl.exceptions.RedirectException), not served on Maven Central: a
// disconnection asked for in order to connect to another address; the reconnection manager leaves it alone.
package com.xuhao.android.libsocket.impl.exceptions;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;

public class RedirectException extends RuntimeException {
    public ConnectionInfo redirectInfo;

    public RedirectException(ConnectionInfo redirectInfo) {
        super("redirect to " + redirectInfo);
        this.redirectInfo = redirectInfo;
    }
}
