// Stand-in for okhttputils 2.x (com.zhy.http.okhttp): the calls the app makes, done over OkHttp 3;
// answers come back on the Android main thread (not the real library).
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    public static synchronized void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Parameters go in the query string. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Parameters go in a form body (multipart when a file is added). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
