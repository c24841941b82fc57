// Stand-in for the outside lm network component: sends each request as an HTTP POST of its JSON body
// with OkHttp and parses the answer as JSON.
package com.lm.components.networks;

import android.os.Handler;
import android.util.Log;

import com.lm.components.networks.request.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetManager {
    private static final String TAG = "NetManager";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final NetManager INSTANCE = new NetManager();

    private final OkHttpClient client = new OkHttpClient();

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /**
     * Posts request.getBody() (an empty object when null) to request.getUrl() asynchronously. A
     * missing or malformed URL is answered with onFailure(request, null) without a call (at once
     * on this thread when the request has no Looper).
     */
    public void send(final NetRequest request, final NetRequest.ResponseListener listener) {
        JSONObject body = request.getBody();
        String json = body != null ? body.toString() : "{}";
        HttpUrl url = request.getUrl() != null ? HttpUrl.parse(request.getUrl()) : null;
        if (url == null) {
            Log.w(TAG, "send: bad url " + request.getUrl());
            deliver(request, listener, false, null);
            return;
        }
        Request httpRequest = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();

        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "request failed: " + request.getUrl(), e);
                deliver(request, listener, false, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject result = null;
                boolean ok = response.isSuccessful();
                try {
                    ResponseBody responseBody = response.body();
                    String text = responseBody != null ? responseBody.string() : null;
                    if (text != null) {
                        result = new JSONObject(text);
                    }
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "bad answer from " + request.getUrl(), e);
                } finally {
                    response.close();
                }
                deliver(request, listener, ok && result != null, result);
            }
        });
    }

    private static void deliver(final NetRequest request, final NetRequest.ResponseListener listener,
                                final boolean success, final JSONObject result) {
        if (listener == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(request, result);
                } else {
                    listener.onFailure(request, result);
                }
            }
        };
        if (request.getCallbackLooper() == null) {
            task.run();
        } else {
            new Handler(request.getCallbackLooper()).post(task);
        }
    }
}
