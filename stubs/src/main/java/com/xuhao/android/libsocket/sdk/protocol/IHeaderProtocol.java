// Stand-in for OkSocket 1.x (com.xuhao.android.libsocket.sdk.protocol.IHeaderProtocol), not served on Maven Central: how a packet is
// framed: a header of fixed length that tells the length of the body after it.
package com.xuhao.android.libsocket.sdk.protocol;

import java.nio.ByteOrder;

public interface IHeaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
