// Stand-in for the QQ open SDK (com.tencent.connect.common.AssistActivity), which is not served on Maven
// Central. The stand-in sign-in screen: it signs the device's QQ account stand-in in (an open id kept per app
// id on this device, a fresh access token) and returns the SDK's JSON response to the caller.
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AssistActivity extends Activity {
    public static final String KEY_APP_ID = "key_app_id";
    public static final String KEY_SCOPE = "key_scope";
    public static final String KEY_RESPONSE = "key_response";

    private static final String PREFS = "tencent_stand_in";
    private static final long EXPIRES_IN = 7776000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getIntent().getStringExtra(KEY_APP_ID);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String openId = prefs.getString("openid_" + appId, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid_" + appId, openId).apply();
        }
        try {
            JSONObject response = new JSONObject();
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", EXPIRES_IN);
            response.put("pay_token", "");
            response.put("msg", "");
            setResult(RESULT_OK, new Intent().putExtra(KEY_RESPONSE, response.toString()));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
