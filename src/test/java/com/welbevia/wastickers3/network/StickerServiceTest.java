package com.welbevia.wastickers3.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welbevia.wastickers3.StandIns;
import com.welbevia.wastickers3.api.PackListResponse;
import com.welbevia.wastickers3.api.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerServiceTest {

    @Test
    public void secondPageExcludesTheIdsAlreadyShown() throws Exception {
        StandIns.server();
        StickerService service = ApiClient.getRetrofit().create(StickerService.class);

        // Page 1 with empty ids and the "newest" sort is the first request of a list.
        PackListResponse first = service.getStickerList(1, "", "newest").execute().body();
        assertEquals("success", first.getResult());
        List<String> shown = new ArrayList<>();
        for (StickerPack pack : first.getPacks()) {
            shown.add(pack.getPackId());
        }
        assertFalse(shown.isEmpty());

        // Here the ids are joined with no leading comma, unlike the app's own requests seen
        // elsewhere.
        PackListResponse second = service.getStickerList(1, String.join(",", shown), "newest").execute().body();
        assertFalse(second.getPacks().isEmpty());
        for (StickerPack pack : second.getPacks()) {
            assertFalse(shown.contains(pack.getPackId()));
        }
    }
}
