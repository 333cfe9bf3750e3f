// Stand-in for OkSocket 1.x's connection (com.xuhao.android.libsocket.sdk.connection), not served on Maven Central. A TCP socket with
// a reader thread that cuts the stream into packets by the header protocol and a writer thread for what is
// sent; every event goes to the registered adapters on the main thread.
package com.xuhao.android.libsocket.sdk.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.SocketActionAdapter;
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;
import com.xuhao.android.libsocket.sdk.protocol.IHeaderProtocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionManagerImpl implements IConnectionManager {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);
    private ConnectionInfo info;
    private OkSocketOptions options = new OkSocketOptions.Builder().build();
    private volatile Socket socket;
    private volatile boolean connecting;
    private ExecutorService writer;

    public ConnectionManagerImpl(Context context, ConnectionInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        if (this.options.getReconnectionManager() != null) {
            unRegisterReceiver(this.options.getReconnectionManager());
            this.options.getReconnectionManager().detach();
        }
        this.options = options;
        if (options.getReconnectionManager() != null) {
            options.getReconnectionManager().attach(this);
            registerReceiver(options.getReconnectionManager());
        }
        return this;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public synchronized void connect() {
        if (isConnect() || connecting) {
            return;
        }
        connecting = true;
        final ConnectionInfo target = info;
        Thread thread = new Thread(() -> {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(target.getIp(), target.getPort()),
                        options.getConnectTimeoutSecond() * 1000);
                s.setTcpNoDelay(true);
            } catch (IOException e) {
                connecting = false;
                closeQuietly(s);
                dispatch(adapter -> adapter.onSocketConnectionFailed(context, target,
                        SocketActionAdapter.ACTION_CONNECTION_FAILED, e));
                return;
            }
            synchronized (this) {
                socket = s;
                connecting = false;
                writer = Executors.newSingleThreadExecutor();
            }
            dispatch(adapter -> adapter.onSocketConnectionSuccess(context, target,
                    SocketActionAdapter.ACTION_CONNECTION_SUCCESS));
            startReader(s, target);
        }, "OkSocket-connect");
        thread.start();
    }

    private void startReader(Socket s, ConnectionInfo target) {
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                IHeaderProtocol protocol = options.getHeaderProtocol();
                while (!s.isClosed()) {
                    byte[] head = new byte[protocol.getHeaderLength()];
                    in.readFully(head);
                    int bodyLength = protocol.getBodyLength(head, options.getReadByteOrder());
                    byte[] body = new byte[Math.max(0, bodyLength)];
                    in.readFully(body);
                    OriginalData data = new OriginalData();
                    data.setHeadBytes(head);
                    data.setBodyBytes(body);
                    dispatch(adapter -> adapter.onSocketReadResponse(context, target,
                            SocketActionAdapter.ACTION_READ_COMPLETE, data));
                }
            } catch (IOException e) {
                if (socket == s) {
                    disconnect(e);
                }
            }
        }, "OkSocket-read");
        reader.start();
    }

    @Override
    public void disconnect() {
        disconnect(null);
    }

    @Override
    public void disconnect(Exception e) {
        Socket s;
        ExecutorService w;
        synchronized (this) {
            s = socket;
            w = writer;
            socket = null;
            writer = null;
        }
        if (s == null) {
            return;
        }
        pulseManager.dead();
        if (w != null) {
            w.shutdownNow();
        }
        closeQuietly(s);
        final ConnectionInfo target = info;
        dispatch(adapter -> adapter.onSocketDisconnection(context, target,
                SocketActionAdapter.ACTION_DISCONNECTION, e));
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        write(sendable, () -> dispatch(adapter -> adapter.onSocketWriteResponse(context, info,
                SocketActionAdapter.ACTION_WRITE_COMPLETE, sendable)));
        return this;
    }

    void sendPulse(IPulseSendable sendable) {
        write(sendable, () -> dispatch(adapter -> adapter.onPulseSend(context, info, sendable)));
    }

    private void write(ISendable sendable, Runnable done) {
        Socket s = socket;
        ExecutorService w = writer;
        if (s == null || w == null) {
            return;
        }
        w.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(sendable.parse());
                out.flush();
                done.run();
            } catch (IOException e) {
                if (socket == s) {
                    disconnect(e);
                }
            }
        });
    }

    @Override
    public void switchConnectionInfo(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return info;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    @Override
    public void registerReceiver(SocketActionAdapter adapter) {
        if (!receivers.contains(adapter)) {
            receivers.add(adapter);
        }
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter adapter) {
        receivers.remove(adapter);
    }

    private interface Event {
        void send(SocketActionAdapter adapter);
    }

    private void dispatch(Event event) {
        mainHandler.post(() -> {
            for (SocketActionAdapter adapter : receivers) {
                event.send(adapter);
            }
        });
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
