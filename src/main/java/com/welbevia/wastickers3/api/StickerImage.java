/*
 * One sticker, known only by its file name, which Gson maps from the "name" key and callers can
 * also set directly.
 */
package com.welbevia.wastickers3.api;

import com.google.gson.annotations.SerializedName;

public class StickerImage {

    @SerializedName("name")
    private String name;

    public StickerImage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
