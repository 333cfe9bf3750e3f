// Stand-in for the QQ open SDK (com.tencent.connect.UnionInfo), which is not served on Maven Central.
// The union id of the signed-in stand-in account: one per open id.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UnionInfo {
    private final QQToken mToken;

    public UnionInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUnionId(IUiListener listener) {
        if (!mToken.isSessionValid()) {
            listener.onError(new UiError(-1, "未登录", "no open id"));
            return;
        }
        try {
            JSONObject response = new JSONObject();
            response.put("client_id", mToken.getAppId());
            response.put("openid", mToken.getOpenId());
            response.put("unionid", "UID_" + UUID.nameUUIDFromBytes(mToken.getOpenId().getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").toUpperCase());
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
