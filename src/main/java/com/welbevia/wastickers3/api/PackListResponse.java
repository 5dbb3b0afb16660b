/*
 * Gson target for a JSON reply that holds a "result" string and a "data" array of sticker packs,
 * both read through getters only.
 */
package com.welbevia.wastickers3.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PackListResponse {

    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private ArrayList<StickerPack> packs;

    public String getResult() {
        return result;
    }

    public ArrayList<StickerPack> getPacks() {
        return packs;
    }
}
