// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.OkSocketOptions), not served on Maven Central: the settings of a
// connection.
package com.xuhao.android.libsocket.sdk;

import com.xuhao.android.libsocket.sdk.connection.AbsReconnectionManager;
import com.xuhao.android.libsocket.sdk.protocol.IHeaderProtocol;

import java.nio.ByteOrder;

public class OkSocketOptions {
    /**
     * Null unless set in this stub, whereas the library's default options come with its default
     * reconnection manager.
     */
    AbsReconnectionManager reconnectionManager;
    int writePackageBytes = 100;
    int readPackageBytes = 50;
    long pulseFrequency = 5000;
    int pulseFeedLoseTimes = 5;
    int connectTimeoutSecond = 3;
    /**
     * Null unless set in this stub, whereas the library's default options come with its own
     * default header protocol.
     */
    IHeaderProtocol headerProtocol;
    ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public int getWritePackageBytes() {
        return writePackageBytes;
    }

    public int getReadPackageBytes() {
        return readPackageBytes;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public IHeaderProtocol getHeaderProtocol() {
        return headerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return byteOrder;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder() {
        }

        public Builder(OkSocketOptions from) {
            options.reconnectionManager = from.reconnectionManager;
            options.writePackageBytes = from.writePackageBytes;
            options.readPackageBytes = from.readPackageBytes;
            options.pulseFrequency = from.pulseFrequency;
            options.pulseFeedLoseTimes = from.pulseFeedLoseTimes;
            options.connectTimeoutSecond = from.connectTimeoutSecond;
            options.headerProtocol = from.headerProtocol;
            options.byteOrder = from.byteOrder;
        }

        public Builder setReconnectionManager(AbsReconnectionManager reconnectionManager) {
            options.reconnectionManager = reconnectionManager;
            return this;
        }

        public Builder setWritePackageBytes(int writePackageBytes) {
            options.writePackageBytes = writePackageBytes;
            return this;
        }

        public Builder setReadPackageBytes(int readPackageBytes) {
            options.readPackageBytes = readPackageBytes;
            return this;
        }

        public Builder setPulseFrequency(long pulseFrequency) {
            options.pulseFrequency = pulseFrequency;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int pulseFeedLoseTimes) {
            options.pulseFeedLoseTimes = pulseFeedLoseTimes;
            return this;
        }

        public Builder setConnectTimeoutSecond(int connectTimeoutSecond) {
            options.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setHeaderProtocol(IHeaderProtocol headerProtocol) {
            options.headerProtocol = headerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
