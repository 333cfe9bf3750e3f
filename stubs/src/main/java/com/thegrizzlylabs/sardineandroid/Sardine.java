// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid.Sardine), which is not served on Maven
// Central: a WebDAV client.
package com.thegrizzlylabs.sardineandroid;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Declares only part of sardine's Sardine interface; its move, copy and lock calls are absent
 * here.
 */
public interface Sardine {
    void setCredentials(String username, String password);

    List<DavResource> list(String url) throws IOException;

    List<DavResource> list(String url, int depth) throws IOException;

    InputStream get(String url) throws IOException;

    void put(String url, byte[] data) throws IOException;

    void put(String url, File localFile, String contentType) throws IOException;

    void delete(String url) throws IOException;

    void createDirectory(String url) throws IOException;

    boolean exists(String url) throws IOException;
}
