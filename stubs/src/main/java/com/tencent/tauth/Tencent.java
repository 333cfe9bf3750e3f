// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), which is not served on Maven Central.
// Sign-in goes through the stand-in sign-in screen AssistActivity (request code 11101); its result comes back
// through onActivityResultData / handleResultData to the caller's IUiListener, as with the real SDK.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.AssistActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;

    private static Tencent sInstance;

    private final QQToken mToken;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mToken = new QQToken(appId);
        mContext = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (sInstance == null || !sInstance.mToken.getAppId().equals(appId)) {
            sInstance = new Tencent(appId, context.getApplicationContext());
        }
        return sInstance;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public int loginServerSide(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(activity, AssistActivity.class);
        intent.putExtra(AssistActivity.KEY_APP_ID, mToken.getAppId());
        intent.putExtra(AssistActivity.KEY_SCOPE, scope);
        // Unlike the real SDK, which has the user approve the sign-in in the QQ app or a web page,
        // this stub signs in at once: AssistActivity shows nothing, never reads the scope and
        // finishes straight away with its result.
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public void logout(Context context) {
        mToken.setOpenId(null);
        mToken.setAccessToken(null);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        return handleResultData(data, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || !data.hasExtra(AssistActivity.KEY_RESPONSE)) {
            return false;
        }
        try {
            JSONObject response = new JSONObject(data.getStringExtra(AssistActivity.KEY_RESPONSE));
            if (sInstance != null) {
                sInstance.mToken.setOpenId(response.getString("openid"));
                sInstance.mToken.setAccessToken(response.getString("access_token"));
            }
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "登录结果无法解析", e.getMessage()));
        }
        return true;
    }
}
