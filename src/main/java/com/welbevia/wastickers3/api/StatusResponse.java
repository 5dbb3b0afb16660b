/*
 * Gson target that keeps only the "result" string of a JSON reply.
 */
package com.welbevia.wastickers3.api;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("result")
    private String result;


    public String getResult() {
        return result;
    }

}
