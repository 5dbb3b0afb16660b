/*
 * Robolectric tests of image cropping, run with native graphics so bitmaps hold real pixels. The
 * first test loads a red 400x300 PNG into a CropImageView with a 1:1 aspect ratio. It then saves
 * an oval crop and a rectangle crop asynchronously, and each must come out as a 300x300 JPEG. The
 * second test checks that CropImage's round-corner and circle masks clear the corners while
 * keeping the centre and the top-edge midpoint.
 */
package com.welbevia.wastickers3.imageCropView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {
    /**
     * The crop listener writes the result into this field, because a lambda cannot assign to a
     * local variable.
     */
    private CropImageView.CropResult result;

    /**
     * Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper so results
     * posted there get delivered. On timeout it returns quietly, and done[0] stays null, so the
     * following assertion fails.
     */
    private void await(Object[] done) throws InterruptedException {
        for (int i = 0; i < 500 && done[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void ovalAndRectangleCropsOfA4to3ImageAreSquareFiles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File source = new File(activity.getCacheDir(), "source.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageView view = new CropImageView(activity, null);
        view.setAspectRatio(1, 1);
        Object[] loaded = new Object[1];
        // Success stores the URI and failure stores the error, so the assertion below shows which
        // one happened.
        view.setOnSetImageUriCompleteListener((v, uri, error) -> loaded[0] = error == null ? uri : error);
        view.setImageUriAsync(Uri.fromFile(source));
        await(loaded);
        assertEquals(Uri.fromFile(source), loaded[0]);

        for (CropImageView.CropShape shape : new CropImageView.CropShape[]{CropImageView.CropShape.OVAL, CropImageView.CropShape.RECTANGLE}) {
            view.setCropShape(shape);
            Uri output = Uri.fromFile(new File(activity.getCacheDir(), shape + ".jpg"));
            Object[] cropped = new Object[1];
            view.setOnCropImageCompleteListener((v, r) -> cropped[0] = result = r);
            // Zero width and height with RequestSizeOptions.NONE ask for no resizing, so the
            // output size comes from the crop window alone.
            view.saveCroppedImageAsync(output, Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.NONE);
            await(cropped);

            assertNull(result.getError());
            assertEquals(output, result.getUri());
            Bitmap saved = BitmapFactory.decodeFile(output.getPath());
            // The largest 1:1 window inside 400x300 is 300x300, and the oval shape still saves a
            // square file.
            assertEquals(300, saved.getWidth());
            assertEquals(300, saved.getHeight());
        }
    }

    @Test
    public void roundCornersAndCropCircleLeaveTheCornersTransparent() {
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        for (Bitmap masked : new Bitmap[]{CropImage.roundCorners(square, 20), CropImage.cropCircle(square, 0)}) {
            // The pixels (1,1) and (98,98) lie outside both a corner of radius 20 and the
            // inscribed circle. The pixels (50,50) and (50,1) lie inside both masks.
            assertEquals(0, Color.alpha(masked.getPixel(1, 1)));
            assertEquals(0, Color.alpha(masked.getPixel(98, 98)));
            assertEquals(Color.BLUE, masked.getPixel(50, 50));
            assertEquals(Color.BLUE, masked.getPixel(50, 1));
        }
    }
}
