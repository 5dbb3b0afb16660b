/*
 * Carries the settings of one crop as a Parcelable so they can travel inside an intent. Every
 * public field has a default. writeToParcel writes the fields in a fixed order, and the private
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Enums travel as
 * their names and the boolean as 1 or 0.
 */
package com.welbevia.wastickers3.imageCropView;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of one crop, handed to CropImageActivity in its intent.
 */
public class CropImageOptions implements Parcelable {
    /** Degrees one press of rotate turns the image. */
    public int rotateAngle = 90;
    /** Finish without writing an image. */
    public boolean noOutputImage;
    public Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
    public int outputQuality = 90;
    /**
     * With the 0 defaults no resize happens, because saveCroppedImageAsync scales only when its
     * width and height are both above zero and its options are not NONE.
     */
    public int reqWidth;
    public int reqHeight;
    public CropImageView.RequestSizeOptions reqSizeOptions = CropImageView.RequestSizeOptions.NONE;
    /** Where the crop is written; null means a new file in the cache directory. */
    public Uri outputUri;
    /**
     * Null by default; a null field is written and read back as null.
     */
    public Rect initialCropRect;
    /** Rotation to start with; -1 for none. */
    public int initialRotation = -1;

    public CropImageOptions() {
    }

    private CropImageOptions(Parcel in) {
        // Reads in exactly the order writeToParcel writes, so a change to one must be mirrored in
        // the other, or every later field is read from the wrong slot.
        rotateAngle = in.readInt();
        noOutputImage = in.readInt() != 0;
        // valueOf throws IllegalArgumentException on a name that is not a constant of the enum.
        outputFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputQuality = in.readInt();
        reqWidth = in.readInt();
        reqHeight = in.readInt();
        reqSizeOptions = CropImageView.RequestSizeOptions.valueOf(in.readString());
        // The framework class loaders let a Uri and a Rect be rebuilt here, and a null written by
        // writeParcelable comes back as null.
        outputUri = in.readParcelable(Uri.class.getClassLoader());
        initialCropRect = in.readParcelable(Rect.class.getClassLoader());
        initialRotation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rotateAngle);
        dest.writeInt(noOutputImage ? 1 : 0);
        dest.writeString(outputFormat.name());
        dest.writeInt(outputQuality);
        dest.writeInt(reqWidth);
        dest.writeInt(reqHeight);
        dest.writeString(reqSizeOptions.name());
        dest.writeParcelable(outputUri, flags);
        dest.writeParcelable(initialCropRect, flags);
        dest.writeInt(initialRotation);
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
