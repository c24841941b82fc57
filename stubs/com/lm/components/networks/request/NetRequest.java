// Stand-in for the outside lm network component: one JSON POST request and the listener for its answer.
package com.lm.components.networks.request;

import android.os.Looper;

import org.json.JSONObject;

public class NetRequest {

    /**
     * Answer of a request sent through NetManager. Called on the request's Looper; without one,
     * on the thread that ends the request (see NetManager.send).
     */
    public interface ResponseListener {
        /**
         * HTTP 2xx with a body that parses as a JSON object.
         */
        void onSuccess(NetRequest request, JSONObject response);

        /**
         * Anything else. response is the parsed body when there is one, otherwise null.
         */
        void onFailure(NetRequest request, JSONObject response);
    }

    private final String url;
    private final JSONObject body;
    private final Looper callbackLooper;

    /**
     * @param callbackLooper the Looper the listener is called on; null for the thread that ends
     *                       the request
     */
    public NetRequest(String url, JSONObject body, Looper callbackLooper) {
        this.url = url;
        this.body = body;
        this.callbackLooper = callbackLooper;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getBody() {
        return body;
    }

    public Looper getCallbackLooper() {
        return callbackLooper;
    }
}
