package com.torvino.utils;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback that hands every outcome to the activity's UI thread: a successful reply goes to
 * onSuccess with its body text, a network error or an unsuccessful status to onFailure, and
 * onFinish follows either.
 */
public abstract class AsyncResponseHandlerOk implements Callback {

    private final Activity activity;

    public AsyncResponseHandlerOk(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess(String content);

    public abstract void onFailure(Throwable error, String content);

    public abstract void onFinish();

    @Override
    public void onFailure(Call call, final IOException e) {
        deliver(false, e, e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body() != null ? response.body().string() : "";
            if (response.isSuccessful()) {
                deliver(true, null, body);
            } else {
                deliver(false, new IOException("HTTP " + response.code()), body);
            }
        } catch (IOException e) {
            deliver(false, e, e.getMessage());
        } finally {
            response.close();
        }
    }

    private void deliver(final boolean success, final Throwable error, final String content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    onSuccess(content);
                } else {
                    onFailure(error, content);
                }
                onFinish();
            }
        });
    }
}
