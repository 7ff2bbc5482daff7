package com.torvino.utils;

import android.content.Context;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One OkHttpClient for the whole app, so its connection pool and threads are shared by every
 * request.
 */
public class HttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * A POST of body to url, ready to enqueue.
     */
    public static Call newRequestPost(Context context, RequestBody body, String url) {
        Request request = new Request.Builder().url(url).post(body).build();
        return client.newCall(request);
    }
}
