/*
 * Keeps one static in-memory list of sticker packs, filled from StickerStorage. The saved
 * "stickerbook" packs come first, followed by any "CSP" packs. After loading, each pack's
 * comma-separated image-name string is split into StickerImage objects that are set on the pack.
 * getStickerById loads only while the list is empty, and reloadStickers always rereads storage.
 * addSticker and removeSticker change the in-memory list only, not storage.
 */
package com.welbevia.wastickers3.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;

import java.util.ArrayList;

public class StickerRepository {
    /**
     * Shared by every caller. It is replaced as a whole on load, and only when storage yields at
     * least one pack.
     */
    private static ArrayList<StickerPack> stickers = new ArrayList<>();

    /**
     * Returns null when no pack id matches. Each call also logs the whole list as JSON.
     */
    public static StickerPack getStickerById(String id, Context context) {
        if (stickers.isEmpty()) {
            loadStickers(context);
        }
        Gson gson = new Gson();
        String json = gson.toJson(stickers);
        Log.i("SPJSONById>>>", json);
        for (StickerPack pack : stickers) {
            if (pack.getPackId().equals(id)) {
                return pack;
            }
        }
        return null;
    }

    public static void loadStickers(Context context) {
        ArrayList<StickerPack> ls = StickerStorage.loadStickers(context);
        if (ls == null) {
            ls = new ArrayList<>();
        }

        ArrayList<StickerPack> csp = StickerStorage.loadCspStickers(context);
        if (csp != null) {
            ls.addAll(csp);
        }
        // An empty result keeps the current list, so an empty store does not clear what is already
        // in memory.
        if (ls.size() != 0) {
            stickers = ls;
            for (int i = 0; i < stickers.size(); i++) {
                // For example, "a.webp,b.webp" becomes two StickerImage objects, while an empty
                // string gives one image with an empty name.
                String[] imageNames = stickers.get(i).getStickerImages().split(",");
                ArrayList<StickerImage> stickerImages = new ArrayList<>();
                for (String imageName : imageNames) {
                    stickerImages.add(new StickerImage(imageName));
                }
                stickers.get(i).setStickers(stickerImages);
            }
        }
    }

    public static void addSticker(StickerPack sticker) {
        stickers.add(sticker);
    }

    /**
     * An unknown id is ignored.
     */
    public static void removeSticker(String id) {
        StickerPack stickerToRemove = findStickerById(id);
        if (stickerToRemove != null) {
            stickers.remove(stickerToRemove);
        }
    }

    private static StickerPack findStickerById(String id) {
        for (StickerPack pack : stickers) {
            if (pack.getPackId().equals(id)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * Repeats the merge done by loadStickers, but always runs. It returns the shared list itself,
     * so callers hold the live object.
     */
    public static ArrayList<StickerPack> reloadStickers(Context context) {
        ArrayList<StickerPack> ls = StickerStorage.loadStickers(context);
        if (ls == null) {
            ls = new ArrayList<>();
        }

        ArrayList<StickerPack> csp = StickerStorage.loadCspStickers(context);
        if (csp != null) {
            ls.addAll(csp);
        }
        Gson gson = new Gson();
        String json = gson.toJson(ls);
        Log.i("SPJSONRead>>>", json);
        if (ls.size() != 0) {
            stickers = ls;
            for (int i = 0; i < stickers.size(); i++) {
                String[] imageNames = stickers.get(i).getStickerImages().split(",");
                ArrayList<StickerImage> stickerImages = new ArrayList<>();
                for (String imageName : imageNames) {
                    stickerImages.add(new StickerImage(imageName));
                }
                stickers.get(i).setStickers(stickerImages);
            }
        }
        return stickers;
    }
}
