/*
 * Gives RxHttp one OkHttp client with 10-second connect, read and write timeouts. Only requests
 * sent after init get these timeouts.
 */
package com.prinerex.make.board.util;

import com.prinerex.make.board.App;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Builds the OkHttp client every RxHttp request uses.
 */
public class RxHttpManager {

    public static void init(App app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.setOkHttpClient(client);
    }
}
