/*
 * Checks that the app's generated Glide API loads a local PNG path into an ImageView. A 64x64 blue
 * PNG is written to the files directory, and the drawable Glide delivers must be 64 pixels wide.
 * Native graphics mode makes the PNG encoding and decoding real.
 */
package com.welbevia.wastickers3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideAppTest {

    @Test
    public void localFileIsLoadedIntoImageView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getFilesDir(), "sticker.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView imageView = new ImageView(activity);
        activity.setContentView(imageView, new ViewGroup.LayoutParams(64, 64));
        // Runs the layout pass, so the view has its 64x64 size, which Glide waits for before
        // loading.
        shadowOf(Looper.getMainLooper()).idle();

        // Skipping the memory cache makes the drawable come from decoding the file.
        GlideApp.with(activity).loadStringAsDrawable(file.getAbsolutePath()).skipMemoryCache(true).into(imageView);
        // Glide decodes on its own threads and delivers through the main looper, so the test
        // sleeps and idles up to 500 times 10 ms until a drawable appears.
        for (int i = 0; i < 500 && imageView.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(64, imageView.getDrawable().getIntrinsicWidth());
    }
}
