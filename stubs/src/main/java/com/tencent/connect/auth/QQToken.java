// Stand-in for the QQ open SDK (com.tencent.connect.auth.QQToken), which is not served on Maven Central.
package com.tencent.connect.auth;

public class QQToken {
    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * Sessions in this stub never expire: this only checks that an open id and an access token are
     * set. The SDK's QQToken also tracks an expiry time.
     */
    public boolean isSessionValid() {
        return mOpenId != null && mAccessToken != null;
    }
}
