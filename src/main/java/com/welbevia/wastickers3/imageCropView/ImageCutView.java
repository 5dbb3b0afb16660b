/*
 * Decodes an image at up to twice its container's size, scales it to fit the container into
 * fitted, and lets the user take a cut of it. In free mode a finger draws outline in fitted's
 * pixels. On lift the outline is closed, passed to CropImage.mask together with fitted, and
 * trimmed to its bounds. In full mode a lift hands over the unscaled source. Either result is
 * stored in AppState and the hosting Activity is finished, so the view's context must be an
 * Activity.
 */
package com.welbevia.wastickers3.imageCropView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welbevia.wastickers3.database.AppState;

/**
 * Shows the image fitted to its container. In free mode the user draws a closed outline around the
 * part to keep; in full mode a touch takes the whole image. The result goes to AppState.editedBitmap
 * with cropBitmapReady set, and the editor closes, so the pack editor makes the sticker on resume.
 */
public class ImageCutView extends View {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The outline, in pixels of the fitted bitmap. */
    private final Path outline = new Path();
    /**
     * The decoded image as turned by rotate; fitted is its scaled copy that the view draws and
     * cuts from.
     */
    private Bitmap source;
    private Bitmap fitted;
    private int fitWidth, fitHeight;
    private boolean freeCropMode;

    public ImageCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Loads the image to fit a container of height x width pixels. */
    public void setImage(Uri uri, int height, int width) {
        fitWidth = width;
        fitHeight = height;
        try {
            // The sample size is chosen against twice the container, so fitted is scaled down from
            // more pixels than it shows. A failure is only logged and keeps the previous image.
            source = CropImageView.decode(getContext(), uri, CropImageView.sampleSize(getContext(), uri, 2 * width, 2 * height));
            fit();
        } catch (Exception e) {
            Log.e("ImageCutView>>>", Log.getStackTraceString(e));
        }
    }

    public void setFreeCropMode(boolean freeCropMode) {
        this.freeCropMode = freeCropMode;
        // Switching mode drops any outline in progress.
        outline.reset();
        invalidate();
    }

    public void rotate(int degrees) {
        if (source != null) {
            source = CropImageView.rotate(source, degrees);
            fit();
        }
    }

    private void fit() {
        // Fits the container while keeping the ratio, e.g. a 2000x1000 source in 1000x800 gives
        // min(0.5, 0.8) = 0.5, so fitted is 1000x500.
        float scale = Math.min((float) fitWidth / source.getWidth(), (float) fitHeight / source.getHeight());
        fitted = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)), Math.max(1, Math.round(source.getHeight() * scale)), true);
        // An old outline refers to the previous fitted pixels, so it is cleared.
        outline.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fitted != null) {
            // Centres fitted; onTouchEvent subtracts the same offset.
            canvas.translate((getWidth() - fitted.getWidth()) / 2f, (getHeight() - fitted.getHeight()) / 2f);
            canvas.drawBitmap(fitted, 0, 0, null);
            canvas.drawPath(outline, outlinePaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fitted == null) {
            return false;
        }
        // Removes the centring offset, so x and y are in fitted's pixels and may be negative
        // outside it.
        float x = event.getX() - (getWidth() - fitted.getWidth()) / 2f;
        float y = event.getY() - (getHeight() - fitted.getHeight()) / 2f;
        if (!freeCropMode) {
            // Full mode ignores where the touch is: every event is consumed, and the lift takes
            // the whole image.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                takeWholeImage();
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                outline.reset();
                outline.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                outline.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                outline.close();
                RectF bounds = new RectF();
                outline.computeBounds(bounds, true);
                Rect area = new Rect();
                // roundOut widens to whole pixels, so the cut covers every part of the outline.
                bounds.roundOut(area);
                // An outline too small to hold anything is dropped.
                if (area.intersect(0, 0, fitted.getWidth(), fitted.getHeight()) && area.width() > 1 && area.height() > 1) {
                    // area has already been clipped to fitted's size, so the region taken lies
                    // inside those bounds.
                    Bitmap cut = CropImage.mask(fitted, outline);
                    handOver(Bitmap.createBitmap(cut, area.left, area.top, area.width(), area.height()));
                } else {
                    outline.reset();
                }
                break;
        }
        invalidate();
        return true;
    }

    /** Full mode: hands over the whole image, as a tap does. */
    public void takeWholeImage() {
        if (source != null) {
            // The unscaled source, not fitted, so full mode keeps the decoded resolution.
            handOver(source);
        }
    }

    private void handOver(Bitmap bitmap) {
        // Sets the bitmap before the ready flag, then finishes the Activity; the cast throws
        // ClassCastException for any other context.
        AppState.editedBitmap = bitmap;
        AppState.cropBitmapReady = true;
        ((Activity) getContext()).finish();
    }
}
