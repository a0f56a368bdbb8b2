/*
 * A lazily built, process-wide holder of the Retrofit service for TurbotoolRESTInterface, using
 * Gson conversion. getInstance builds it on first call under the class lock, so every caller
 * shares one service and one base URL.
 */
package com.obronex.appinnovators.turbotool.data;

import android.os.Handler;
import android.os.Looper;

import com.obronex.appinnovators.turbotool.utils.Constants;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The spare parts API. Its address is Constants.REST_BASE_URL unless the system property
 * turbotool.api.url points elsewhere; callbacks run on the main thread.
 */
public class RESTClient {
    public static final String BASE_URL_PROPERTY = "turbotool.api.url";

    private static RESTClient instance;
    private final TurbotoolRESTInterface apiService;

    private RESTClient() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, Constants.REST_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // post queues the callback on the main looper even when called from the
                        // main thread, so a callback never runs inline.
                        mainThread.post(command);
                    }
                })
                .build();
        apiService = retrofit.create(TurbotoolRESTInterface.class);
    }

    /**
     * Synchronized so that two threads making the first call at once cannot build two clients.
     */
    public static synchronized RESTClient getInstance() {
        if (instance == null) {
            instance = new RESTClient();
        }
        return instance;
    }

    public TurbotoolRESTInterface getApiService() {
        return apiService;
    }
}
