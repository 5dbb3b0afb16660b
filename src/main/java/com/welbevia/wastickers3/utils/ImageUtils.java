/*
 * Helpers for sticker packs. The first asks the messaging app's content provider whether a pack of
 * this app is already added there. The second derives a pack's tray image file name from the packs
 * kept in storage.
 */
package com.welbevia.wastickers3.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.database.StickerContentProvider;

import java.util.ArrayList;

public class ImageUtils {
    /**
     * Asks the messaging app, through its whitelist provider, whether it already holds the pack this
     * app's provider serves under packId. False when no such app answers.
     */
    public static boolean isWhitelisted(Context context, String packId) {
        // Names this app's provider authority and the pack id, so the answer concerns the pack as
        // this app serves it.
        Uri uri = new Uri.Builder().scheme("content").authority("com.whatsapp.provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY_URI.getAuthority())
                .appendQueryParameter("identifier", packId).build();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // A null cursor means no provider answered under that authority.
        if (cursor == null) {
            return false;
        }
        try {
            // An empty cursor also gives false; a missing result column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } finally {
            cursor.close();
        }
    }

    /**
     * The tray file of a created pack, in the files directory: its first sticker's name with ".png"
     * (as the editor writes it), or null when no stored pack has that id.
     */
    public static String getTrayImagePath(Context context, String packId) {
        ArrayList<StickerPack> packs = StickerStorage.loadCspStickers(context);
        if (packs != null) {
            for (StickerPack pack : packs) {
                if (pack.getPackId().equalsIgnoreCase(packId)) {
                    // Ids match regardless of case. The first name in the comma-separated list has
                    // its extension swapped, e.g. "a.webp,b.webp" gives "a.png".
                    String first = pack.getStickerImages().split(",")[0];
                    return first.substring(0, first.lastIndexOf('.')) + ".png";
                }
            }
        }
        return null;
    }
}
