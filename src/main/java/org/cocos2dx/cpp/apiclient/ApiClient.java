/*
 * Builds Retrofit service proxies for two endpoints and caches them in static fields, with Gson
 * converting bodies. Each endpoint's base URL is read from the CoinbaseInstance singleton. Each
 * getter returns null until its URL is set, then builds its proxy once and reuses it, so a later
 * URL change is never picked up.
 */
package org.cocos2dx.cpp.apiclient;

import org.cocos2dx.cpp.CoinbaseInstance;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;
    private static ApiInterface apiInterface = null;
    private static ApiInterfaceReferral apiInterfaceRef = null;
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiInterface getServiceProvider() {
        // A null URL returns null without caching anything, so callers must null-check and a later
        // call can still build the proxy.
        if (CoinbaseInstance.getInstance().getApi_url() == null)
            return null;

        if (apiInterface == null){
            apiInterface = new Retrofit.Builder()
                    .baseUrl(CoinbaseInstance.getInstance().getApi_url())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }

        return apiInterface;
    }

    public static ApiInterfaceReferral getServiceProviderReferral() {
        if (CoinbaseInstance.getInstance().getShare_url_new() == null)
            return null;

        if (apiInterfaceRef == null){
            apiInterfaceRef = new Retrofit.Builder()
                    .baseUrl(CoinbaseInstance.getInstance().getShare_url_new())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterfaceReferral.class);
        }

        return apiInterfaceRef;
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }
}
