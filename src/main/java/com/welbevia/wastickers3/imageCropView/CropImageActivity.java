/*
 * Runs a full-screen image cropping screen with four modes, switched by tabs: oval, rectangle,
 * free-hand and full image. The source URI and CropImageOptions come from a bundle in the
 * launching intent. With no source it asks for camera permission or opens an image picker, whose
 * result comes back through onActivityResult. Oval and rectangle crops are saved asynchronously by
 * CropImageView, while free-hand and full modes go through a separate ImageCutView. Crop
 * completion reaches this activity only between onStart and onStop, when the listeners are
 * attached, and setResultAndFinish returns a CropImageResult in the result intent. It shares
 * AppState.circleCrop, isPremiumUser and showInterstitial with the rest of the app.
 */
package com.welbevia.wastickers3.imageCropView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.database.AppState;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.CheckerboardDrawable;

import java.io.File;
import java.io.IOException;

public class CropImageActivity extends AppCompatActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    /** the options that were set for the crop image */
    private CropImageOptions cropOptions;
    private RelativeLayout cropContainer;
    private LinearLayout rectTab, freeHandTab, freeHandControls, ovalTab, fullTab;
    private TextView titleText, ovalLabel, rectLabel, freeHandLabel, fullLabel;
    private CardView shapeCard, rotateCard;
    /**
     * Shown instead of cropImageView in free-hand and full modes; it is loaded and rotated
     * alongside it so both show the same image.
     */
    private ImageCutView freeHandCutView;
    private ImageView saveButton, cancelButton, ovalIcon, rectIcon, freeHandIcon, fullIcon;
    /** the cropping image view widget */
    private CropImageView cropImageView;
    /** Persist URI image to crop URI if specific permissions are required */
    private Uri sourceUri;

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the resource
     * id is not found.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat only, the status bar is made translucent and a coloured view of the status-bar
        // height is laid over it in the decor view.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBar = getStatusBarHeight(this);
            View v = new View(this);
            v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v.getLayoutParams().height = statusBar;
            ((ViewGroup) window.getDecorView()).addView(v);
            v.setBackgroundColor(getResources().getColor(R.color.colorBaseGreen));
        }

        setContentView(R.layout.crop_image_activity);

        // Pairs with the KitKat block above: the padding layout is sized to the status bar so the
        // content starts below the translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this));
            FrameLayout paddingLayout = findViewById(R.id.padding_layout);
            paddingLayout.setLayoutParams(params);
            paddingLayout.setVisibility(View.VISIBLE);
        }

        cropImageView = findViewById(R.id.cropImageView);
        cancelButton = findViewById(R.id.crop_custom_cancel);
        rectIcon = findViewById(R.id.rect_icon);
        saveButton = findViewById(R.id.crop_custom_save);
        ovalIcon = findViewById(R.id.oval_icon);
        freeHandIcon = findViewById(R.id.free_hand_icon);
        fullIcon = findViewById(R.id.full_icon);
        freeHandCutView = findViewById(R.id.crop_frame);
        cropContainer = findViewById(R.id.crop_container);
        shapeCard = findViewById(R.id.shape_card);
        rotateCard = findViewById(R.id.reset_trim_card);
        freeHandTab = findViewById(R.id.free_hand_tab);
        ovalTab = findViewById(R.id.oval_tab);
        rectTab = findViewById(R.id.rect_tab);
        fullTab = findViewById(R.id.full_tab);
        freeHandControls = findViewById(R.id.free_hand_controls);
        ovalLabel = findViewById(R.id.oval_label);
        freeHandLabel = findViewById(R.id.freehand_label);
        rectLabel = findViewById(R.id.rect_label);
        fullLabel = findViewById(R.id.full_label);
        titleText = findViewById(R.id.crop_title);

        // The launching intent must carry this bundle; it provides the source URI and the options
        // that cropImage, onRotateClick and onSetImageUriComplete all read.
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        sourceUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        cropOptions = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");

        // Loading only happens on first creation; when the activity is recreated from saved state
        // this whole block is skipped.
        if (savedInstanceState == null) {
            if (sourceUri == null || sourceUri.equals(Uri.EMPTY)) {
                // An empty or absent source means an image must be picked first; request code 2011
                // is answered in onRequestPermissionsResult by opening the picker.
                if (CropImage.isCameraPermissionRequired(this)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2011);
                } else {
                    // no permissions required or already granted, pick an image
                    CropImage.startPickImageActivity(this);
                }
            } else if (CropImage.isReadPermissionRequired(this, sourceUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                requestPermissions(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        201);
            } else {
                // no permissions required or already granted, load the image
                cropImageView.setImageUriAsync(sourceUri);
                // The container has no measured size until layout runs, so the free-hand view is
                // loaded just before the first draw. The listener removes itself, so this happens
                // once, and it passes height before width.
                cropContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        cropContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                        int measuredWidth = cropContainer.getMeasuredWidth();
                        int measuredHeight = cropContainer.getMeasuredHeight();
                        freeHandCutView.setImage(sourceUri, measuredHeight, measuredWidth);
                        return true;
                    }
                });
            }
        }

        // Each view gets its own checkerboard drawable so transparent areas show as a pattern
        // behind the image.
        cropContainer.setBackground(CheckerboardDrawable.create());
        cropImageView.setBackground(CheckerboardDrawable.create());

        // Starts as a 1:1 oval crop; AppState.circleCrop is kept in step with the oval and
        // rectangle tabs.
        cropImageView.setAspectRatio(1, 1);
        AppState.circleCrop = true;
        // Mode numbers used by setCropMode: 0 oval, 1 rectangle, 2 free-hand, 3 full image.
        setCropMode(0);

        rotateCard.setOnClickListener(view -> onRotateClick(view));
        rectTab.setOnClickListener(view -> onRectClick(view));
        ovalTab.setOnClickListener(view -> onOvalClick(view));
        freeHandTab.setOnClickListener(view -> onFreeHandClick(view));
        fullTab.setOnClickListener(view -> onFullClick(view));
        saveButton.setOnClickListener(view -> onSaveClick(view));
        cancelButton.setOnClickListener(view -> onCancelClick(view));
    }

    private void onCancelClick(View view) {
        playClickSound(R.raw.sound_button);
        onBackPressed();
    }

    /**
     * Premium users leave through onBackPressed, which reports RESULT_CANCELED. Others get a crop
     * in oval or rectangle mode while no interstitial is flagged, and the whole image in full mode
     * (save is hidden in free-hand mode).
     */
    private void onSaveClick(View view) {
        playClickSound(R.raw.sound_button);
        if (AppState.isPremiumUser) {
            onBackPressed();
        } else if (cropImageView.getCropShape() == CropImageView.CropShape.OVAL || cropImageView.getCropShape() == CropImageView.CropShape.RECTANGLE) {
            // While showInterstitial is set, a save tap in oval or rectangle mode does nothing.
            if (!AppState.showInterstitial) {
                cropImage();
            }
        } else if (cropImageView.getCropShape() == CropImageView.CropShape.FREE_HAND) {
            freeHandCutView.takeWholeImage();
        }
    }

    private void onFullClick(View view) {
        playClickSound(R.raw.sound_button);
        setCropMode(3);
    }

    /**
     * Each case sets which of the two image views is visible, the crop shape, the title and the
     * colours of all four tabs. The selected tab gets a green background, a white icon and a
     * transparent label, and the others get a transparent background, a gray icon and a green
     * label. A number outside 0 to 3 changes nothing.
     */
    @SuppressLint("SetTextI18n")
    private void setCropMode(int mode) {
        switch (mode) {
            case 0: //Oval Crop
                cropImageView.setVisibility(View.VISIBLE);
                freeHandCutView.setVisibility(View.GONE);
                freeHandControls.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                cropImageView.setCropShape(CropImageView.CropShape.OVAL);
                titleText.setText("Circle Crop");

                freeHandTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                freeHandLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                freeHandIcon.setImageResource(R.drawable.ic_free_hand_gray);

                rectTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                rectIcon.setImageResource(R.drawable.ic_square_gray);
                rectLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));

                ovalTab.setBackgroundColor(getResources().getColor(R.color.colorBaseGreen));
                ovalIcon.setImageResource(R.drawable.ic_oval_white);
                ovalLabel.setTextColor(getResources().getColor(R.color.colorTransparent));
                fullTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                fullIcon.setImageResource(R.drawable.ic_full_gray);
                fullLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                break;
            case 1: //Rectangle Crop
                cropImageView.setVisibility(View.VISIBLE);
                freeHandCutView.setVisibility(View.GONE);
                freeHandControls.setVisibility(View.GONE);
                saveButton.setVisibility(View.VISIBLE);
                cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
                titleText.setText("Square Crop");
                freeHandTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                freeHandLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                freeHandIcon.setImageResource(R.drawable.ic_free_hand_gray);

                rectTab.setBackgroundColor(getResources().getColor(R.color.colorBaseGreen));
                rectIcon.setImageResource(R.drawable.ic_square_white);
                rectLabel.setTextColor(getResources().getColor(R.color.colorTransparent));

                ovalTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                ovalIcon.setImageResource(R.drawable.ic_oval_gray);
                ovalLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                fullTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                fullIcon.setImageResource(R.drawable.ic_full_gray);
                fullLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                break;
            case 2: //FreeHand Crop
                // In free-hand mode the save button is INVISIBLE rather than GONE, so it keeps its
                // space in the layout.
                cropImageView.setVisibility(View.GONE);
                freeHandCutView.setVisibility(View.VISIBLE);
                freeHandControls.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.INVISIBLE);
                cropImageView.setCropShape(CropImageView.CropShape.FREE_HAND);
                freeHandCutView.setFreeCropMode(true);
                titleText.setText("Free Hand");
                freeHandTab.setBackgroundColor(getResources().getColor(R.color.colorBaseGreen));
                freeHandLabel.setTextColor(getResources().getColor(R.color.colorTransparent));
                freeHandIcon.setImageResource(R.drawable.ic_free_hand);

                rectTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                rectIcon.setImageResource(R.drawable.ic_square_gray);
                rectLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                ovalTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                ovalIcon.setImageResource(R.drawable.ic_oval_gray);
                ovalLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                fullTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                fullIcon.setImageResource(R.drawable.ic_full_gray);
                fullLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                break;
            case 3: //Full Image Crop
                cropImageView.setVisibility(View.GONE);
                freeHandControls.setVisibility(View.GONE);
                freeHandCutView.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                // Full mode also uses the FREE_HAND shape, which is why onSaveClick sends it to
                // takeWholeImage; setFreeCropMode(false) is what tells it apart from free-hand.
                cropImageView.setCropShape(CropImageView.CropShape.FREE_HAND);
                freeHandCutView.setFreeCropMode(false);
                titleText.setText("Full Image");
                freeHandTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                freeHandLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                freeHandIcon.setImageResource(R.drawable.ic_free_hand_gray);

                rectTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                rectIcon.setImageResource(R.drawable.ic_square_gray);
                rectLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                ovalTab.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                ovalIcon.setImageResource(R.drawable.ic_oval_gray);
                ovalLabel.setTextColor(getResources().getColor(R.color.colorBaseGreen));
                fullTab.setBackgroundColor(getResources().getColor(R.color.colorBaseGreen));
                fullIcon.setImageResource(R.drawable.ic_full_white);
                fullLabel.setTextColor(getResources().getColor(R.color.colorTransparent));
                break;
        }
    }

    private void onFreeHandClick(View view) {
        playClickSound(R.raw.sound_button);
        setCropMode(2);
    }

    /**
     * Creates a new MediaPlayer for each click and releases it when playback completes; nothing
     * plays when sound is off in AppPreferences. MediaPlayer.create returns null on failure, and
     * the resulting exception is caught and printed, so the click goes on without sound.
     */
    private void playClickSound(int soundId) {
        if (AppPreferences.isSoundOn(this)) {
            MediaPlayer mp = MediaPlayer.create(this, soundId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(this, soundId);
                }
                mp.start();
                mp.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onOvalClick(View view) {
        playClickSound(R.raw.sound_button);
        AppState.circleCrop = true;
        setCropMode(0);
    }

    private void onRectClick(View view) {
        playClickSound(R.raw.sound_button);
        AppState.circleCrop = false;
        setCropMode(1);
    }

    private void onRotateClick(View view) {
        playClickSound(R.raw.sound_button);
        // The crop view turns by cropOptions.rotateAngle while the free-hand view always turns 90
        // degrees.
        rotateImage(cropOptions.rotateAngle);
        freeHandCutView.rotate(90);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and cleared in onStop, so load and crop callbacks reach the activity
        // only while it is started.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 201 is the read-storage request: when granted, both views load the stored sourceUri at
        // the container's current measured size; when denied or when there is no source, a toast
        // is shown and the activity ends cancelled.
        if (requestCode == 201) {
            if (sourceUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cropImageView.setImageUriAsync(sourceUri);
                freeHandCutView.setImage(sourceUri, cropContainer.getMeasuredHeight(), cropContainer.getMeasuredWidth());
            } else {
                Toast.makeText(this, R.string.crop_image_activity_no_permissions, Toast.LENGTH_LONG).show();
                finishWithCancel();
            }
        }
        // 2011 is the camera request; the picker opens whatever the grant result is.
        if (requestCode == 2011) {
            CropImage.startPickImageActivity(this);
        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 is taken as the image picker's result; a cancel ends the activity with
        // RESULT_CANCELED.
        if (requestCode == 200) {
            if (resultCode == RESULT_CANCELED) {
                finishWithCancel();
            }
            if (resultCode == RESULT_OK) {
                // The picked URI replaces sourceUri, so a read-permission grant that arrives later
                // loads this image.
                sourceUri = CropImage.getPickImageResultUri(this, data);
                if (CropImage.isReadPermissionRequired(this, sourceUri)) {
                    // request permissions and handle the result in onRequestPermissionsResult()
                    requestPermissions(
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            201);
                } else {
                    // no permissions required or already granted, load the image
                    cropImageView.setImageUriAsync(sourceUri);
                    freeHandCutView.setImage(sourceUri, cropContainer.getMeasuredHeight(), cropContainer.getMeasuredWidth());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // handle back button click locally
        super.onBackPressed();
        // Sets RESULT_CANCELED and finishes after the default back handling, so leaving by back,
        // cancel or the premium save path reports a cancel.
        finishWithCancel();
    }

    /**
     * Execute crop image and save the result to the output uri.
     */
    protected void cropImage() {
        if (cropOptions.noOutputImage) {
            // With noOutputImage nothing is written; the activity ends with a null output URI and
            // sample size 1.
            setResultAndFinish(null, null, 1);
        } else {
            Uri outputUri = getOutputUri();
            // Runs in the background; the saved URI, error and sample size come back through
            // onCropImageComplete, which finishes the activity.
            cropImageView.saveCroppedImageAsync(
                    outputUri,
                    cropOptions.outputFormat,
                    cropOptions.outputQuality,
                    cropOptions.reqWidth,
                    cropOptions.reqHeight,
                    cropOptions.reqSizeOptions);
        }
    }

    /**
     * Rotate the image in the crop image view.
     */
    protected void rotateImage(int degrees) {
        cropImageView.rotateImage(degrees);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        if (error == null) {
            // Once the image has loaded, the optional initial crop rectangle is applied, and then
            // an initial rotation; a rotation of -1 or less means none.
            if (cropOptions.initialCropRect != null) {
                cropImageView.setCropRect(cropOptions.initialCropRect);
            }
            if (cropOptions.initialRotation > -1) {
                cropImageView.setRotatedDegrees(cropOptions.initialRotation);
            }
        } else {
            // A load failure ends the activity at once, with the error in the result intent and
            // the result code 204.
            setResultAndFinish(null, error, 1);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        setResultAndFinish(result.getUri(), result.getError(), result.getSampleSize());
    }

    protected void setResultAndFinish(Uri uri, Exception error, int sampleSize) {

        // A null error gives RESULT_OK; any error gives the custom result code 204. In both cases
        // the intent holds the full CropImageResult.
        setResult(error == null ? RESULT_OK : 204, getResultIntent(uri, error, sampleSize));
        finish();
    }

    /**
     * Shows or hides the shape tabs, the rotate card and the free-hand controls together.
     */
    public void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        shapeCard.setVisibility(visibility);
        rotateCard.setVisibility(visibility);
        freeHandControls.setVisibility(visibility);
    }

    /**
     * Cancel of cropping activity.
     */
    protected void finishWithCancel() {
        // No data intent is attached, so a cancelled caller receives no CropImageResult.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Get the uri to save the cropped image to,
     * by default uses value from {@link CropImageOptions#outputUri} if not empty,
     * else creates a temporary file.
     */
    protected Uri getOutputUri() {
        Uri outputUri = cropOptions.outputUri;
        if (outputUri == null || outputUri.equals(Uri.EMPTY)) {
            try {
                // The extension follows the output format: JPEG gives ".jpg", PNG gives ".png",
                // and any other format gives ".webp".
                String ext =
                        cropOptions.outputFormat == Bitmap.CompressFormat.JPEG
                                ? ".jpg"
                                : cropOptions.outputFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
                // A new temp file with a "cropped" prefix is created in the app cache directory
                // each time; an IOException is rethrown as a RuntimeException.
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            } catch (IOException e) {
                throw new RuntimeException("Failed to create temp file for output image", e);
            }
        }
        return outputUri;
    }

    /**
     * Create result intent with the cropped image data or null if failed.
     *
     * @param uri       the result image URI to return or null if in-memory
     * @param error     the error that occurred during cropping or null if successful
     * @param sampleSize sample size used creating the crop bitmap to lower its size
     */
    protected Intent getResultIntent(Uri uri, Exception error, int sampleSize) {
        // Bundles the source image URI, the output URI, the error, the crop points and rectangle,
        // the rotation, the whole-image rectangle and the sample size, all read from cropImageView
        // at finish time.
        CropImage.CropImageResult result = new CropImage.CropImageResult(
                cropImageView.getImageUri(),
                uri,
                error,
                cropImageView.getCropPoints(),
                cropImageView.getCropRect(),
                cropImageView.getRotatedDegrees(),
                cropImageView.getWholeImageRect(),
                sampleSize);
        Intent intent = new Intent();
        // All extras of the launching intent are copied back, so the caller gets its own extras
        // along with the result.
        intent.putExtras(getIntent());
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        return intent;
    }
}
