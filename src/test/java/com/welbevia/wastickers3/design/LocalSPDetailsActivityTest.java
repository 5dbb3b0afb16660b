/*
 * Tests LocalSPDetailsActivity, the screen for a pack the user made. created() stores a pack and
 * its files, open() launches the screen with that pack, and checks read the screen through its
 * binding. The messaging app is simulated by SPDetailsActivityTest.MessagingApp; its held packs
 * and the static AppState flags outlive any one activity, so reset() clears them after each test.
 * The tests cover the enable request and its result, the edit broadcast that refreshes the screen,
 * the flags that tie a new pack's screen to the editor, and a delete that must keep files another
 * pack still lists.
 */
package com.welbevia.wastickers3.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.StandIns;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.database.AppState;
import com.welbevia.wastickers3.databinding.NativeAdBinding;
import com.welbevia.wastickers3.utils.StickerStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** A created pack's screen: show, add to the messaging app, add stickers, live update, delete. */
@RunWith(RobolectricTestRunner.class)
public class LocalSPDetailsActivityTest {

    @After
    public void reset() {
        SPDetailsActivityTest.MessagingApp.held.clear();
        // The chained assignment sets all three flags to false.
        AppState.keepNewStickers = AppState.closeEditor = AppState.closePackDetails = false;
    }

    /** A pack as the editor stores it under "CSP": its sticker files and a tray file named after the first sticker. */
    static StickerPack created(String id, long time, String... stickers) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<StickerImage> images = new ArrayList<>();
        for (String name : stickers) {
            // createNewFile leaves an existing file alone, so packs that share demo file names can
            // both be created.
            new File(context.getFilesDir(), name).createNewFile();
            images.add(new StickerImage(name));
        }
        // The tray name is the first sticker's name with ".webp" replaced by ".png", so "a_1.webp"
        // gives "a_1.png".
        File tray = new File(context.getFilesDir(), stickers[0].replace(".webp", ".png"));
        tray.createNewFile();
        StickerPack pack = new StickerPack(id, "Pack " + id, tray.getName());
        pack.setStickers(images);
        // Sticker names are stored twice, as the StickerImage list and as a comma-joined string
        // such as "a_1.webp,demo1.webp,demo2.webp".
        pack.setStickerImages(String.join(",", stickers));
        pack.setTrayImageUrl(tray.getAbsolutePath());
        pack.setTimestamp(time);
        // A null load counts as an empty list; the new pack is appended after those already stored
        // and the whole list is saved back.
        ArrayList<StickerPack> packs = StickerStorage.loadCspStickers(context);
        packs = packs == null ? new ArrayList<>() : packs;
        packs.add(pack);
        StickerStorage.saveCspStickers(packs, context);
        return pack;
    }

    static ActivityController<LocalSPDetailsActivity> open(StickerPack pack, boolean isNewPack) {
        // The pack travels as Gson JSON under "StickerPack" beside the isNewPack flag, and setup()
        // runs the screen through resume.
        Intent start = new Intent().putExtra("StickerPack", new Gson().toJson(pack)).putExtra("isNewPack", isNewPack);
        return Robolectric.buildActivity(LocalSPDetailsActivity.class, start).setup();
    }

    @Test
    public void showsThePackAndAddsItToTheMessagingApp() throws Exception {
        ActivityController<LocalSPDetailsActivity> screen = open(created("csp1", 1, "a_1.webp", "demo1.webp", "demo2.webp"), false);
        LocalSPDetailsActivity a = screen.get();
        assertEquals("Pack csp1", a.binding.packNameText.getText().toString());
        assertEquals("Sample Sticker Studio", a.binding.publisherLabel.getText().toString());
        assertEquals(3, a.binding.localStickerList.getAdapter().getItemCount());
        // The enable button shows only after a later check of whether the pack is already added,
        // so it is polled.
        StandIns.idleUntil(() -> a.binding.enableButton.getVisibility() == View.VISIBLE);

        // The request carries the pack's id, name and the provider authority under the action
        // asserted below.
        a.binding.enableButton.performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("csp1", sent.getStringExtra("sticker_pack_id"));
        assertEquals("Pack csp1", sent.getStringExtra("sticker_pack_name"));
        assertEquals(SPDetailsActivityTest.AUTHORITY, sent.getStringExtra("sticker_pack_authority"));

        // A cancelled result with a validation_error extra gives a toast and a message dialog
        // tagged "validation error".
        shadowOf(a).receiveResult(sent, Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "tray too big"));
        ShadowLooper.idleMainLooper();
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("validation error"));

        // Once the app holds csp1, a pause and resume re-runs the check: the added mark shows and
        // the button hides.
        SPDetailsActivityTest.MessagingApp.install("csp1");
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, null);
        screen.pause().resume();
        StandIns.idleUntil(() -> a.binding.whitelistedImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.binding.enableButton.getVisibility());
    }

    @Test
    public void addStickersOpensTheEditorWhoseSaveUpdatesTheScreen() throws Exception {
        StickerPack pack = created("csp1", 1, "a_1.webp", "demo1.webp", "demo2.webp");
        LocalSPDetailsActivity a = open(pack, false).get();
        a.binding.addImage.performClick();
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(CreatePackActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Pack csp1", editor.getStringExtra("SPName"));
        assertEquals("csp1", new Gson().fromJson(editor.getStringExtra("StickerPack"), StickerPack.class).getPackId());

        // The local copy is renamed and given a fourth sticker; the screen redraws from the
        // broadcast's JSON, 3 + 1 = 4 stickers.
        pack.setPackName("Renamed");
        pack.getStickers().add(new StickerImage("a_2.webp"));
        // The broadcast names the EDIT_STICKERPACK permission, which a receiver must hold to get
        // it.
        a.sendBroadcast(new Intent("com.welbevia.wastickers3.BR_EDIT_STICKERPACK").putExtra("StickerPack", new Gson().toJson(pack)),
                "com.welbevia.wastickers3.permission.EDIT_STICKERPACK");
        ShadowLooper.idleMainLooper();
        assertEquals("Renamed", a.binding.packNameText.getText().toString());
        assertEquals(4, a.binding.localStickerList.getAdapter().getItemCount());
    }

    @Test
    public void aNewPackGoesBackToTheEditorAndClosesWhenTheEditorDeletedIt() throws Exception {
        StickerPack pack = created("csp1", 1, "a_1.webp", "demo1.webp", "demo2.webp");
        // For a new pack, addImage starts nothing: it sets keepNewStickers, leaves closeEditor
        // false and finishes, returning to the editor.
        LocalSPDetailsActivity adding = open(pack, true).get();
        adding.binding.addImage.performClick();
        assertTrue(AppState.keepNewStickers);
        assertFalse(AppState.closeEditor);
        assertTrue(adding.isFinishing());

        // The flag is for the editor below only: a later new pack that the user discards is not stored.
        ActivityController<CreatePackActivity> later = Robolectric.buildActivity(CreatePackActivity.class).setup();
        // This later editor is discarded through the exit dialog's secondaryCard; storage still
        // holds only csp1.
        CreatePackActivityTest.addCutSticker(later, 1);
        later.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.secondaryCard).performClick();
        assertEquals(1, StickerStorage.loadCspStickers(later.get()).size());

        LocalSPDetailsActivity leaving = open(pack, true).get();
        // Leaving a new pack through backImage sets closeEditor, so the editor closes too.
        leaving.binding.backImage.performClick();
        assertTrue(AppState.closeEditor);
        assertTrue(leaving.isFinishing());

        ActivityController<LocalSPDetailsActivity> shown = open(pack, false);
        // closePackDetails set before a resume makes the screen finish and clears the flag, so it
        // acts on one screen only.
        AppState.closePackDetails = true;
        shown.pause().resume();
        assertFalse(AppState.closePackDetails);
        assertTrue(shown.get().isFinishing());
    }

    @Test
    public void deleteWarnsForAnAddedPackRemovesItButKeepsTheSharedDemoFiles() throws Exception {
        // csp2 also lists demo2.webp, while a_1.webp, a_2.webp and the tray a_1.png belong to csp1
        // alone.
        created("csp2", 2, "b_1.webp", "demo1.webp", "demo2.webp");
        StickerPack pack = created("csp1", 1, "a_1.webp", "a_2.webp", "demo2.webp");
        // With csp1 held by the messaging app, the delete dialog shows the publish_warning text.
        SPDetailsActivityTest.MessagingApp.install("csp1");
        LocalSPDetailsActivity a = open(pack, false).get();
        StandIns.idleUntil(() -> a.binding.whitelistedImage.getVisibility() == View.VISIBLE);

        a.binding.deleteImage.performClick();
        NativeAdBinding confirm = SPDetailsActivityTest.bindingOf(ShadowDialog.getLatestDialog());
        assertEquals(a.getString(R.string.publish_warning), confirm.callToActionText.getText().toString());
        confirm.cardTwo.performClick();
        // The screen finishes only after the delete completes, so finishing is polled before files
        // and storage are checked.
        StandIns.idleUntil(a::isFinishing);
        assertEquals("StickerPack deleted successfully!", ShadowToast.getTextOfLatestToast());
        for (String name : new String[]{"a_1.webp", "a_2.webp", "a_1.png"}) {
            assertFalse(name, SPDetailsActivityTest.isFile(name));
        }
        assertTrue(SPDetailsActivityTest.isFile("demo2.webp"));
        ArrayList<StickerPack> left = StickerStorage.loadCspStickers(a);
        assertEquals(1, left.size());
        assertEquals("csp2", left.get(0).getPackId());
    }
}
