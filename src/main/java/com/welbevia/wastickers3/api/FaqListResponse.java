/*
 * Gson target for a JSON reply that holds a "result" string next to a "data" array of
 * question-and-answer items, which are only read.
 */
package com.welbevia.wastickers3.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FaqListResponse {

    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private ArrayList<QaItem> faqs;

    public String getResult() {
        return result;
    }

    public ArrayList<QaItem> getFaqs() {
        return faqs;
    }
}
