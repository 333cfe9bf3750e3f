// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.connection.AbsReconnectionManager), not served on Maven Central: told of
// every disconnection and failed connect of the connection it is attached to.
package com.xuhao.android.libsocket.sdk.connection;

import com.xuhao.android.libsocket.sdk.SocketActionAdapter;

public abstract class AbsReconnectionManager extends SocketActionAdapter {
    protected IConnectionManager connectionManager;

    public void attach(IConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    public void detach() {
        connectionManager = null;
    }
}
