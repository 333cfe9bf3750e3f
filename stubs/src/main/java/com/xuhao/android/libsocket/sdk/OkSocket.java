// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.OkSocket), not served on Maven Central: one connection manager per
// address.
package com.xuhao.android.libsocket.sdk;

import android.app.Application;

import com.xuhao.android.libsocket.sdk.connection.ConnectionManagerImpl;
import com.xuhao.android.libsocket.sdk.connection.IConnectionManager;

import java.util.HashMap;
import java.util.Map;

public class OkSocket {
    private static Application app;
    private static boolean debug;
    private static final Map<String, IConnectionManager> managers = new HashMap<>();

    public static void initialize(Application application, boolean isDebug) {
        app = application;
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static synchronized IConnectionManager open(ConnectionInfo info) {
        String key = info.getIp() + ":" + info.getPort();
        IConnectionManager manager = managers.get(key);
        if (manager == null) {
            manager = new ConnectionManagerImpl(app, info);
            managers.put(key, manager);
        }
        return manager;
    }
}
