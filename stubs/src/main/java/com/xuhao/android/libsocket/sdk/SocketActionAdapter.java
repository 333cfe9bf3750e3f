// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.SocketActionAdapter), not served on Maven Central: the socket's events,
// each a no-op to override; they arrive on the main thread.
package com.xuhao.android.libsocket.sdk;

import android.content.Context;

import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;

public abstract class SocketActionAdapter {
    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_COMPLETE = "action_read_complete";
    public static final String ACTION_WRITE_COMPLETE = "action_write_complete";

    public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
    }

    public void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data) {
    }

    public void onSocketWriteResponse(Context context, ConnectionInfo info, String action, ISendable data) {
    }

    public void onPulseSend(Context context, ConnectionInfo info, IPulseSendable data) {
    }
}
