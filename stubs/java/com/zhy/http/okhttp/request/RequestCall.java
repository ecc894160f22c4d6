// Stand-in for okhttputils 2.x's RequestCall: runs the request on OkHttp's threads and calls the
// callback back on the main thread (not the real library).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        // No caller gives a request id (okhttputils' id(int)), so every request has id 0.
        final int id = 0;
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(request, id);
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    main.post(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    main.post(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
