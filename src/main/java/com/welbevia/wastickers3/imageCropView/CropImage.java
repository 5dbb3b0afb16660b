/*
 * Drives the crop flow through Activity results. A caller picks an image with
 * startPickImageActivity and reads it back with getPickImageResultUri. It may check the permission
 * helpers, then pass the Uri to activity(...).start, which opens CropImageActivity. The editor's
 * answer returns as a CropImageResult in the result intent, read by getActivityResult.
 * roundCorners and cropCircle shape a bitmap by passing a Path to mask.
 */
package com.welbevia.wastickers3.imageCropView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Starts the crop editor and reads its result. Request codes: 200 the image picker, 201 the storage
 * permission, 203 the crop editor, 204 its result code on failure, 2011 the camera permission.
 */
@SuppressLint("NewApi")
public final class CropImage {

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static final class ActivityBuilder {
        private final Uri source;
        /**
         * The builder has no setters, so the editor always receives default options.
         */
        private final CropImageOptions options = new CropImageOptions();

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Opens the crop editor on the source image for a result under request code 203. */
        public void start(Activity activity) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
            // The source and options are nested in one bundle, which is the only extra on the
            // intent.
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            activity.startActivityForResult(intent, 203);
        }
    }

    /** The crop editor's result, or null when it returned no data. */
    public static CropImageResult getActivityResult(Intent data) {
        // A missing extra gives null; an extra of another Parcelable type makes this cast throw.
        return data == null ? null : (CropImageResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
    }

    /**
     * Camera permission is needed only when the app declares it: an undeclared one is not enforced
     * for the camera app's intent.
     */
    public static boolean isCameraPermissionRequired(Context context) {
        // Below Android M, permissions are granted at install time, and an already granted one
        // needs no request; both cases return false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            // requestedPermissions is null when the manifest declares none, which the null check
            // turns into false.
            String[] declared = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return declared != null && Arrays.asList(declared).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the image cannot be read without the storage permission, which is not granted. */
    public static boolean isReadPermissionRequired(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            // Opening the stream is the test: if it opens, the Uri is readable as it is, so no
            // permission is needed.
            InputStream in = context.getContentResolver().openInputStream(uri);
            // A null stream still counts as readable; only a thrown exception means the permission
            // is needed.
            if (in != null) {
                in.close();
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /** A chooser of the gallery apps and the camera, under request code 200. */
    public static void startPickImageActivity(Activity activity) {
        // The camera writes its photo to the fixed cache file, which getPickImageResultUri falls
        // back to.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, getCaptureUri(activity));
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "Choose source");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        activity.startActivityForResult(chooser, 200);
    }

    /** The picked image: the gallery's Uri, or the camera's file when there is none. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        // A null intent, or one without a data Uri, maps to the capture file.
        return data == null || data.getData() == null ? getCaptureUri(context) : data.getData();
    }

    private static Uri getCaptureUri(Context context) {
        return Uri.fromFile(new File(context.getExternalCacheDir(), "pickImageResult.jpeg"));
    }

    /** A copy with corners rounded by radius pixels; transparent outside them. */
    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        Path shape = new Path();
        // Example: a 100 by 60 bitmap with radius 10 keeps a 100 by 60 rectangle whose corners
        // curve over 10 pixels each way.
        shape.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, Path.Direction.CW);
        return mask(bitmap, shape);
    }

    /** A copy cut to the oval inside the bitmap, inset pixels in from its edges; transparent outside. */
    public static Bitmap cropCircle(Bitmap bitmap, int inset) {
        Path shape = new Path();
        // Example: inset 2 on a 100 by 80 bitmap gives the oval in RectF(2, 2, 98, 78), which is
        // an ellipse unless the bitmap is square.
        shape.addOval(new RectF(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset), Path.Direction.CW);
        return mask(bitmap, shape);
    }

    /** A copy of the bitmap inside shape, transparent elsewhere. */
    static Bitmap mask(Bitmap bitmap, Path shape) {
        // A new ARGB_8888 bitmap starts fully transparent and has the alpha channel the mask
        // needs; the input bitmap is left unchanged.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shape is drawn first in the paint's default opaque colour, marking where pixels may
        // appear.
        canvas.drawPath(shape, paint);
        // SRC_IN keeps the bitmap's pixels only where the destination already has alpha, so the
        // image shows inside the shape and stays transparent outside it. The anti-aliased edge
        // gets partial alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * The crop editor's result, carried back in its intent: the written image's Uri or the error,
     * with the crop's place in the source image.
     */
    public static class CropImageResult extends CropImageView.CropResult implements Parcelable {
        private final Uri originalUri;
        private final float[] cropPoints;
        private final Rect cropRect;
        private final int rotation;
        private final Rect wholeImageRect;

        public CropImageResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints, Rect cropRect, int rotation, Rect wholeImageRect, int sampleSize) {
            super(uri, error, sampleSize);
            this.originalUri = originalUri;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.wholeImageRect = wholeImageRect;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the constructor's argument order, and createFromParcel reads
            // them back in that order, so the two must change together.
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(getUri(), flags);
            // The error is written with Java serialization; a null error reads back as null.
            dest.writeSerializable(getError());
            dest.writeFloatArray(cropPoints);
            dest.writeParcelable(cropRect, flags);
            dest.writeInt(rotation);
            dest.writeParcelable(wholeImageRect, flags);
            dest.writeInt(getSampleSize());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CropImageResult> CREATOR = new Creator<CropImageResult>() {
            @Override
            public CropImageResult createFromParcel(Parcel in) {
                // Reads in the exact write order: two Uris, the error, the points, the crop Rect,
                // the rotation, the whole-image Rect and the sample size.
                return new CropImageResult(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()),
                        (Exception) in.readSerializable(), in.createFloatArray(), in.readParcelable(Rect.class.getClassLoader()),
                        in.readInt(), in.readParcelable(Rect.class.getClassLoader()), in.readInt());
            }

            @Override
            public CropImageResult[] newArray(int size) {
                return new CropImageResult[size];
            }
        };
    }
}
