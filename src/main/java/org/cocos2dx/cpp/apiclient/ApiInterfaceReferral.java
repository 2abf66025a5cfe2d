/*
 * Referral counterpart offering just the bonus-value call, sent to its own base URL.
 */
package org.cocos2dx.cpp.apiclient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterfaceReferral {
    @POST("/")
    @Headers({"Action: getbonusvalue"})
    Call<ApiResponse> getBonusValue(@Body ApiRequest request);
}
