// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid.DavResource), which is not served on Maven
// Central: one entry of a WebDAV PROPFIND answer.
package com.thegrizzlylabs.sardineandroid;

import java.net.URI;
import java.util.Date;

/**
 * An href is parsed with URI.create, so a malformed href throws the unchecked
 * IllegalArgumentException here. Sardine's constructor declares the checked URISyntaxException.
 */
public class DavResource {
    private final URI href;
    private final Date creation;
    private final Date modified;
    private final String contentType;
    private final String etag;
    private final String displayName;
    private final Long contentLength;

    public DavResource(String href, Date creation, Date modified, String contentType, Long contentLength,
                       String etag, String displayName) {
        this.href = URI.create(href);
        this.creation = creation;
        this.modified = modified;
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.etag = etag;
        this.displayName = displayName;
    }

    public URI getHref() {
        return href;
    }

    public Date getCreation() {
        return creation;
    }

    public Date getModified() {
        return modified;
    }

    public String getContentType() {
        return contentType;
    }

    public Long getContentLength() {
        return contentLength;
    }

    public String getEtag() {
        return etag;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isDirectory() {
        return "httpd/unix-directory".equals(contentType);
    }

    /** The last segment of the path, without a trailing slash. */
    public String getName() {
        String path = getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return href.getPath();
    }

    @Override
    public String toString() {
        return getPath();
    }
}
