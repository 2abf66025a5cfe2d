/*
 * Main API calls: each POSTs an ApiRequest as JSON to the base URL root, and only the Action
 * header selects the server operation.
 */
package org.cocos2dx.cpp.apiclient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("/")
    @Headers({"Action: claim"})
    Call<ApiResponse> claimDeal(@Body ApiRequest request);

    @POST("/")
    @Headers({"Action: new"})
    Call<ApiResponse> callToServer(@Body ApiRequest request);

    @POST("/")
    @Headers({"Action: getbonusvalue"})
    Call<ApiResponse> getBonusValue(@Body ApiRequest request);
}
