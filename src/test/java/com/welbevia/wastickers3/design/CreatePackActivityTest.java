/*
 * Drives the pack editor, CreatePackActivity, and the crop editor it launches, end to end under
 * Robolectric with native graphics. Helpers pick an image through the add tile, build
 * CropImageActivity from the intent the pack editor asked for, and pass the editor's result back
 * with receiveResult. Other helpers set AppState.editedBitmap and cropBitmapReady and cycle
 * pause/resume, which is how a finished cut reaches the pack editor. Results are checked in the
 * visible grid, in what StickerStorage keeps under CSP, in files in filesDir, and in dialogs,
 * toasts, broadcasts and permission requests. AppState is static, so @After resets it after every
 * test.
 */
package com.welbevia.wastickers3.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.database.AppState;
import com.welbevia.wastickers3.imageCropView.CropImage;
import com.welbevia.wastickers3.imageCropView.CropImageActivity;
import com.welbevia.wastickers3.imageCropView.CropImageView;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.StickerStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePackActivityTest {

    @Before
    public void grant() {
        AppPreferences.setSoundOn(RuntimeEnvironment.getApplication(), false);
        // Both permissions are granted by default; tests that need a refusal deny them again
        // themselves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void resetState() {
        // These fields are static and outlive the activity. A leftover cropBitmapReady or
        // editedBitmap would make the next test's pack editor add a sticker as soon as it resumes.
        AppState.circleCrop = AppState.cropBitmapReady = AppState.closePackDetails = AppState.keepNewStickers = false;
        AppState.editedBitmap = null;
    }

    /**
     * Checks the condition first, so one that already holds costs nothing. Otherwise it runs up to
     * 500 rounds of a 10 ms sleep plus one pass of the main looper, which gives background work
     * about five seconds to post back. The final assert reports a timeout here instead of a
     * confusing failure later.
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** A solid red 400x300 PNG, as a file Uri. */
    static Uri testImage(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "picked.png");
        // 400x300 is not square, which lets the rotation test tell portrait from landscape in the
        // stored sticker.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The grid as the user sees it after the next frames: "S" per sticker tile, "+" for the add tile. */
    static String grid(CreatePackActivity cpa) {
        // Runs 50 ms of main-looper time first, so pending adapter changes are laid out before the
        // children are read. Only attached children are counted, so the string is what is on
        // screen, not every adapter item.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        RecyclerView grid = cpa.binding.stickerList;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A child that contains an add_card view is the add tile and every other child is a
            // sticker; two stickers give "SS+".
            shown.append(grid.getChildAt(i).findViewById(R.id.add_card) != null ? "+" : "S");
        }
        return shown.toString();
    }

    static View tile(CreatePackActivity cpa, int position) {
        // grid() is called only for its looper pass, so the holder exists; a position that is off
        // screen has no holder and throws a NullPointerException.
        grid(cpa);
        return cpa.binding.stickerList.findViewHolderForAdapterPosition(position).itemView;
    }

    static int stickerCount(CreatePackActivity cpa) {
        // The adapter always ends with one add tile, so the sticker count is one less than its
        // items, and an empty pack gives 0.
        return cpa.binding.stickerList.getAdapter().getItemCount() - 1;
    }

    /** Taps the add tile, picks the image, and opens the crop editor the pack editor asks for. */
    static ActivityController<CropImageActivity> pickAndOpenEditor(CreatePackActivity cpa, Uri image) throws Exception {
        // The add tile's position equals the sticker count, right after the last sticker.
        tile(cpa, stickerCount(cpa)).findViewById(R.id.add_card).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(cpa).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The pick comes back as the chooser's result, with the image Uri as its data, and the
        // pack editor answers by starting the crop editor.
        shadowOf(cpa).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        ShadowActivity.IntentForResult crop = shadowOf(cpa).getNextStartedActivityForResult();
        // The crop editor is expected to be started with request code 203.
        assertEquals(203, crop.requestCode);
        ActivityController<CropImageActivity> editor = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup();
        CropImageView view = editor.get().findViewById(R.id.cropImageView);
        // The crop view sets its Uri only on a later looper turn, so the tests wait for it before
        // clicking anything.
        idleUntil(() -> view.getImageUri() != null);
        return editor;
    }

    /** Hands the editor's result back to the pack editor and waits for the sticker to be added. */
    static void returnFromEditor(CreatePackActivity cpa, CropImageActivity editor, int expectedStickers) throws Exception {
        ShadowActivity shadowEditor = shadowOf(editor);
        // Passes the editor's own starting intent, result code and result data back to the pack
        // editor, as the framework would when it finishes, then waits for the expected sticker
        // count.
        shadowOf(cpa).receiveResult(editor.getIntent(), shadowEditor.getResultCode(), shadowEditor.getResultIntent());
        idleUntil(() -> stickerCount(cpa) == expectedStickers);
    }

    @Test
    public void newPackWithACircleStickerIsSavedUnderCspAndOpensItsDetails() throws Exception {
        // ListSize 3 gives the default name "Sticker Pack 3".
        ActivityController<CreatePackActivity> controller = Robolectric.buildActivity(CreatePackActivity.class, new Intent().putExtra("ListSize", 3)).setup();
        CreatePackActivity cpa = controller.get();
        assertEquals("Sticker Pack 3", cpa.binding.searchEditText.getText().toString());

        ActivityController<CropImageActivity> editor = pickAndOpenEditor(cpa, testImage(cpa));
        editor.get().findViewById(R.id.crop_custom_save).performClick();
        // Save may finish the editor on a later turn, so the result code is read only once it is
        // finishing.
        idleUntil(() -> editor.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor.get()).getResultCode());
        returnFromEditor(cpa, editor.get(), 1);
        assertEquals("S+", grid(cpa));

        cpa.binding.searchEditText.setText("My pack");
        // clearImage acts as the save button. With a name and at least one sticker, it stores the
        // pack and opens its details.
        cpa.binding.clearImage.performClick();
        // 200 ms of looper time lets the save complete and start the details screen.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        Intent details = shadowOf(cpa).getNextStartedActivity();
        assertEquals(LocalSPDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getBooleanExtra("isNewPack", false));
        // The details screen gets the pack as JSON in the StickerPack extra, and its id must match
        // the stored one.
        StickerPack shown = new Gson().fromJson(details.getStringExtra("StickerPack"), StickerPack.class);
        List<StickerPack> stored = StickerStorage.loadCspStickers(cpa);
        assertEquals(1, stored.size());
        assertEquals(shown.getPackId(), stored.get(0).getPackId());
        assertEquals("My pack", stored.get(0).getPackName());
        String[] names = stored.get(0).getStickerImages().split(",");
        // The stored names are the user's sticker followed by demo1.webp and demo2.webp, which the
        // save appends.
        assertEquals(3, names.length);
        assertTrue(names[0].endsWith("_sticker.webp"));
        assertEquals("demo1.webp", names[1]);
        assertEquals("demo2.webp", names[2]);
        Bitmap webp = BitmapFactory.decodeFile(new File(cpa.getFilesDir(), names[0]).getPath());
        // The stored sticker is 512 pixels wide and the tray icon is 96.
        assertEquals(512, webp.getWidth());
        Bitmap tray = BitmapFactory.decodeFile(new File(cpa.getFilesDir(), stored.get(0).getTrayImage()).getPath());
        assertEquals(96, tray.getWidth());

        // Back from the details to add more: the next sticker follows the two demo ones.
        addCutSticker(controller, 4);
        // Four tiles: the saved sticker, the two demo ones and the newly cut one, followed by the
        // add tile.
        assertEquals("SSSS+", grid(cpa));
    }

    /** A red image as the crop editor's cut hands it over; the pack editor picks it up on resume. */
    static void addCutSticker(ActivityController<CreatePackActivity> controller, int expectedStickers) throws Exception {
        // Both AppState fields must be set, because the pack editor checks cropBitmapReady when it
        // resumes and takes the image from editedBitmap.
        AppState.editedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        AppState.editedBitmap.eraseColor(Color.RED);
        AppState.cropBitmapReady = true;
        // pause then resume runs onResume, where the pending bitmap becomes a sticker.
        controller.pause().resume();
        idleUntil(() -> stickerCount(controller.get()) == expectedStickers);
    }

    static File newestSticker(Activity activity) {
        File newest = null;
        for (File f : activity.getFilesDir().listFiles()) {
            // Keeps the greatest *_sticker.webp name in string order, which the tests take as the
            // latest sticker, and returns null when there is none.
            if (f.getName().endsWith("_sticker.webp") && (newest == null || f.getName().compareTo(newest.getName()) > 0)) {
                newest = f;
            }
        }
        return newest;
    }

    static void touch(View view, int action, float x, float y) {
        // Both down time and event time are 0, and the event goes straight to this view instead of
        // through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The editor finished on its own (a cut): the pack editor gets RESULT_CANCELED, then resumes. */
    static void returnFromCut(ActivityController<CreatePackActivity> controller, CropImageActivity editor, int expectedStickers) throws Exception {
        // A cut or a cancel ends the editor by itself, so it must already be finishing here.
        assertTrue(editor.isFinishing());
        shadowOf(controller.get()).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // A cut reaches the pack editor through AppState rather than through the result, so
        // pause/resume is needed to run the pick-up on resume.
        controller.pause().resume();
        idleUntil(() -> stickerCount(controller.get()) == expectedStickers);
    }

    @Test
    public void cropEditorCancelAddsNothingWhileRotatedFullImageSavedFullImageAndFreeHandCutsBecomeStickers() throws Exception {
        ActivityController<CreatePackActivity> controller = Robolectric.buildActivity(CreatePackActivity.class).setup();
        CreatePackActivity cpa = controller.get();
        Uri image = testImage(cpa);

        CropImageActivity editor = pickAndOpenEditor(cpa, image).get();
        // Cancel ends with RESULT_CANCELED and adds nothing, which leaves only the add tile.
        editor.findViewById(R.id.crop_custom_cancel).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        returnFromCut(controller, editor, 0);
        assertEquals("+", grid(cpa));

        // Full image, turned once: the 400x300 picture stands 384x512 on a transparent 512 square.
        editor = pickAndOpenEditor(cpa, image).get();
        editor.findViewById(R.id.reset_trim_card).performClick();
        editor.findViewById(R.id.full_tab).performClick();
        assertEquals("Full Image", ((TextView) editor.findViewById(R.id.crop_title)).getText().toString());
        View cut = editor.findViewById(R.id.crop_frame);
        // In full mode a tap, down then up at the same centre point, cuts the whole image.
        touch(cut, MotionEvent.ACTION_DOWN, cut.getWidth() / 2f, cut.getHeight() / 2f);
        touch(cut, MotionEvent.ACTION_UP, cut.getWidth() / 2f, cut.getHeight() / 2f);
        returnFromCut(controller, editor, 1);
        Bitmap sticker = BitmapFactory.decodeFile(newestSticker(cpa).getPath());
        assertEquals(512, sticker.getWidth());
        assertEquals(512, sticker.getHeight());
        // Turned once, the 400x300 picture is 300 wide and 400 high. Scaled to 512 high it becomes
        // 384x512, which leaves (512-384)/2 = 64 transparent columns on each side. So x=30 is
        // transparent, x=80 is red, and y=10 is red because the picture fills the full height.
        assertEquals(0, Color.alpha(sticker.getPixel(30, 256)));
        assertEquals(Color.RED, sticker.getPixel(80, 256));
        assertEquals(Color.RED, sticker.getPixel(256, 10));

        // Full mode's Save takes the whole image as a tap does.
        editor = pickAndOpenEditor(cpa, image).get();
        editor.findViewById(R.id.full_tab).performClick();
        editor.findViewById(R.id.crop_custom_save).performClick();
        returnFromCut(controller, editor, 2);
        // A height of 512 shows the unturned landscape picture is still stored on the 512 canvas.
        assertEquals(512, BitmapFactory.decodeFile(newestSticker(cpa).getPath()).getHeight());

        // Free hand: a square outline drawn on the picture is cut out.
        editor = pickAndOpenEditor(cpa, image).get();
        editor.findViewById(R.id.free_hand_tab).performClick();
        cut = editor.findViewById(R.id.crop_frame);
        float x = cut.getWidth() / 2f, y = cut.getHeight() / 2f;
        // The outline is an 80x80 square around the view's centre: down at the top-left, moves to
        // the other three corners, and up back at the start so the path closes.
        touch(cut, MotionEvent.ACTION_DOWN, x - 40, y - 40);
        touch(cut, MotionEvent.ACTION_MOVE, x + 40, y - 40);
        touch(cut, MotionEvent.ACTION_MOVE, x + 40, y + 40);
        touch(cut, MotionEvent.ACTION_MOVE, x - 40, y + 40);
        touch(cut, MotionEvent.ACTION_UP, x - 40, y - 40);
        returnFromCut(controller, editor, 3);
        sticker = BitmapFactory.decodeFile(newestSticker(cpa).getPath());
        assertEquals(512, sticker.getWidth());
        // Outside the outline stays transparent, and the centre of the 512 sticker is red.
        assertEquals(0, Color.alpha(sticker.getPixel(0, 0)));
        assertEquals(Color.RED, sticker.getPixel(256, 256));
        assertEquals("SSS+", grid(cpa));

        // A picture that the storage permission guards loads once it is granted, in full mode too.
        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Storage is denied before the editor opens, so loading the content Uri first has to ask
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        GuardedGallery.picture = new File(image.getPath());
        // Registers GuardedGallery under the authority "gallery", so the Uri below is served by
        // its openFile, which throws until the permission is granted.
        Robolectric.setupContentProvider(GuardedGallery.class, "gallery");
        // Starts the crop editor straight from cpa instead of through the add tile, so the pack
        // editor's pick handling never sees GuardedGallery's query rows.
        CropImage.activity(Uri.parse("content://gallery/images/1")).start(cpa);
        editor = Robolectric.buildActivity(CropImageActivity.class, shadowOf(cpa).getNextStartedActivityForResult().intent).setup().get();
        // The editor is expected to ask for storage with request code 201.
        assertEquals(201, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The grant is recorded first and then the callback is called by hand, because Robolectric
        // does not answer permission requests on its own.
        editor.onRequestPermissionsResult(201, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        editor.findViewById(R.id.full_tab).performClick();
        editor.findViewById(R.id.crop_custom_save).performClick();
        returnFromCut(controller, editor, 4);
    }

    @Test
    public void saveAsksForANameAndForAtLeastOneSticker() {
        CreatePackActivity cpa = Robolectric.buildActivity(CreatePackActivity.class).setup().get();
        // With no sticker, save shows a dialog titled with the no_sticker string, and its
        // leadingCard dismisses it.
        cpa.binding.clearImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(cpa.getString(R.string.no_sticker), ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
        dialog.findViewById(R.id.leadingCard).performClick();
        assertFalse(dialog.isShowing());

        cpa.binding.searchEditText.setText("");
        cpa.binding.clearImage.performClick();
        // An empty name is reported as the enter_packname error on the text field.
        assertEquals(cpa.getString(R.string.enter_packname), cpa.binding.searchEditText.getError().toString());

        cpa.binding.searchEditText.setText("Named");
        cpa.binding.clearImage.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing was started and nothing was stored, so loadCspStickers still returns null, as it
        // does when no pack was ever saved.
        assertNull(shadowOf(cpa).getNextStartedActivity());
        assertNull(StickerStorage.loadCspStickers(cpa));
    }

    /** A created pack of red 512 stickers with the given file names, stored under "CSP". */
    static StickerPack storePack(Activity activity, String... names) throws Exception {
        // Every sticker is the same red 512x512 WEBP. An empty tray.png is created so the pack's
        // tray name points at a real file, which one test expects to be deleted.
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ArrayList<StickerImage> stickers = new ArrayList<>();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), name))) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
            }
            stickers.add(new StickerImage(name));
        }
        new File(activity.getFilesDir(), "tray.png").createNewFile();
        StickerPack pack = new StickerPack("p1", "Old", "tray.png");
        // Both the StickerImage list and the comma-joined name string are set on the pack.
        pack.setStickers(stickers);
        pack.setStickerImages(TextUtils.join(",", names));
        ArrayList<StickerPack> list = new ArrayList<>();
        list.add(pack);
        StickerStorage.saveCspStickers(list, activity);
        return pack;
    }

    static ActivityController<CreatePackActivity> editPack(StickerPack pack) {
        // The pack editor opens in edit mode when it gets the pack as JSON together with its name.
        Intent intent = new Intent().putExtra("StickerPack", new Gson().toJson(pack)).putExtra("SPName", pack.getPackName());
        return Robolectric.buildActivity(CreatePackActivity.class, intent).setup();
    }

    @Test
    public void editedPackIsRenamedLosesTheRemovedStickerGainsANewOneAndIsBroadcast() throws Exception {
        // This Activity is never set up; it only supplies filesDir for storing the pack before the
        // editor opens.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        StickerPack pack = storePack(host, "a.webp", "b.webp", "c.webp");
        CreatePackActivity cpa = editPack(pack).get();
        assertEquals("Old", cpa.binding.searchEditText.getText().toString());
        assertEquals("SSS+", grid(cpa));

        // Removing the first tile shifts the others down, so SSS+ becomes SS+.
        tile(cpa, 0).findViewById(R.id.remove_icon).performClick();
        assertEquals("SS+", grid(cpa));
        ActivityController<CropImageActivity> editor = pickAndOpenEditor(cpa, testImage(cpa));
        editor.get().findViewById(R.id.rect_tab).performClick();
        // Choosing rect_tab leaves circle cropping off.
        assertFalse(AppState.circleCrop);
        editor.get().findViewById(R.id.crop_custom_save).performClick();
        idleUntil(() -> editor.get().isFinishing());
        returnFromEditor(cpa, editor.get(), 3);
        assertEquals("SSS+", grid(cpa));

        cpa.binding.searchEditText.setText("Renamed");
        cpa.binding.clearImage.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Saving an edited pack finishes the editor instead of opening the details screen.
        assertTrue(cpa.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the edit notice, and it carries the saved pack as JSON.
        Intent edited = sent.get(sent.size() - 1);
        assertEquals("com.welbevia.wastickers3.BR_EDIT_STICKERPACK", edited.getAction());
        StickerPack stored = StickerStorage.loadCspStickers(cpa).get(0);
        assertEquals("Renamed", stored.getPackName());
        // a.webp is gone from the names, and the new sticker follows b.webp and c.webp.
        assertEquals("b.webp,c.webp," + newestSticker(cpa).getName(), stored.getStickerImages());
        assertEquals(stored.getStickerImages(), new Gson().fromJson(edited.getStringExtra("StickerPack"), StickerPack.class).getStickerImages());
        assertFalse(new File(cpa.getFilesDir(), "a.webp").exists());
        // After the save, a b.png sits in filesDir next to the kept b.webp.
        assertTrue(new File(cpa.getFilesDir(), "b.png").exists());
    }

    @Test
    public void backFromANewPackWithStickersAsksBeforeDiscardingIt() throws Exception {
        ActivityController<CreatePackActivity> controller = Robolectric.buildActivity(CreatePackActivity.class).setup();
        CreatePackActivity cpa = controller.get();
        // One sticker is enough for the pack editor to ask before it discards a new pack.
        addCutSticker(controller, 1);

        cpa.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Alert!", ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
        // primaryCard closes the "Alert!" dialog and keeps the editor open. secondaryCard, reached
        // below through backImage, discards the pack and finishes without storing anything.
        dialog.findViewById(R.id.primaryCard).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(cpa.isFinishing());

        cpa.binding.backImage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.secondaryCard).performClick();
        assertTrue(cpa.isFinishing());
        assertNull(StickerStorage.loadCspStickers(cpa));
    }

    @Test
    public void backFromAnEditedPackSavesOnOkAndDeletesThePackButNotTheSharedDemoFileWhenEveryStickerWasRemoved() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).get();
        StickerPack pack = storePack(host, "a.webp", "demo2.webp");
        CreatePackActivity cpa = editPack(pack).get();
        cpa.binding.searchEditText.setText("Renamed");
        // Back on an edited pack asks with the save_alert header, and secondaryCard saves the
        // rename and finishes.
        cpa.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(cpa.getString(R.string.save_alert), ((TextView) dialog.findViewById(R.id.headerText)).getText().toString());
        dialog.findViewById(R.id.secondaryCard).performClick();
        assertTrue(cpa.isFinishing());
        assertEquals("Renamed", StickerStorage.loadCspStickers(cpa).get(0).getPackName());

        cpa = editPack(pack).get();
        // Removing tile 0 twice empties the two-sticker pack.
        tile(cpa, 0).findViewById(R.id.remove_icon).performClick();
        tile(cpa, 0).findViewById(R.id.remove_icon).performClick();
        assertEquals("+", grid(cpa));
        cpa.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.secondaryCard).performClick();
        CreatePackActivity emptied = cpa;
        idleUntil(emptied::isFinishing);
        // With every sticker removed, the pack is deleted along with a.webp and its tray, but
        // demo2.webp stays because it is a shared demo file.
        assertTrue(StickerStorage.loadCspStickers(cpa).isEmpty());
        assertFalse(new File(cpa.getFilesDir(), "a.webp").exists());
        assertTrue(new File(cpa.getFilesDir(), "demo2.webp").exists());
        assertFalse(new File(cpa.getFilesDir(), "tray.png").exists());
        // AppState.closePackDetails is raised when the emptied pack is deleted.
        assertTrue(AppState.closePackDetails);
    }

    /** A gallery that opens its picture only for an app that holds the storage permission. */
    public static class GuardedGallery extends GifProvider {
        /**
         * Static, so the test can set the file before Robolectric creates the provider; the value
         * stays set across tests.
         */
        static File picture;
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // checkCallingOrSelfPermission reads the shadow application's grants, so the test's
            // deny and grant calls decide whether openFile succeeds.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("storage permission needed");
            }
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** A document provider: its one row names the picture but gives no file path. */
    public static class DocumentProvider extends GifProvider {
        /**
         * Overrides only query. The single row has a display name but no DATA column, and the test
         * shows the pack editor still opens the crop editor for it.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"photo.png"});
            return cursor;
        }
    }

    /** Answers every query with one MediaStore row whose file path is a GIF. */
    public static class GifProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA row whose path ends in .gif, which the pack editor must refuse with
            // the media_support toast.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/funny.gif"});
            return cursor;
        }
        /**
         * The remaining operations are not used by these tests and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aGifIsRefusedAPictureWithoutAPathIsCroppedAndAnUnreadableOneEndsTheEditorWithAnError() throws Exception {
        CreatePackActivity cpa = Robolectric.buildActivity(CreatePackActivity.class).setup().get();
        Robolectric.setupContentProvider(GifProvider.class, "gifs");
        // With no stickers, the add tile is at position 0.
        tile(cpa, 0).findViewById(R.id.add_card).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(cpa).getNextStartedActivityForResult();
        shadowOf(cpa).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gifs/images/1")));
        assertEquals(cpa.getString(R.string.media_support), ShadowToast.getTextOfLatestToast());
        // After the GIF, no crop request is started.
        assertNull(shadowOf(cpa).getNextStartedActivityForResult());

        Robolectric.setupContentProvider(DocumentProvider.class, "documents");
        tile(cpa, 0).findViewById(R.id.add_card).performClick();
        chooser = shadowOf(cpa).getNextStartedActivityForResult();
        shadowOf(cpa).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://documents/document/1")));
        assertEquals(203, shadowOf(cpa).getNextStartedActivityForResult().requestCode);

        // The name ends in .png but the bytes are text, so the pick is accepted and decoding fails
        // inside the editor.
        File notAnImage = new File(cpa.getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("text".getBytes());
        }
        tile(cpa, 0).findViewById(R.id.add_card).performClick();
        chooser = shadowOf(cpa).getNextStartedActivityForResult();
        shadowOf(cpa).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        CropImageActivity editor = Robolectric.buildActivity(CropImageActivity.class, shadowOf(cpa).getNextStartedActivityForResult().intent).setup().get();
        idleUntil(editor::isFinishing);
        // The editor ends itself with result code 204, and passing that back adds nothing.
        assertEquals(204, shadowOf(editor).getResultCode());
        shadowOf(cpa).receiveResult(editor.getIntent(), 204, shadowOf(editor).getResultIntent());
        assertEquals("+", grid(cpa));
    }

    @Test
    public void theAddTileHidesItsIconAt30StickersAndShowsItAgainBelow() throws Exception {
        StickerPack pack = new StickerPack("p1", "Full", "tray.png");
        ArrayList<StickerImage> stickers = new ArrayList<>();
        // Thirty stickers put the add tile at position 30, the count at which its icon is hidden.
        for (int i = 0; i < 30; i++) stickers.add(new StickerImage("s" + i + ".webp"));
        pack.setStickers(stickers);
        CreatePackActivity cpa = editPack(pack).get();
        RecyclerView grid = cpa.binding.stickerList;
        // Scrolling to position 30 makes sure the add tile is bound and has a holder.
        grid.scrollToPosition(30);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder add = grid.findViewHolderForAdapterPosition(30);
        assertEquals(View.GONE, add.itemView.findViewById(R.id.add_icon).getVisibility());
        cpa.removeSticker(0);
        // After one removal, the same holder is bound again at the add tile's new position, 29,
        // and its icon shows again.
        grid.getAdapter().onBindViewHolder(add, 29);
        assertEquals(View.VISIBLE, add.itemView.findViewById(R.id.add_icon).getVisibility());
    }

    @Test
    public void aStickerOf100KbOrMoreIsWrittenAgainAtLowerQuality() throws Exception {
        ActivityController<CreatePackActivity> controller = Robolectric.buildActivity(CreatePackActivity.class).setup();
        Bitmap noise = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        // The fixed seed 1 makes the noise, and so the file sizes, the same on every run.
        Random random = new Random(1);
        for (int x = 0; x < 512; x++) {
            for (int y = 0; y < 512; y++) {
                // Opaque random colours barely compress, so quality 100 gives at least 100 KB,
                // which the assertion below confirms before the real check.
                noise.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream best = new ByteArrayOutputStream();
        noise.compress(Bitmap.CompressFormat.WEBP, 100, best);
        assertTrue(best.size() >= 100 * 1024);
        AppState.editedBitmap = noise;
        AppState.cropBitmapReady = true;
        controller.pause().resume();
        idleUntil(() -> stickerCount(controller.get()) == 1);
        File[] stickers = controller.get().getFilesDir().listFiles((dir, name) -> name.endsWith("_sticker.webp"));
        assertEquals(1, stickers.length);
        // The stored file must be under half the quality-100 size, which shows it was written
        // again at a lower quality.
        assertTrue(stickers[0].length() < best.size() / 2);
    }

    @Test
    public void addAsksForTheDeclaredCameraAndStoragePermissionsAndOpensThePickerOnlyWhenBothAreGranted() throws Exception {
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(both);
        CreatePackActivity cpa = Robolectric.buildActivity(CreatePackActivity.class).setup().get();
        List<String> declared = Arrays.asList(cpa.getPackageManager().getPackageInfo(cpa.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Android grants only permissions the manifest declares, so both must be listed there.
        assertTrue(declared.containsAll(Arrays.asList(both)));

        tile(cpa, 0).findViewById(R.id.add_card).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(cpa).getLastRequestedPermission();
        // The test expects request code 12, both permissions in this order, and the system request
        // activity to be started.
        assertEquals(12, asked.requestCode);
        assertEquals(Arrays.asList(both), Arrays.asList(asked.requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(cpa).getNextStartedActivityForResult().intent.getAction());

        // One grant and one denial open nothing; only when both are granted is the picker started,
        // with request code 100.
        cpa.onRequestPermissionsResult(12, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(cpa).getNextStartedActivityForResult());
        cpa.onRequestPermissionsResult(12, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(100, shadowOf(cpa).getNextStartedActivityForResult().requestCode);
    }
}
