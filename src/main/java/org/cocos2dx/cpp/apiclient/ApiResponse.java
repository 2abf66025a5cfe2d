/*
 * Server reply that Gson fills from the JSON keys named in each SerializedName annotation.
 */
package org.cocos2dx.cpp.apiclient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("status")
    @Expose
    private String status = null;

    @SerializedName("message")
    @Expose
    private String message = null;

    /**
     * Stays 0 when the reply lacks bonus_value, because Gson keeps the initializer; an explicit
     * JSON null still makes it null.
     */
    @SerializedName("bonus_value")
    @Expose
    private Integer bonus_value = 0;

    @SerializedName("bonus_percentage")
    @Expose
    private Integer bonus_percentage = 0;

    public String getMessage() {
        return message;
    }

    public String getStatus(){
        return status;
    }

    public Integer getBonus_value(){
        return bonus_value;
    }

    public Integer getBonus_percentage(){ return bonus_percentage; }
}
