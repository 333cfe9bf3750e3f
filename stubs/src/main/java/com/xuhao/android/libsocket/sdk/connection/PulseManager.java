// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.connection.PulseManager), not served on Maven Central: sends the
// heartbeat every pulse period; when more heartbeats than the lose limit go unanswered (no feed()), it drops
// the connection.
package com.xuhao.android.libsocket.sdk.connection;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;

import java.io.IOException;

public class PulseManager {
    private final ConnectionManagerImpl connection;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPulseSendable sendable;
    private int loseTimes;
    private boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (!running || !connection.isConnect()) {
                return;
            }
            if (loseTimes > connection.getOption().getPulseFeedLoseTimes()) {
                running = false;
                connection.disconnect(new IOException("heartbeat lost"));
                return;
            }
            loseTimes++;
            connection.sendPulse(sendable);
            handler.postDelayed(this, connection.getOption().getPulseFrequency());
        }
    };

    PulseManager(ConnectionManagerImpl connection) {
        this.connection = connection;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public IPulseSendable getPulseSendable() {
        return sendable;
    }

    /** Starts the heartbeat (again), the first one right away. */
    public void pulse() {
        if (sendable == null) {
            return;
        }
        dead();
        running = true;
        handler.post(beat);
    }

    /** The server answered a heartbeat. */
    public void feed() {
        loseTimes = 0;
    }

    public void dead() {
        running = false;
        loseTimes = 0;
        handler.removeCallbacks(beat);
    }
}
