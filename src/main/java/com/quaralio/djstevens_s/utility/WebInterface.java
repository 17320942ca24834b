/*
 * Lazily created singleton that owns the single OkHttpClient. doGet and doPostRequest build a
 * request, and execute blocks until the reply body is read. RestClient reaches the same client
 * through the package-private getClient, so both kinds of call share one connection pool.
 */
package com.quaralio.djstevens_s.utility;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking calls to the backend; the callers run them off the main thread.
 */
public class WebInterface {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static WebInterface webInterface;
    private final OkHttpClient client = new OkHttpClient();

    public static WebInterface getInstance() {
        if (webInterface == null) {
            webInterface = new WebInterface();
        }
        return webInterface;
    }

    public String doGet(String url) throws IOException {
        return execute(new Request.Builder().url(url).build());
    }

    public String doPostRequest(String url, String json) throws IOException {
        return execute(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
    }

    private String execute(Request request) throws IOException {
        // try-with-resources closes the response once its body is read. The body is returned
        // whatever the HTTP status, and a failed call throws IOException.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    OkHttpClient getClient() {
        return client;
    }
}
