/*
 * Drives CreatedListActivity under Robolectric with native graphics, so image bytes really decode,
 * after seeding stored packs through LocalSPDetailsActivityTest.created. Assertions read the
 * screen back through its data binding. The first test covers list order, the rebinding of a
 * recycled row, opening the details screen and deleting through the options dialog, then checks
 * which files and stored packs remain. The second starts with nothing stored and checks the empty
 * state and the button that opens the editor. StandIns.idleUntil is used wherever loading or
 * deletion finishes after the triggering call has returned.
 */
package com.welbevia.wastickers3.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.welbevia.wastickers3.StandIns;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.databinding.NativeAdBinding;
import com.welbevia.wastickers3.databinding.StickerPackBaseBinding;
import com.welbevia.wastickers3.databinding.StickerPackItemBinding;
import com.welbevia.wastickers3.utils.StickerStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** "My Stickers": the created packs, newest first; open one, delete one, start a new one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatedListActivityTest {

    /**
     * The content root holds one layout inflated through data binding, so its first child carries
     * the binding; both tests read every view through this helper.
     */
    static StickerPackBaseBinding screen(CreatedListActivity a) {
        return DataBindingUtil.getBinding(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void listsNewestFirstOpensOneAndDeletesOneKeepingTheSharedDemoFiles() throws Exception {
        // csp1 has timestamp 1 and csp2 has 2, so newest-first puts csp2 in row 0; both packs list
        // demo1.webp and demo2.webp.
        LocalSPDetailsActivityTest.created("csp1", 1, "a_1.webp", "demo1.webp", "demo2.webp");
        LocalSPDetailsActivityTest.created("csp2", 2, "b_1.webp", "b_2.webp", "demo1.webp", "demo2.webp");
        // created() writes empty files, and demo2.webp is csp2's fourth sticker, so giving it real
        // PNG bytes is what lets the row's fourth image load for the wait below.
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "demo2.webp"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CreatedListActivity a = Robolectric.buildActivity(CreatedListActivity.class).setup().get();
        RecyclerView list = screen(a).stickerList;
        // Rows appear only after loading, so the count is polled rather than read at once.
        StandIns.idleUntil(() -> list.getChildCount() == 2);
        // bottomLayout is the empty-state area; with packs stored it is GONE, while the second
        // test shows it VISIBLE with none.
        assertEquals(View.GONE, screen(a).bottomLayout.getVisibility());
        StickerPackItemBinding newest = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("Pack csp2", newest.packName.getText().toString());
        // The count includes every listed file, the shared demo files too: b_1, b_2, demo1, demo2
        // gives 4.
        assertEquals("4 Stickers", newest.stickerCount.getText().toString());
        // bound again to the three-sticker pack, as a recycled row is, it keeps no fourth image
        StandIns.idleUntil(() -> newest.stickerFour.getDrawable() != null);
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        // Position 1 is csp1 with three stickers; binding it into the same holder must clear the
        // image left from csp2.
        list.getAdapter().onBindViewHolder(row, 1);
        assertNull(newest.stickerFour.getDrawable());
        // Rebinding position 0 restores csp2 in the row so the clicks below act on it.
        list.getAdapter().onBindViewHolder(row, 0);

        newest.packLayout.performClick();
        // The pack reaches the details screen as Gson JSON in the "StickerPack" extra, decoded
        // here only to compare ids.
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(LocalSPDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("csp2", new Gson().fromJson(details.getStringExtra("StickerPack"), StickerPack.class).getPackId());

        newest.optionsButton.performClick();
        // The options dialog uses the NativeAdBinding layout, and its cardTwo is the delete
        // action.
        NativeAdBinding options = SPDetailsActivityTest.bindingOf(ShadowDialog.getLatestDialog());
        options.cardTwo.performClick();
        assertEquals("StickerPack deleted successfully!", ShadowToast.getTextOfLatestToast());
        // The adapter drops the row at once, while file removal and the stored list change later,
        // hence the two waits that follow.
        assertEquals(1, list.getAdapter().getItemCount());
        StandIns.idleUntil(() -> !SPDetailsActivityTest.isFile("b_1.webp"));
        StandIns.idleUntil(() -> StickerStorage.loadCspStickers(a).size() == 1);
        // b_1.png is the tray file that created() named after csp2's first sticker, and it goes
        // with the pack.
        assertFalse(SPDetailsActivityTest.isFile("b_1.png"));
        // These files are still listed by csp1, so deleting csp2 must leave them on disk.
        for (String name : new String[]{"a_1.webp", "demo1.webp", "demo2.webp"}) {
            assertTrue(name, SPDetailsActivityTest.isFile(name));
        }
        assertEquals("csp1", StickerStorage.loadCspStickers(a).get(0).getPackId());
    }

    @Test
    public void noPackShowsTheEmptyStateAndNewPackOpensTheEditor() {
        // Nothing is created in this test, so the screen opens with no stored pack.
        CreatedListActivity a = Robolectric.buildActivity(CreatedListActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen(a).bottomLayout.getVisibility());
        // With no packs, the two mydemo files exist in the files directory once the screen is up.
        assertTrue(SPDetailsActivityTest.isFile("mydemo1.webp") && SPDetailsActivityTest.isFile("mydemo2.webp"));
        // shareButton is the control that starts the editor here; with an empty list the editor
        // receives ListSize 1.
        screen(a).shareButton.performClick();
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(CreatePackActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("ListSize", 0));
    }
}
