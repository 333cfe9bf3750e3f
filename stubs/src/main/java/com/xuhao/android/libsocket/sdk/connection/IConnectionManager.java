// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.connection.IConnectionManager), not served on Maven Central.
package com.xuhao.android.libsocket.sdk.connection;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.SocketActionAdapter;
import com.xuhao.android.libsocket.sdk.bean.ISendable;

public interface IConnectionManager {
    IConnectionManager option(OkSocketOptions options);

    OkSocketOptions getOption();

    void connect();

    void disconnect();

    void disconnect(Exception e);

    boolean isConnect();

    IConnectionManager send(ISendable sendable);

    void switchConnectionInfo(ConnectionInfo info);

    ConnectionInfo getConnectionInfo();

    PulseManager getPulseManager();

    void registerReceiver(SocketActionAdapter adapter);

    void unRegisterReceiver(SocketActionAdapter adapter);
}
