// Stand-in for sardine-android (com.thegrizzlylabs.sardineandroid.impl.SardineException), which is not served
// on Maven Central: a WebDAV request answered with an error status.
package com.thegrizzlylabs.sardineandroid.impl;

import java.io.IOException;

public class SardineException extends IOException {
    private final int statusCode;
    private final String responsePhrase;

    public SardineException(String msg, int statusCode, String responsePhrase) {
        super(msg);
        this.statusCode = statusCode;
        this.responsePhrase = responsePhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponsePhrase() {
        return responsePhrase;
    }

    @Override
    public String getMessage() {
        return super.getMessage() + " (" + statusCode + " " + responsePhrase + ")";
    }
}
