/*
 * Three server calls share one pattern: each asks ApiClient for its client again on every call, so
 * a client built after startup is picked up by the next call. With a client, the call goes out
 * through Retrofit's enqueue and the callback hears back later. Without one, onFailure runs at
 * once on the calling thread, with a null Call and an IllegalStateException, so callbacks must not
 * rely on the Call argument.
 */
package org.cocos2dx.cpp.apiclient;

import retrofit2.Callback;

/**
 * Singleton that enqueues the game server calls. Until an API URL is loaded there is no client,
 * and the callback's onFailure gets an exception saying so.
 */
public class ApiManager {

    private static final ApiManager ourInstance = new ApiManager();

    public static ApiManager getInstance() {
        return ourInstance;
    }

    private ApiManager() {
    }

    public void callToServer(ApiRequest request, Callback<ApiResponse> callback) {
        ApiInterface api = ApiClient.getServiceProvider();
        if (api != null) {
            api.callToServer(request).enqueue(callback);
        } else {
            noApiUrl(callback);
        }
    }

    public void getBonusValue(ApiRequest request, Callback<ApiResponse> callback) {
        ApiInterface api = ApiClient.getServiceProvider();
        if (api != null) {
            api.getBonusValue(request).enqueue(callback);
        } else {
            noApiUrl(callback);
        }
    }

    public void claimDeal(ApiRequest request, Callback<ApiResponse> callback) {
        ApiInterface api = ApiClient.getServiceProvider();
        if (api != null) {
            api.claimDeal(request).enqueue(callback);
        } else {
            noApiUrl(callback);
        }
    }

    private void noApiUrl(Callback<ApiResponse> callback) {
        // The Call is null because no request was ever made; callers only get the exception's
        // message.
        callback.onFailure(null, new IllegalStateException("No API URL loaded yet"));
    }
}
