/*
 * Lets the user build a new sticker pack or edit an existing one, shown as a four-column grid
 * backed by the `stickers` list. Images come from a camera or gallery chooser followed by a crop
 * screen, or from bitmaps other screens leave in `AppState`, which `onResume` reads. Each image is
 * written as a 512x512 WebP in the app's files directory and appended to `stickers`, with
 * `lastStickerCount` tracking how far the adapter has been told. Saving pads a short pack with two
 * demo stickers, writes a 96x96 PNG tray icon from the first sticker, and stores the pack through
 * `StickerStorage`. It then either broadcasts the edited pack or opens `LocalSPDetailsActivity`,
 * while `hasChanges` and `isEditing` decide which dialogs and paths back and save take.
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.adapter.CreatePackAdapter;
import com.welbevia.wastickers3.databinding.CardRowBinding;
import com.welbevia.wastickers3.databinding.CardStatsBinding;
import com.welbevia.wastickers3.databinding.SearchBaseBinding;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.database.AppState;
import com.welbevia.wastickers3.imageCropView.CropImage;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.StickerRepository;
import com.welbevia.wastickers3.utils.StickerStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class CreatePackActivity extends AppCompatActivity {

    /**
     * Generated binding for `activity_create_pack`; every view of this screen is reached through
     * it.
     */
    SearchBaseBinding binding;
    /**
     * Set to `this` in `onCreate` and used as the `Context` for dialogs, sounds, storage calls and
     * the inner tasks.
     */
    Activity activity;


    /**
     * Holds the same list object as `stickers`, so each change to that list must be followed by
     * one of its notify calls.
     */
    private CreatePackAdapter stickerAdapter;
    /**
     * Stickers in grid order; element 0 is the source of the tray icon written by `saveTrayIcon`.
     */
    private ArrayList<StickerImage> stickers = new ArrayList<>();

    /**
     * Entries whose files are deleted on save or discard, demo names excepted in most paths, or
     * merged into `stickers` when the pack is kept.
     */
    public ArrayList<StickerImage> newStickers = new ArrayList<>();

    /**
     * Parsed from the "StickerPack" extra; null means a new pack, and `saveTrayIcon` creates it on
     * the first save.
     */
    private StickerPack stickerPack;

    /**
     * True only when a pack arrived in the intent; it selects the broadcast path over opening the
     * details screen.
     */
    private boolean isEditing = false;
    /**
     * Raised by name edits and new stickers and cleared by `openPackDetails`; it gates the
     * back-press dialogs and the writing branch of save.
     */
    private boolean hasChanges = false;

    /**
     * Tracks the stickers list size after each adapter notification, so the next inserted range
     * starts here.
     */
    private int lastStickerCount = 0;

    /**
     * Request code matched in `onRequestPermissionsResult` before the picker is opened.
     */
    int permissionRequestCode = 12;

    AdView adView;

    private FirebaseRemoteConfig remoteConfig;
    /**
     * Action of the broadcast that carries the edited pack as JSON under "StickerPack".
     */
    private final String editPackAction = "com.welbevia.wastickers3.BR_EDIT_STICKERPACK";
    // Only apps that hold this signature permission (this app alone) receive the edited pack.
    private final String editPackPermission = "com.welbevia.wastickers3.permission.EDIT_STICKERPACK";

    /**
     * Builds one explicit intent per activity that can handle an image intent for the given
     * action. `ACTION_GET_CONTENT` gets no data URI, while any other action, such as
     * `ACTION_PICK`, is built on the external images URI. Each copy is pinned to its component and
     * package, so it can be offered directly in a chooser.
     */
    @SuppressLint({"InlinedApi", "IntentReset"})
    public static List<Intent> getIntentsForAction(PackageManager pm, String action) {
        Intent mainIntent;
        List<Intent> list = new ArrayList<>();

        if (Objects.equals(action, Intent.ACTION_GET_CONTENT)) {
            mainIntent = new Intent(action);
        } else {
            mainIntent = new Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        // `setType` clears the data URI passed to the constructor, so the query matches on action
        // and MIME type alone.
        mainIntent.setType("image/*");
        // Returns an empty list when nothing matches, which `createChooserIntent` uses to fall
        // back to `ACTION_PICK`.
        List<ResolveInfo> resInfos = pm.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo resInfo : resInfos) {
            Intent intent = new Intent(mainIntent);

            intent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
            intent.setPackage(resInfo.activityInfo.packageName);

            list.add(intent);
        }

        // Skip the system documents picker
        for (Intent intent : list) {
            if (Objects.requireNonNull(intent.getComponent()).getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                // Only the first match is removed. The break stops the for-each right after the
                // list changes, because continuing after removing from the list can throw
                // `ConcurrentModificationException`.
                list.remove(intent);
                break;
            }
        }

        return list;
    }

    /**
     * Sets up window colors, reads the pack and name from the intent, builds the grid, ensures the
     * demo files exist, wires the back and save buttons, and starts the remote-config fetch that
     * later loads an ad.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat exactly, the status bar is made translucent and a gradient view of status-bar
        // height is added to the decor view behind it. On Lollipop and later, the bar is made
        // transparent over a gradient window background. Older versions keep the default look.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = getStatusBarHeight(this);
            View child = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            child.setLayoutParams(params);
            // Replaces the `WRAP_CONTENT` height with the pixel height of the status bar, or 0
            // when the platform dimension is not found.
            child.getLayoutParams().height = statusHeight;
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(child);
            child.setBackground(getResources().getDrawable(R.drawable.gradient));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            window.setBackgroundDrawable(background);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_pack);
        activity = this;
        // Cleared on each creation; `onSaveAndExit` and `onDiscardPack` read it to decide whether
        // `newStickers` are kept.
        AppState.keepNewStickers = false;
        binding.titleText.setText("New Sticker Pack");

        // On KitKat the container is sized to the status bar and shown, so content starts below
        // the translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.frameContainer.setLayoutParams(statusBarParams);
            binding.frameContainer.setVisibility(View.VISIBLE);
        }
        // Gson returns null for a null JSON string, so a missing extra leaves `stickerPack` null
        // and the screen in create mode.
        stickerPack = new Gson().fromJson(getIntent().getStringExtra("StickerPack"), StickerPack.class);

        if (stickerPack != null) {
            isEditing = true;
            stickers.addAll(stickerPack.getStickers());
            binding.searchEditText.setText(stickerPack.getPackName());
            // Starts the insert counter after the loaded stickers, so the first new sticker is
            // reported at index `stickers.size()`.
            lastStickerCount = stickers.size();
        }

        // The adapter keeps this list reference, so later `add` and `remove` calls on `stickers`
        // are what the grid shows.
        stickerAdapter = new CreatePackAdapter(stickers, activity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        binding.stickerList.setLayoutManager(gridLayoutManager);
        binding.stickerList.setAdapter(stickerAdapter);
        int listSize = getIntent().getIntExtra("ListSize", 1);

        // Runs after the edit branch, so it replaces the loaded pack name: SPName wins when
        // present, otherwise the text becomes "Sticker Pack " plus ListSize, for example ListSize
        // 3 gives "Sticker Pack 3".
        String spName = getIntent().getStringExtra("SPName");
        if (spName == null) {
            binding.searchEditText.setText("Sticker Pack " + listSize);
        } else {
            binding.searchEditText.setText(spName);
        }
        String demo1FileName = getFilesDir().getAbsolutePath() + File.separator + "demo1.webp";
        String demo2FileName = getFilesDir().getAbsolutePath() + File.separator + "demo2.webp";

        File demoFile1 = new File(demo1FileName);
        File demoFile2 = new File(demo2FileName);

        // Both demo files are rewritten whenever demo1 is missing; demo2 is not checked on its
        // own.
        if (!demoFile1.exists()) {
            copyDemoStickers();
        }

        // Attached after the initial `setText` calls, so filling in the name does not raise
        // `hasChanges`, but any later edit does.
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setChanged(true);
            }
        });

        binding.backImage.setOnClickListener(v -> onBackButtonClick(v));

        // This button acts as save; the demo files are passed in so `onSaveClick` can pad a short
        // pack.
        binding.clearImage.setOnClickListener(v -> onSaveClick(demoFile1, demoFile2, v));

        // Defaults come from `remote_config_defaults`, so `getString` in `loadAd` has a value even
        // before a fetch succeeds.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        fetchRemoteConfig();
    }

    /**
     * Multiplies by screen density and rounds, for example 5 dp at density 2.75 is 13.75, which
     * rounds to 14 px.
     */
    int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Without an edited pack, a pack with changes asks first. The trailing card goes to
     * `onSaveAndExit` and the leading card to `onCancelSave`. A new pack with no stickers, or any
     * pack without changes, leaves at once through `exitActivity`. A new pack with stickers and
     * changes asks too, with the leading card staying and the trailing card going to
     * `onDiscardPack`.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBackPressed() {
        if (isEditing) {
            if (hasChanges) {
                CardStatsBinding cardStats = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_sticker_alert_back, null, false);

                final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustom);
                dialog.setContentView(cardStats.getRoot());
                // Not cancelable, so the dialog closes only through one of its two cards.
                dialog.setCancelable(false);
                // Skipped while the activity is finishing, when there is no window to attach the
                // dialog to.
                if (!isFinishing())
                    dialog.show();

                cardStats.headerText.setText(getString(R.string.save_alert));
                cardStats.footerText.setText("Ok");
                cardStats.subtitleText.setText("Cancel");

                cardStats.trailingCard.setOnClickListener(view -> onSaveAndExit(dialog, view));

                cardStats.leadingCard.setOnClickListener(view -> onCancelSave(dialog, view));

            } else {
                exitActivity();
            }
        } else {
            if (stickers.size() == 0) {
                exitActivity();
            } else {
                if (hasChanges) {
                    CardStatsBinding cardStats = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_sticker_alert_back, null, false);

                    final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustom);
                    dialog.setContentView(cardStats.getRoot());
                    dialog.setCancelable(false);
                    if (!isFinishing())
                        dialog.show();

                    cardStats.titleText.setText("Alert!");
                    cardStats.headerText.setText("Are you sure want to go back?");
                    cardStats.footerText.setText("Ok");
                    cardStats.subtitleText.setText("Cancel");

                    cardStats.leadingCard.setOnClickListener(view -> onStayClick(dialog, view));

                    cardStats.trailingCard.setOnClickListener(view -> onDiscardPack(dialog, view));

                } else {
                    exitActivity();
                }
            }
        }
    }

    private void onBackButtonClick(View v) {
        playSound(R.raw.sound);
        onBackPressed();
    }

    /**
     * Both branches first require a non-empty name and at least one sticker, showing an error or
     * the no-sticker dialog otherwise. With changes, the pack is padded, stale `newStickers` files
     * are removed, the tray icon and stored list are written, and the next screen opens 200 ms
     * later. Without changes, nothing is written and the current `stickerPack` is sent on at once.
     */
    private void onSaveClick(File demoFile1, File demoFile2, View v) {
        playSound(R.raw.sound);
        if (hasChanges) {
            // Only the empty string fails this check; a name of spaces is accepted.
            if (binding.searchEditText.getText().toString().equalsIgnoreCase("")) {
                binding.searchEditText.setError(getString(R.string.enter_packname));
                return;
            }
            if (stickers.size() < 1) {
                CardRowBinding cardEmpty = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_no_sticker, null, false);

                final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustom);
                dialog.setContentView(cardEmpty.getRoot());
                dialog.setCancelable(true);
                if (!isFinishing())
                    dialog.show();

                cardEmpty.contentLayout.setOnClickListener(view -> onDismissOnly(dialog, view));
                cardEmpty.trailingCard.setOnClickListener(null);
                cardEmpty.leadingCard.setOnClickListener(view -> onDialogDismiss(dialog, view));

            } else {
                // Pads the pack to three stickers. One sticker gets demo1 and demo2, for example
                // [a] becomes [a, demo1.webp, demo2.webp]. Two stickers get demo2, or demo1 if
                // demo2 is already among them, compared by name ignoring case. Three or more are
                // left alone.
                if (stickers.size() >= 2 && stickers.size() < 3) {
                    boolean isPresent = false;
                    for (int i = 0; i < stickers.size(); i++) {
                        if (stickers.get(i).getName().equalsIgnoreCase(demoFile2.getName())) {
                            isPresent = true;
                            break;
                        }
                    }

                    if (!isPresent) {
                        stickers.add(new StickerImage(demoFile2.getName()));
                    } else {
                        stickers.add(new StickerImage(demoFile1.getName()));
                    }
                    stickerAdapter.notifyStickersChanged();
                } else if (stickers.size() < 2) {
                    stickers.add(new StickerImage(demoFile1.getName()));
                    stickers.add(new StickerImage(demoFile2.getName()));
                    stickerAdapter.notifyStickersChanged();
                }
                // Resynced after padding, so the next inserted range starts at the new end of the
                // list.
                lastStickerCount = stickers.size();

                // Runs before `saveTrayIcon`, so only files still listed in `stickers` remain for
                // the saved pack; the demo files are always kept because other packs may use them.
                for (int j = 0; j < newStickers.size(); j++) {
                    String path = getFilesDir().getAbsolutePath() + File.separator + newStickers.get(j).getName();
                    File file = new File(path);
                    if (file.exists() && !newStickers.get(j).getName().endsWith("demo1.webp") && !newStickers.get(j).getName().endsWith("demo2.webp")) {
                        file.delete();
                    }
                }
                newStickers.clear();
                // Creates `stickerPack` when it is still null, which must happen before
                // `openPackDetails` serializes it.
                saveTrayIcon(binding.searchEditText.getText().toString());

                // The posted call runs on the main thread's looper after 200 ms, by which time
                // `stickerPack` has been written.
                new Handler().postDelayed(this::openPackDetails, 200);
            }
        } else {
            if (binding.searchEditText.getText().toString().equalsIgnoreCase("")) {
                binding.searchEditText.setError(getString(R.string.enter_packname));
                return;
            }
            if (stickers.size() < 1) {
                CardRowBinding cardEmpty = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_no_sticker, null, false);

                final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustom);
                dialog.setContentView(cardEmpty.getRoot());
                dialog.setCancelable(true);
                if (!isFinishing())
                    dialog.show();

                cardEmpty.contentLayout.setOnClickListener(view -> onStaticDismiss(dialog, view));
                cardEmpty.trailingCard.setOnClickListener(null);
                cardEmpty.leadingCard.setOnClickListener(view -> onDismissWithSound(dialog, view));
            } else {
                // Sends the pack as it was loaded or last saved, since no changes were made.
                if (isEditing) {
                    Intent intent = new Intent(editPackAction);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("StickerPack", new Gson().toJson(stickerPack));
                    // The receiver permission limits delivery to receivers that hold
                    // `editPackPermission`.
                    sendBroadcast(intent, editPackPermission);
                    exitActivity();
                } else {
                    // This activity is not finished here and stays below the details screen.
                    Intent intent = new Intent(activity, LocalSPDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("StickerPack", new Gson().toJson(stickerPack));
                    intent.putExtra("isNewPack", true);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Dismisses without the click sound, unlike `onDialogDismiss`.
     */
    private static void onStaticDismiss(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onDialogDismiss(Dialog dialog, View v) {
        playSound(R.raw.sound);
        dialog.dismiss();
    }

    /**
     * Decodes the two demo drawables, scales each to 512x512 without filtering, and writes them as
     * quality-100 WebP files named demo1.webp and demo2.webp. Those names are the ones
     * `onSaveClick` pads with and the cleanups skip.
     */
    private void copyDemoStickers() {
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.demo_img);
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.demo_img2);
        FileOutputStream outputStream = null;
        FileOutputStream outputStream2 = null;

        Bitmap bitmap1Small = Bitmap.createScaledBitmap(bitmap1, 512, 512, false);
        Bitmap bitmap2Small = Bitmap.createScaledBitmap(bitmap2, 512, 512, false);

        String file1 = getFilesDir().getAbsolutePath() + File.separator + "demo1.webp";
        String file2 = getFilesDir().getAbsolutePath() + File.separator + "demo2.webp";

        try {
            outputStream = new FileOutputStream(new File(file1));
            outputStream2 = new FileOutputStream(new File(file2));

            bitmap1Small.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
            bitmap2Small.compress(Bitmap.CompressFormat.WEBP, 100, outputStream2);

            // The finally block closes the streams again after this; closing a `FileOutputStream`
            // a second time has no effect.
            outputStream.close();
            outputStream2.close();
        } catch (Exception ex) {
            Log.e("DemoStickers>>>", Log.getStackTraceString(ex));
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                if (outputStream2 != null)
                    outputStream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears `hasChanges`, so a later back press here exits without the confirm dialog. It then
     * broadcasts the edited pack and leaves, or opens the details screen for a new pack, in the
     * same way as the no-change branch of `onSaveClick`.
     */
    private void openPackDetails() {
        setChanged(false);

        if (isEditing) {
            Intent intent = new Intent(editPackAction);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("StickerPack", new Gson().toJson(stickerPack));
            sendBroadcast(intent, editPackPermission);
            exitActivity();
        } else {
            Intent intent = new Intent(activity, LocalSPDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("StickerPack", new Gson().toJson(stickerPack));
            intent.putExtra("isNewPack", true);
            startActivity(intent);
        }
    }

    /**
     * Camera intents come first, then gallery intents from `ACTION_GET_CONTENT`, falling back to
     * `ACTION_PICK` when none are found. The last intent becomes the chooser's target and the rest
     * go into `EXTRA_INITIAL_INTENTS`. For example, one camera and two gallery apps make the
     * second gallery app the target and offer the other two as extras. With none at all, an empty
     * intent is wrapped.
     */
    public Intent createChooserIntent(Activity activity) {
        List<Intent> intentList;

        PackageManager pm = activity.getPackageManager();

        intentList = new ArrayList<Intent>(getCameraIntents(activity, pm));

        List<Intent> galleryIntents = getIntentsForAction(pm, Intent.ACTION_GET_CONTENT);

        intentList.addAll(galleryIntents.size() == 0 ? getIntentsForAction(pm, Intent.ACTION_PICK) : galleryIntents);

        Intent chooserIntent;

        if (intentList.isEmpty()) {
            chooserIntent = new Intent();
        } else {
            chooserIntent = intentList.get(intentList.size() - 1);
            intentList.remove(intentList.size() - 1);
        }

        chooserIntent = Intent.createChooser(chooserIntent, "Choose source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));

        return chooserIntent;
    }

    /**
     * Fixed file "StickerMaker.jpeg" in the external cache; null when the external cache directory
     * is unavailable. The camera intents write to it, and `onActivityResult` reads it back when no
     * data URI is returned.
     */
    public Uri getTempImageUri(Context context) {
        File cacheDir = context.getExternalCacheDir();

        return cacheDir != null ? Uri.fromFile(new File(cacheDir.getPath(), "StickerMaker.jpeg")) : null;
    }

    /**
     * A null intent, one with no data, or one whose action is `ACTION_IMAGE_CAPTURE` counts as a
     * camera result and yields the temp file URI; otherwise the picked data URI is returned.
     */
    public Uri getImageUri(Context context, Intent intent) {
        boolean isCamera = true;

        if (intent != null && intent.getData() != null) {
            final String action = intent.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }

        // When the intent is null, `isCamera` stays true and short-circuits the `||`, so `getData`
        // is never called on null.
        return isCamera || intent.getData() == null ? getTempImageUri(context) : intent.getData();
    }

    /**
     * Asks the content resolver for the `MediaStore` DATA column of the URI and returns that path,
     * or the text "File not found" when no cursor or no path is available.
     */
    public String getPathFromUri(Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
        String imagePath = null;

        // The sentinel text never ends in ".gif", so an image whose path cannot be read passes the
        // GIF check in `onActivityResult`.
        if (cursor == null)
            return "File not found";

        // A provider without the path column, such as a document provider, gives no path.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (columnIndex >= 0) imagePath = cursor.getString(columnIndex);
        }
        cursor.close();

        return ((imagePath == null) ? ("File not found") : imagePath);
    }

    /**
     * One explicit capture intent per camera activity, each with `EXTRA_OUTPUT` set to the temp
     * file when external cache storage is available.
     */
    public List<Intent> getCameraIntents(Context context, PackageManager pm) {
        List<Intent> intents = new ArrayList<>();
        final Uri outputFileUri = getTempImageUri(context);

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo res : listCam) {
            final Intent finalIntent = new Intent(intent);
            finalIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            finalIntent.setPackage(res.activityInfo.packageName);

            if (outputFileUri != null)
                finalIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

            intents.add(finalIntent);
        }

        return intents;
    }

    /**
     * Request code 100 is the one `onActivityResult` handles as a picker or camera result.
     */
    public void openImagePicker() {
        startActivityForResult(createChooserIntent(activity), 100);
    }

    /**
     * Called by the text watcher, the image tasks, `onResume` and `openPackDetails`.
     */
    public void setChanged(boolean hasChanged) {
        hasChanges = hasChanged;
    }

    /**
     * Request 100 handles the picker or camera: anything but `RESULT_OK` is ignored, GIF paths are
     * rejected with a toast, and the image goes to the crop screen. Request 203 is handled as the
     * crop result: OK loads the image with `LoadImageTask`, and result code 204 logs the error
     * from the crop result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            try {
                Uri imageUri = null;

                // With data, the URI is taken from the intent or from the temp file; with no data
                // at all, only the temp camera file is used.
                if (data != null) {
                    if (resultCode != RESULT_OK)
                        return;

                    imageUri = getImageUri(activity, data);

                    // Both spellings of the suffix are checked, so "x.gif" and "x.GIF" are
                    // rejected but "x.Gif" is not.
                    if (getPathFromUri(imageUri).endsWith(".gif") || getPathFromUri(imageUri).endsWith(".GIF")) {
                        Toast.makeText(activity, getString(R.string.media_support), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (resultCode != RESULT_OK)
                        return;

                    imageUri = getTempImageUri(activity);
                }

                startCrop(imageUri);
            } catch (Exception ex) {
                Log.e("PickImage>>>", Log.getStackTraceString(ex));
            }
        } else if (requestCode == 203) {
            // Runs before the result code is checked, so it is read even for a cancelled crop.
            CropImage.CropImageResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Assertions only run when enabled, so otherwise a null result would surface as an
                // exception on `getUri`.
                assert result != null;
                Uri resultUri = result.getUri();
                new LoadImageTask().execute(resultUri);
            } else if (resultCode == 204) {
                assert result != null;
                Exception error = result.getError();
                Log.e("CropImage>>>", Log.getStackTraceString(error));
            }
        }
    }

    private void startCrop(Uri imageUri) {
        CropImage.activity(imageUri).start(activity);
    }

    /**
     * Static, holding the activity only weakly, so a pending task does not keep a destroyed
     * activity alive. It turns `AppState.editedBitmap` into a 512x512 sticker. The longer side is
     * fitted to 512 with the aspect ratio kept, corners are rounded by 5 dp, the result is
     * centered on a transparent square, and that square is scaled to 512x512.
     */
    static class CropBitmapTask extends android.os.AsyncTask<Void, Void, Bitmap> {
        private final WeakReference<CreatePackActivity> activityReference;

        CropBitmapTask(CreatePackActivity context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            Bitmap resizeBitmap;
            Bitmap finalBitmap = null;
            try {
                CreatePackActivity activity = activityReference.get();
                Bitmap bitmap = AppState.editedBitmap;

                // Portrait example: 1000x2000 gives width 512*0.5 = 256, so a 256x512 image is
                // padded with 128 transparent pixels left and right.
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    int height = 512;
                    int width = (int) (512 * ((double) bitmap.getWidth() / (double) bitmap.getHeight()));

                    if (width > 512) {
                        width = 512;
                        height = (int) (512 * ((double) bitmap.getHeight() / (double) bitmap.getWidth()));
                    }

                    resizeBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

                    int pixels = activity.dpToPx(5);

                    Bitmap roundedBitmap = CropImage.roundCorners(resizeBitmap, pixels);
                    Bitmap squareBitmap = padToSquare(roundedBitmap);

                    finalBitmap = Bitmap.createScaledBitmap(squareBitmap, 512, 512, false);
                } else {
                    // Landscape or square example: 2000x1000 gives 512x256, padded 128 pixels
                    // above and below; a square image becomes 512x512 directly.
                    resizeBitmap = Bitmap.createScaledBitmap(bitmap, 512, (int) (512 * ((double) bitmap.getHeight() / (double) bitmap.getWidth())), false);

                    int pixels = activity.dpToPx(5);

                    Bitmap roundedBitmap = CropImage.roundCorners(resizeBitmap, pixels);
                    Bitmap squareBitmap = padToSquare(roundedBitmap);

                    finalBitmap = Bitmap.createScaledBitmap(squareBitmap, 512, 512, false);
                }
            } catch (Exception ex) {
                Log.e("CropedImage>>>", Log.getStackTraceString(ex));
            }
            return finalBitmap;
        }

        /**
         * Runs on the main thread. It marks the pack changed even when processing failed and
         * returned null, but only a non-null bitmap is saved as a sticker.
         */
        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            CreatePackActivity activity = activityReference.get();
            // The activity may be gone by the time the crop is done.
            if (activity == null) return;

            activity.setChanged(true);

            if (bmp != null) {
                activity.saveStickerWebp(bmp);

                bmp.recycle();
            }
        }
    }

    /**
     * Inner task that reads the outer activity's fields. It loads the cropped image from its URI,
     * stretches it to 512x512 without keeping its aspect ratio, and cuts it to a circle or rounded
     * corners of 5 dp depending on `AppState.circleCrop`.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadImageTask extends android.os.AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Uri... uris) {

            Bitmap resizeBitmap;
            Bitmap bitmap = null;

            try {
                Uri imageUri = uris[0];
                bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
                // Both sides are forced to 512, so a non-square crop is distorted at this step.
                resizeBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false);

                int pixels = dpToPx(5);
                setChanged(true);
                if (AppState.circleCrop) {
                    bitmap = CropImage.cropCircle(resizeBitmap, pixels);
                } else {
                    bitmap = CropImage.roundCorners(resizeBitmap, pixels);
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
            } catch (Exception ex) {
                Log.e("CropedImage>>>", Log.getStackTraceString(ex));
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);

            // A picked image that could not be loaded adds no sticker.
            if (bmp != null) saveStickerWebp(bmp);
        }
    }

    /**
     * `getApplicationInfo` throws `NameNotFoundException` when the package is absent, which is
     * turned into false.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Deletes a pack in the background and then leaves the screen. `onSaveAndExit` starts it only
     * from the edit-mode dialog, where `stickerPack` came from the intent.
     */
    @SuppressLint("StaticFieldLeak")
    class DeletePackTask extends android.os.AsyncTask<StickerPack, Void, Void> {

        @Override
        protected Void doInBackground(StickerPack... stickerPacks) {
            StickerPack stickerPack = stickerPacks[0];
            try {
                // The tray file name is resolved against the files directory, the same place
                // `saveTrayIcon` writes it.
                String trayPath = activity.getFilesDir().getAbsolutePath() + File.separator + stickerPack.getTrayImage();

                File trayFile = new File(trayPath);
                if (trayFile.exists()) {
                    trayFile.delete();
                }

                for (StickerImage image : stickerPack.getStickers()) {
                    String stickerPath = activity.getFilesDir().getAbsolutePath() + File.separator + image.getName();

                    File stickerFile = new File(stickerPath);
                    if (stickerFile.exists() && !image.getName().endsWith("demo1.webp") && !image.getName().endsWith("demo2.webp")) {
                        stickerFile.delete();
                    }
                }

                // Removes the tray file, each non-demo sticker file, the repository entry and the stored
                // entry matching the pack id, ignoring case. The list is saved once and the break
                // keeps the for-each valid after the removal.
                StickerRepository.removeSticker(stickerPack.getPackId());
                ArrayList<StickerPack> cspList = StickerStorage.loadCspStickers(activity);

                for (StickerPack pack : cspList) {
                    if (pack.getPackId().equalsIgnoreCase(stickerPack.getPackId())) {
                        cspList.remove(pack);
                        StickerStorage.saveCspStickers(cspList, activity);
                        break;
                    }
                }
            } catch (Exception ex) {
                Log.e("DeletePack>>>", Log.getStackTraceString(ex));
            }

            return null;
        }

        /**
         * Runs even when the deletion threw, because `doInBackground` catches every exception; it
         * raises `AppState.closePackDetails` before leaving.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            AppState.closePackDetails = true;

            exitActivity();
        }
    }

    /**
     * Reads the platform's "status_bar_height" dimension; `getIdentifier` returns 0 when it is
     * missing, which leaves the height at 0.
     */
    private int getStatusBarHeight(Activity activity) {
        int statusHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    /**
     * Requires at least one sticker whose name contains a dot, since the tray name is built from
     * the first sticker's name with its extension replaced: "123_sticker.webp" becomes
     * "123_sticker.png". The first sticker file is decoded, scaled to 96x96 and written as PNG.
     * The pack is then created or updated and the stored list saved.
     */
    private void saveTrayIcon(String packName) {
        String trayImageName = stickers.get(0).getName().substring(0, stickers.get(0).getName().lastIndexOf(".")) + ".png";
        String file = getFilesDir().getAbsolutePath() + File.separator + stickers.get(0).getName();
        Bitmap trayBitmap = BitmapFactory.decodeFile(new File(file).getAbsolutePath());

        trayBitmap = Bitmap.createScaledBitmap(trayBitmap, 96, 96, false);

        String trayImage = getFilesDir().getAbsolutePath() + File.separator + trayImageName;

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(trayImage));

            trayBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            // A new pack gets a random UUID id and is appended to the stored list, which is
            // created when storage returns null.
            if (stickerPack == null) {
                stickerPack = new StickerPack(UUID.randomUUID().toString(), packName, trayImageName);
                stickerPack.setStickers(stickers);

                String image_name = "";

                // Joins the names with commas and then trims the last one, for example [a.webp,
                // b.webp] gives "a.webp,b.webp".
                for (int i = 0; i < stickers.size(); i++) {
                    image_name += stickers.get(i).getName() + ",";
                }
                image_name = removeTrailingComma(image_name);

                stickerPack.setStickerImages(image_name);
                stickerPack.setTrayImageUrl(trayImage);
                stickerPack.setTimestamp(System.currentTimeMillis());

                ArrayList<StickerPack> cspList = StickerStorage.loadCspStickers(activity);

                if (cspList == null) {
                    cspList = new ArrayList<>();
                }

                cspList.add(stickerPack);

                StickerStorage.saveCspStickers(cspList, activity);
            } else {
                // For an existing pack, the in-memory fields are updated first and then copied
                // onto the stored entry with the same id.
                String image_name = "";
                for (int i = 0; i < stickers.size(); i++) {
                    image_name += stickers.get(i).getName() + ",";
                }

                image_name = removeTrailingComma(image_name);
                stickerPack.setStickerImages(image_name);

                stickerPack.setPackName(packName);
                stickerPack.setStickers(stickers);
                stickerPack.setTrayImage(trayImageName);
                stickerPack.setTrayImageUrl(trayImage);
                stickerPack.setTimestamp(System.currentTimeMillis());

                ArrayList<StickerPack> cspList = StickerStorage.loadCspStickers(activity);

                if (cspList == null) {
                    cspList = new ArrayList<>();
                }

                // No break, so every stored entry whose id matches ignoring case is updated; if
                // none matches, the list is saved unchanged.
                for (int j = 0; j < cspList.size(); j++) {
                    if (cspList.get(j).getPackId().equalsIgnoreCase(stickerPack.getPackId())) {
                        cspList.get(j).setPackName(stickerPack.getPackName());
                        cspList.get(j).setTrayImage(trayImageName);
                        cspList.get(j).setTrayImageUrl(trayImage);
                        cspList.get(j).setStickerImages(stickerPack.getStickerImages());
                        cspList.get(j).setStickers(stickerPack.getStickers());
                        cspList.get(j).setTimestamp(stickerPack.getTimestamp());
                    }
                }

                StickerStorage.saveCspStickers(cspList, activity);
            }
        } catch (FileNotFoundException ex) {
            Log.e("SaveFile>>>", Log.getStackTraceString(ex));
        }

        // The stream is flushed and closed after the pack data is stored, whether or not the pack
        // could be written.
        if (out != null) {
            try {
                out.flush();
                out.close();
            } catch (Exception ex) {
                Log.e("SaveFile>>>", Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Names the file from the current time in milliseconds plus "_sticker.webp" and writes
     * quality-100 WebP. The bitmap is recycled in the finally block, so callers must not use it
     * afterwards.
     */
    private void saveStickerWebp(Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + "_sticker.webp";
        FileOutputStream outputStream = null;

        String file = getFilesDir().getAbsolutePath() + File.separator + fileName;
        try {
            outputStream = new FileOutputStream(new File(file));
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);

            // Files of 100 KB or more are encoded again at lower quality
            File webpFile = new File(file);
            // Integer division makes the limit 102400 bytes: 102399 bytes gives 99 and is kept,
            // 102400 gives 100 and is re-encoded.
            if (webpFile.length() / 1024 >= 100) {
                webpFile.delete();
                saveStickerWebpLowQuality(bitmap);
            } else {
                StickerImage stickerImage = new StickerImage(fileName);
                stickers.add(stickerImage);

                // Reports the range from the old count to the new size, for example (4, 5) after a
                // fifth sticker, and then moves the counter forward.
                stickerAdapter.notifyStickerRangeInserted(lastStickerCount, stickers.size());
                lastStickerCount = stickers.size();
            }
        } catch (Exception ex) {
            Log.e("SaveFile>>>", Log.getStackTraceString(ex));
        } finally {
            // The low-quality save runs inside the try, so the bitmap is still intact when it is
            // encoded a second time.
            try {
                bitmap.recycle();

                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception ex) {
                Log.e("SaveFile>>>", Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Same as `saveStickerWebp` at quality 50 and without a size check, so the result is always
     * added even if it is still 100 KB or more.
     */
    private void saveStickerWebpLowQuality(Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + "_sticker.webp";
        FileOutputStream outputStream = null;

        String file = getFilesDir().getAbsolutePath() + File.separator + fileName;
        try {
            outputStream = new FileOutputStream(new File(file));
            bitmap.compress(Bitmap.CompressFormat.WEBP, 50, outputStream);

            StickerImage stickerImage = new StickerImage(fileName);
            stickers.add(stickerImage);

            stickerAdapter.notifyStickerRangeInserted(lastStickerCount, stickers.size());
            lastStickerCount = stickers.size();
        } catch (Exception ex) {
            Log.e("SaveFile>>>", Log.getStackTraceString(ex));
        } finally {
            try {
                bitmap.recycle();

                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception ex) {
                Log.e("SaveFile>>>", Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Drops one trailing comma only, for example "a.webp,b.webp," gives "a.webp,b.webp"; null and
     * empty input come back unchanged.
     */
    private String removeTrailingComma(String line) {
        if (line != null && line.length() > 0 && line.charAt(line.length() - 1) == ',') {
            line = line.substring(0, line.length() - 1);
        }

        return line;
    }

    /**
     * Only closes the dialog; `hasChanges` stays set, so the next back press asks again.
     */
    private void onCancelSave(Dialog dialog, View v) {
        playSound(R.raw.sound);
        dialog.dismiss();
    }

    /**
     * Reached only from the edit-mode dialog. If every sticker was removed, the files listed in
     * `newStickers` are deleted, demo files excepted, and `DeletePackTask` removes the whole pack
     * and then exits. Otherwise `newStickers` are merged in and the pack is saved before exiting.
     */
    private void onSaveAndExit(Dialog dialog, View v) {
        playSound(R.raw.sound);
        dialog.dismiss();

        // Unlike `onSaveClick`, this path adds no demo stickers, so a pack of one or two stickers
        // is stored as it is.
        if (stickers.size() == 0) {

            for (int i = 0; i < newStickers.size(); i++) {
                String path = getFilesDir().getAbsolutePath() + File.separator + newStickers.get(i).getName();
                File file = new File(path);
                if (!newStickers.get(i).getName().endsWith("demo1.webp") && !newStickers.get(i).getName().endsWith("demo2.webp")) file.delete();
            }
            newStickers.clear();

            new DeletePackTask().execute(stickerPack);
        } else {
            // The flag is cleared when used, so a merge does not carry over to the next visit.
            if (isEditing || AppState.keepNewStickers) {
                AppState.keepNewStickers = false;
                stickers.addAll(newStickers);
            }

            saveTrayIcon(binding.searchEditText.getText().toString());

            exitActivity();
        }
    }

    private void onStayClick(Dialog dialog, View v) {
        playSound(R.raw.sound);
        dialog.dismiss();
    }

    /**
     * Reached only for a new pack that has stickers and changes. When `AppState.keepNewStickers`
     * is set, `newStickers` are merged and the pack is saved. Otherwise each file listed in
     * `newStickers` is deleted and the list cleared, and the screen exits in either case.
     */
    private void onDiscardPack(Dialog dialog, View v) {
        playSound(R.raw.sound);
        dialog.dismiss();

        if (AppState.keepNewStickers) {

            AppState.keepNewStickers = false;
            stickers.addAll(newStickers);
            saveTrayIcon(binding.searchEditText.getText().toString());
        } else {

            for (int i = 0; i < newStickers.size(); i++) {
                String path = getFilesDir().getAbsolutePath() + File.separator + newStickers.get(i).getName();
                File file = new File(path);
                file.delete();
            }
            newStickers.clear();
        }

        exitActivity();
    }

    private void onDismissWithSound(Dialog dialog, View v) {
        playSound(R.raw.sound);
        dialog.dismiss();
    }

    /**
     * Plays only when the sound preference is on, using a fresh `MediaPlayer` for each call. The
     * player is released in its completion listener, so several clicks can overlap.
     */
    private void playSound(int soundId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity,
                    soundId);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, soundId);
                }
                mediaPlayer.start();
                mediaPlayer
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
            } catch (Exception e) {
                // `MediaPlayer.create` returns null on failure; the resulting
                // `NullPointerException` lands here and no sound plays.
                e.printStackTrace();
            }
        }
    }

    private static void onDismissOnly(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Centers the source on a transparent ARGB square with side equal to the longer edge. Odd
     * differences round the offset down: 512x255 gives a top offset of (512-255)/2 = 128.
     */
    private static Bitmap padToSquare(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        int size = Math.max(width, height);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.TRANSPARENT);

        canvas.drawBitmap(source, (size - width) / 2, (size - height) / 2, null);

        return result;
    }

    /**
     * Values fetched less than 3600 seconds ago are served from cache. The listener is tied to
     * this activity, so it is removed when the activity stops.
     */
    private void fetchRemoteConfig() {
        remoteConfig.fetch(3600L)
                .addOnCompleteListener(this, task -> onRemoteConfigFetched(task));
    }

    /**
     * On success the fetched values are activated before `loadAd` reads them; a failed fetch loads
     * no ad at all.
     */
    private void onRemoteConfigFetched(Task<Void> task) {
        if (task.isSuccessful()) {
            remoteConfig.activateFetched();
            if (!AppPreferences.isRemoveAds(activity)) {
                loadAd();
            }
        } else {
            Log.d("TAG", "task unsuccess");
        }
    }

    /**
     * The "ad_network_ls" value picks the banner. "Facebook", ignoring case, together with an
     * installed package gives a `com.facebook.ads` banner added to `banner_container`, which is
     * shown once loaded. Any other value, or a missing package, loads the Google Mobile Ads banner
     * in the binding, which is shown on load and hidden on failure.
     */
    private void loadAd() {
        String primaryAd = remoteConfig.getString("ad_network_ls");
        if (primaryAd.equalsIgnoreCase("Facebook") && isPackageInstalled("com.facebook.katana")) {
            adView = new AdView(activity, getResources().getString(R.string.fb_ad_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
            adView.setAdListener(new com.facebook.ads.AbstractAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    super.onAdLoaded(ad);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            binding.adView.loadAd(adRequest);
            binding.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    binding.adView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Calls the superclass back handling directly, so the dialogs in this class's `onBackPressed`
     * are skipped and the activity finishes.
     */
    private void exitActivity() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (binding.adView != null)
            binding.adView.resume();

        // At most one shared flag is handled per resume, in this order: close request, edited
        // bitmap, then crop bitmap. Each flag is cleared before it is acted on, so it is handled
        // only once.
        if (AppState.closeEditor) {
            AppState.closeEditor = false;

            exitActivity();

        } else if (AppState.editedBitmapReady) {
            // The edited bitmap is stretched to 512x512 and saved as a sticker; `saveStickerWebp`
            // recycles the scaled copy.
            AppState.editedBitmapReady = false;

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(AppState.editedBitmap, 512, 512, false);
            setChanged(true);
            saveStickerWebp(resizedBitmap);
            resizedBitmap.recycle();
        } else if (AppState.cropBitmapReady) {
            // The crop path keeps the aspect ratio and pads to a square on a background thread,
            // unlike the stretch done for edited bitmaps.
            AppState.cropBitmapReady = false;

            new CropBitmapTask(this).execute();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (requestCode == permissionRequestCode) {
            // The picker opens only when at least two results came back and the first two are
            // granted; any other outcome does nothing.
            if (grantResults.length >= 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                openImagePicker();
            }
        }
    }

    /**
     * Only the Google Mobile Ads banner from the binding is paused; the other banner is not
     * touched here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (binding.adView != null)
            binding.adView.pause();
    }

    /**
     * Removes the entry from the list only; its file stays on disk. The whole grid is refreshed
     * and the counter resynced, for example five stickers less one leaves `lastStickerCount` at 4.
     * An out-of-range position throws.
     */
    public void removeSticker(int position) {
        stickers.remove(position);
        stickerAdapter.notifyStickersChanged();
        lastStickerCount = stickers.size();
    }
}
