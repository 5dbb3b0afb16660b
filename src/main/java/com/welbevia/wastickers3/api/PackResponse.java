/*
 * Gson target for a reply that carries a "result" string and a single sticker pack under "data".
 */
package com.welbevia.wastickers3.api;

import com.google.gson.annotations.SerializedName;

public class PackResponse {
    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private StickerPack pack;

    public String getResult() {
        return result;
    }

    public StickerPack getPack() {
        return pack;
    }
}
