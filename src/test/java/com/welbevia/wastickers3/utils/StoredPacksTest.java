/*
 * Robolectric test of stored packs. It saves one downloaded pack and one created pack through
 * StickerStorage, reloads them through StickerRepository, and checks that both come back with
 * their sticker lists rebuilt. It also checks that lookup by id returns the same reloaded object,
 * or null for an unknown id.
 */
package com.welbevia.wastickers3.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.welbevia.wastickers3.api.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoredPacksTest {

    private static StickerPack pack(String id, String images) {
        StickerPack pack = new StickerPack(id, "Pack " + id, "tray.png");
        // The comma-separated names become the pack's sticker list. "1.webp,2.webp,3.webp", for
        // example, gives three stickers.
        pack.setStickerImages(images);
        return pack;
    }

    @Test
    public void downloadedAndCreatedPacksComeBackWithTheirStickers() {
        Context context = RuntimeEnvironment.getApplication();
        StickerStorage.saveStickers(Collections.singletonList(pack("7", "1.webp,2.webp,3.webp")), context);
        ArrayList<StickerPack> created = new ArrayList<>();
        created.add(pack("csp1", "a.webp,b.webp,c.webp,d.webp"));
        StickerStorage.saveCspStickers(created, context);

        // The reloaded list holds the downloaded packs first and the created packs after them.
        List<StickerPack> packs = StickerRepository.reloadStickers(context);

        assertEquals(2, packs.size());
        assertEquals("7", packs.get(0).getPackId());
        assertEquals(3, packs.get(0).getStickers().size());
        assertEquals("2.webp", packs.get(0).getStickers().get(1).getName());
        assertEquals("csp1", packs.get(1).getPackId());
        assertEquals(4, packs.get(1).getStickers().size());
        // getStickerById returns the same object the reload produced, not a copy, and returns null
        // for an unknown id.
        assertSame(packs.get(1), StickerRepository.getStickerById("csp1", context));
        assertNull(StickerRepository.getStickerById("missing", context));
    }
}
