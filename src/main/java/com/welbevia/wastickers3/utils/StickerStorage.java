/*
 * Reads and writes lists of sticker packs as JSON in the private "StickerMaker" preferences under
 * two keys, "stickerbook" and "CSP". Gson handles the conversion, with adapters that store Uri
 * fields as plain strings and parse them back. Each save and load pair uses the same key and the
 * ArrayList<StickerPack> type token. Loads return null when the key is absent, since Gson returns
 * null for empty input. Saves swallow any exception, so a failed write leaves the earlier JSON in
 * place.
 */
package com.welbevia.wastickers3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.welbevia.wastickers3.api.StickerPack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StickerStorage {
    /**
     * Pairs with saveStickers; StickerRepository treats a null result as an empty list.
     */
    public static ArrayList<StickerPack> loadStickers(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("StickerMaker", Context.MODE_PRIVATE);
        String json = mPrefs.getString("stickerbook", "");
        Type collectionType = new TypeToken<ArrayList<StickerPack>>() {
        }.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create();
        return gson.fromJson(json, collectionType);
    }

    public static void saveCspStickers(ArrayList<StickerPack> sticker_list, Context context) {
        try {
            SharedPreferences mPrefs = context.getSharedPreferences("StickerMaker", Context.MODE_PRIVATE);
            Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
            String json = gson.toJson(sticker_list, new TypeToken<ArrayList<StickerPack>>() {
            }.getType());
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            prefsEditor.putString("CSP", json);
            prefsEditor.apply();
        } catch (Exception e) {

        }
    }

    public static void saveStickers(List<StickerPack> sticker_list, Context context) {
        try {
            SharedPreferences mPrefs = context.getSharedPreferences("StickerMaker", Context.MODE_PRIVATE);
            Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create();
            // The explicit type token makes Gson write the list as an ArrayList<StickerPack>
            // whatever List implementation is passed, so loadStickers can read it back with the
            // same token.
            String json = gson.toJson(sticker_list, new TypeToken<ArrayList<StickerPack>>() {
            }.getType());
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            prefsEditor.putString("stickerbook", json);
            prefsEditor.apply();
        } catch (Exception e) {

        }
    }

    public static ArrayList<StickerPack> loadCspStickers(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("StickerMaker", Context.MODE_PRIVATE);
        String json = mPrefs.getString("CSP", "");
        Type collectionType = new TypeToken<ArrayList<StickerPack>>() {
        }.getType();
        return new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create().fromJson(json, collectionType);
    }

    public static class UriDeserializer implements JsonDeserializer<Uri> {
        @Override
        public Uri deserialize(JsonElement element, Type arg1, JsonDeserializationContext arg2) {
            // toString gives the JSON text including its surrounding quotes. Removing every double
            // quote leaves the bare string, so "\"a/b\"" becomes a/b, and any quote inside the
            // value is removed too.
            String path = element.toString();
            path = path.replace("\"", "");
            return Uri.parse(path);
        }
    }

    public static class UriSerializer implements JsonSerializer<Uri> {
        @Override
        public JsonElement serialize(Uri src, Type arg1, JsonSerializationContext arg2) {
            // Writes the Uri's string form, which UriDeserializer parses back with Uri.parse.
            return new JsonPrimitive(src.toString());
        }
    }
}
