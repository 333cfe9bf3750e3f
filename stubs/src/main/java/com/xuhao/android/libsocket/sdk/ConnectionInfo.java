// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.ConnectionInfo), not served on Maven Central: host and port.
package com.xuhao.android.libsocket.sdk;

public class ConnectionInfo {
    private final String ip;
    private final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
