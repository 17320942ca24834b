/*
 * Sends requests asynchronously on WebInterface's shared OkHttp client. send checks the network
 * first, and the response callback sorts each reply into one of three outcomes, which deliver
 * posts to the main thread. The listener is a single static field shared by every caller, so
 * setRestClientInterface must run before each request whose answer matters.
 */
package com.quaralio.djstevens_s.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous calls to the backend. The listener set last before a request gets its outcome on
 * the main thread: onSuccess with the body when status is "1" (or absent), onFail with msg
 * otherwise, onNetworkError when the request fails or there is no network.
 */
public class RestClient {

    private static RestClient restClient;
    /**
     * Static, so all callers share one slot; a new listener replaces the old one for every later
     * request.
     */
    private static getRestClientInterface restClientInterface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface getRestClientInterface {
        void onSuccess(String response);

        void onFail(String response);

        void onNetworkError(String response);
    }

    public static RestClient getInstance() {
        if (restClient == null) {
            restClient = new RestClient();
        }
        return restClient;
    }

    public static void setRestClientInterface(getRestClientInterface listener) {
        restClientInterface = listener;
    }

    public void doGetRequest(Context context, String url) {
        send(context, new Request.Builder().url(url).build());
    }

    public void doPostRequest(Context context, String url, String json) {
        send(context, new Request.Builder().url(url).post(RequestBody.create(WebInterface.JSON, json)).build());
    }

    private void send(Context context, Request request) {
        // Read once here, so a listener set after this call does not receive this request's
        // answer.
        final getRestClientInterface listener = restClientInterface;
        if (!CheckNetwork.isInternetAvailable(context)) {
            deliver(listener, 2, "No Internet Connection");
            return;
        }
        WebInterface.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null".
                deliver(listener, 2, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject object = new JSONObject(body);
                    // && binds tighter than ||. Success means either a 2xx reply with no status
                    // key, or status "1" whatever the HTTP code. Example: {"data":[]} with 200
                    // succeeds, while {"status":"0","msg":"Wrong"} fails with "Wrong".
                    if (!object.has("status") && response.isSuccessful()
                            || object.optString("status").equals("1")) {
                        deliver(listener, 0, body);
                    } else {
                        // When there is no msg key, the whole body goes to onFail.
                        deliver(listener, 1, object.optString("msg", body));
                    }
                } catch (Exception e) {
                    // A body that is not a JSON object, such as an HTML error page, reaches onFail
                    // as raw text.
                    deliver(listener, 1, body);
                }
            }
        });
    }

    private void deliver(final getRestClientInterface listener, final int outcome, final String text) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The outcome codes are 0 for success, 1 for a server-reported failure and 2 for a
                // network error.
                if (outcome == 0) {
                    listener.onSuccess(text);
                } else if (outcome == 1) {
                    listener.onFail(text);
                } else {
                    listener.onNetworkError(text);
                }
            }
        });
    }
}
