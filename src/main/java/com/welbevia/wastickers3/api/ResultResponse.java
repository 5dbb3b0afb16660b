/*
 * Gson target for a reply whose only mapped field is the "result" string.
 */
package com.welbevia.wastickers3.api;

import com.google.gson.annotations.SerializedName;

public class ResultResponse {
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }
}
