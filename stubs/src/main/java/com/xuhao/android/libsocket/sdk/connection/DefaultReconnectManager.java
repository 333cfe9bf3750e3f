// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.connection.DefaultReconnectManager), not served on Maven Central:
// after a connection is lost by an error (not asked for, and not a redirect) or a connect fails, connects
// again, waiting 3 s more after each failure in a row (at most 12 tries).
package com.xuhao.android.libsocket.sdk.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuhao.android.libsocket.impl.exceptions.RedirectException;
import com.xuhao.android.libsocket.sdk.ConnectionInfo;

public class DefaultReconnectManager extends AbsReconnectionManager {
    private static final long BASE_DELAY = 3000;
    private static final int MAX_TRIES = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reconnect = () -> {
        if (connectionManager != null && !connectionManager.isConnect()) {
            connectionManager.connect();
        }
    };
    private int failures;

    @Override
    public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
        failures = 0;
    }

    @Override
    public void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e) {
        if (e != null && !(e instanceof RedirectException)) {
            schedule();
        }
    }

    @Override
    public void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e) {
        schedule();
    }

    private void schedule() {
        if (failures >= MAX_TRIES) {
            return;
        }
        failures++;
        handler.removeCallbacks(reconnect);
        handler.postDelayed(reconnect, BASE_DELAY * failures);
    }

    @Override
    public void detach() {
        handler.removeCallbacks(reconnect);
        super.detach();
    }
}
