/*
 * Reads the sticker content provider through a ContentResolver, as an outside reader would. Two
 * packs, ids 4 and 5, are written as small files directly in filesDir, each file holding its own
 * name as UTF-8 bytes, and are then registered with StickerStorage.saveStickers. The provider is
 * then queried for the metadata of all packs, of one pack and of an absent pack, for one pack's
 * sticker list, and for raw file contents. Because each file's bytes equal its name, reading a
 * file back shows which file the provider resolved. The @After step clears the repository's static
 * cache so these packs do not leak into other tests.
 */
package com.welbevia.wastickers3.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.utils.StickerRepository;
import com.welbevia.wastickers3.utils.StickerStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The provider as the messaging app reads it: a downloaded pack stored the way the app stores it (files flat in filesDir). */
@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {
    /**
     * Must equal the authority the provider is registered under, since every Uri below is built
     * from it.
     */
    private static final String AUTHORITY =
            "love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider";

    private static Uri uri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    /**
     * Collects one column from every remaining row in order, then closes the cursor. A query with
     * no rows gives an empty list, which the absent-pack check relies on, and an absent column
     * fails through getColumnIndexOrThrow.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    /**
     * Opens the file read-only through the provider and decodes all of its bytes as UTF-8.
     * Try-with-resources closes both the stream and the descriptor, even when the read throws.
     */
    private static String read(ContentResolver resolver, Uri uri) throws Exception {
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r");
             FileInputStream in = fd.createInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The repository's cache is static: the packs stored here must not stay "downloaded" for other tests. */
    @After
    public void forgetThePacks() {
        StickerRepository.removeSticker("4");
        StickerRepository.removeSticker("5");
    }

    @Test
    public void messagingAppReadsPacksStickersAndFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<StickerPack> packs = new ArrayList<>();
        for (String id : new String[]{"4", "5"}) {
            StickerPack pack = new StickerPack(id, "Pack " + id, "p" + id + "_tray.png");
            pack.setStickerImages("p" + id + "_1.webp,p" + id + "_2.webp,p" + id + "_3.webp");
            packs.add(pack);
            for (String name : new String[]{"p" + id + "_tray.png", "p" + id + "_1.webp", "p" + id + "_2.webp", "p" + id + "_3.webp"}) {
                // For id 5 this writes p5_tray.png, p5_1.webp, p5_2.webp and p5_3.webp, each
                // containing its own name.
                try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
                    out.write(name.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        StickerStorage.saveStickers(packs, context);
        ContentResolver resolver = context.getContentResolver();

        Cursor all = resolver.query(uri("metadata"), null, null, null, null);
        // The metadata cursor is expected to have ten columns, with the pack identifier first.
        assertEquals(10, all.getColumnCount());
        assertEquals("sticker_pack_identifier", all.getColumnName(0));
        // Rows come back in the order the packs were saved: 4, then 5.
        assertEquals(List.of("4", "5"), column(all, "sticker_pack_identifier"));
        Cursor one = resolver.query(uri("metadata/5"), null, null, null, null);
        one.moveToFirst();
        assertEquals("Pack 5", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
        assertEquals("p5_tray.png", one.getString(one.getColumnIndexOrThrow("sticker_pack_icon")));
        assertEquals("Sample Sticker Studio", one.getString(one.getColumnIndexOrThrow("sticker_pack_publisher")));
        // The store-link column must equal AppState.playStoreLink, so changing that field changes
        // what readers see.
        assertEquals(AppState.playStoreLink, one.getString(one.getColumnIndexOrThrow("android_play_store_link")));
        assertEquals(1, one.getCount());
        one.close();
        // An id with no pack yields an empty cursor, not an exception.
        assertEquals(List.of(), column(resolver.query(uri("metadata/99"), null, null, null, null), "sticker_pack_name"));
        // The sticker rows follow the comma-separated order given to setStickerImages.
        assertEquals(List.of("p5_1.webp", "p5_2.webp", "p5_3.webp"),
                column(resolver.query(uri("stickers/5"), null, null, null, null), "sticker_file_name"));

        assertEquals("p5_2.webp", read(resolver, uri("stickers_asset/5/p5_2.webp")));
        // The tray icon is served through the same stickers_asset path as the stickers.
        assertEquals("p4_tray.png", read(resolver, uri("stickers_asset/4/p4_tray.png")));
        // An unmatched path must throw IllegalArgumentException with a message naming the full
        // Uri; fail() catches the case where nothing was thrown.
        try {
            resolver.query(uri("unknown"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown URI: " + uri("unknown"), expected.getMessage());
        }
    }
}
