/*
 * Shows an image and lets the user place a fixed-ratio window on it, then saves that part of the
 * image. setImageUriAsync decodes the image in the background at a power-of-two sample size. After
 * that, the bitmap, the window and the rotation are all kept in decoded pixels, and getCropRect,
 * setCropRect and getWholeImageRect convert by sampleSize. onDraw fits the bitmap into the view
 * through matrix, and onTouchEvent inverts the matrix of the last draw to turn touches into bitmap
 * pixels. saveCroppedImageAsync takes a snapshot of the bitmap and the window, then cuts, scales
 * if asked, compresses and writes in the background before it calls the crop listener.
 */
package com.welbevia.wastickers3.imageCropView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image with a crop window of a fixed aspect ratio (a rectangle or an oval) that the user
 * moves by dragging inside it and resizes by dragging a corner. Crop rectangles and points are given
 * in pixels of the whole image as it is shown, that is after its rotation.
 */
public class CropImageView extends View {

    /**
     * Only OVAL changes the drawing; RECTANGLE and FREE_HAND both draw a rectangular window.
     */
    public enum CropShape {RECTANGLE, OVAL, FREE_HAND}

    public enum RequestSizeOptions {NONE, RESIZE_INSIDE, RESIZE_EXACT}

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * Outcome of saveCroppedImageAsync: error is null on success, and sampleSize is the view's
     * sample size when the listener runs.
     */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;
        private final int sampleSize;

        public CropResult(Uri uri, Exception error, int sampleSize) {
            this.uri = uri;
            this.error = error;
            this.sampleSize = sampleSize;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public int getSampleSize() {
            return sampleSize;
        }
    }

    /** Larger images are decoded at a power-of-two sample size down to this many pixels a side. */
    private static final int MAX_SIZE = 2048;

    /**
     * shadePaint darkens the image outside the window, and framePaint strokes the window's edge.
     */
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bitmap-to-view transform, rebuilt on every onDraw; onTouchEvent inverts it, so touches use
     * the fit of the last draw.
     */
    private final Matrix matrix = new Matrix();
    /** The crop window, in pixels of the decoded bitmap. */
    private final RectF window = new RectF();
    /**
     * The decoded image, turned by rotateImage. It is null until the first successful load, and
     * every method that uses it checks for null first.
     */
    private Bitmap bitmap;
    private Uri imageUri;
    /**
     * Power of two used in decoding: with 4, one bitmap pixel stands for 4x4 pixels of the image.
     */
    private int sampleSize = 1;
    /**
     * Total rotation, kept in 0..359 by rotateImage.
     */
    private int degrees;
    private float aspectRatio = 1;
    private CropShape cropShape = CropShape.RECTANGLE;
    private OnSetImageUriCompleteListener loadListener;
    private OnCropImageCompleteListener cropListener;
    private boolean moving, resizing;
    /**
     * The last touch point in bitmap pixels. For a resize there is also the fixed corner (the
     * anchor) and, on each axis, the sign (+1 or -1) from the anchor to the dragged corner.
     */
    private float lastX, lastY, anchorX, anchorY, directionX, directionY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, turned into screen pixels.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        loadListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape shape) {
        // The window itself is unchanged; only its drawn outline and shade differ.
        cropShape = shape;
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        // The cast avoids integer division, so 3 and 4 give 0.75; resetWindow then replaces the
        // window with the largest centred one of the new ratio.
        aspectRatio = (float) x / y;
        resetWindow();
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getRotatedDegrees() {
        return degrees;
    }

    /**
     * Decodes the image off the main thread, then shows it with the largest centred crop window and
     * tells the load listener, with the error if it could not be read.
     */
    @SuppressLint("StaticFieldLeak")
    public void setImageUriAsync(final Uri uri) {
        // doInBackground runs on a worker thread and onPostExecute on the main thread, so view
        // state is changed only in onPostExecute, after sample has been written.
        new AsyncTask<Void, Void, Object>() {
            int sample;

            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    // The uri is opened twice: once to read the bounds only, then again to decode
                    // at the chosen sample.
                    sample = sampleSize(getContext(), uri, MAX_SIZE, MAX_SIZE);
                    return decode(getContext(), uri, sample);
                } catch (Exception e) {
                    // Failures are returned, not thrown, so onPostExecute tells a Bitmap from an
                    // Exception by its type.
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // On failure the current image, window and rotation stay as they were; the
                // listener runs either way, with a null error on success.
                if (result instanceof Bitmap) {
                    imageUri = uri;
                    sampleSize = sample;
                    // A fresh decode is unrotated, so the running total starts again.
                    degrees = 0;
                    bitmap = (Bitmap) result;
                    resetWindow();
                }
                if (loadListener != null) {
                    loadListener.onSetImageUriComplete(CropImageView.this, uri, result instanceof Exception ? (Exception) result : null);
                }
            }
        }.execute();
    }

    public void rotateImage(int rotate) {
        if (bitmap != null) {
            // Rotates the bitmap itself, so crop rectangles are later given in the rotated image;
            // a 90-degree turn swaps width and height.
            bitmap = rotate(bitmap, rotate);
            // The double modulo keeps negative totals in range, e.g. 0 plus -90 gives (-90 % 360 +
            // 360) % 360 = 270.
            degrees = ((degrees + rotate) % 360 + 360) % 360;
            // The old window may not fit the new dimensions, so it is replaced by the largest
            // centred one.
            resetWindow();
        }
    }

    public void setRotatedDegrees(int rotation) {
        // Turns by the difference, e.g. from 270 to 0 it rotates by -270, which lands on 0.
        rotateImage(rotation - degrees);
    }

    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        // Scales decoded pixels back to full-size ones, e.g. with sampleSize 4 a left edge of
        // 100.4 becomes Math.round(401.6) = 402.
        return new Rect(Math.round(window.left * sampleSize), Math.round(window.top * sampleSize),
                Math.round(window.right * sampleSize), Math.round(window.bottom * sampleSize));
    }

    public void setCropRect(Rect rect) {
        if (bitmap != null) {
            // Divides into decoded pixels and takes the rectangle as given, without applying the
            // view's aspect ratio.
            window.set(rect.left / (float) sampleSize, rect.top / (float) sampleSize, rect.right / (float) sampleSize, rect.bottom / (float) sampleSize);
            // intersect clips the window to the bitmap. When there is no overlap it returns false
            // and leaves the window as it was, so the largest centred window is used instead.
            if (!window.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                resetWindow();
            }
            invalidate();
        }
    }

    /** The window's corners, clockwise from the top left, as x, y pairs. */
    public float[] getCropPoints() {
        Rect r = getCropRect();
        // Null when no image is loaded.
        return r == null ? null : new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    public Rect getWholeImageRect() {
        // In full-size pixels, like getCropRect.
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth() * sampleSize, bitmap.getHeight() * sampleSize);
    }

    /**
     * Cuts the window out of the image and writes it to outputUri off the main thread, then tells the
     * crop listener. With reqWidth and reqHeight set, RESIZE_INSIDE shrinks the crop to fit inside
     * them and RESIZE_EXACT scales it to that size.
     */
    @SuppressLint("StaticFieldLeak")
    public void saveCroppedImageAsync(final Uri outputUri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, final RequestSizeOptions options) {
        // Captured now, so drags, rotations or reloads during the save do not change what is cut.
        final Bitmap source = bitmap;
        final RectF area = new RectF(window);
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... voids) {
                try {
                    // Width and height are rounded once each, so a 1:1 window gives a square crop.
                    int width = Math.max(1, Math.round(area.width()));
                    int height = Math.max(1, Math.round(area.height()));
                    // Clamps the start so the rounded size still fits, e.g. on a 1000-wide bitmap,
                    // a left edge of 500.6 and a width of 499.6 round to 501 and 500, and the
                    // start becomes min(501, 500) = 500.
                    Bitmap cropped = Bitmap.createBitmap(source, Math.min(Math.round(area.left), source.getWidth() - width),
                            Math.min(Math.round(area.top), source.getHeight() - height), width, height);
                    if (options != RequestSizeOptions.NONE && reqWidth > 0 && reqHeight > 0) {
                        // Fits the crop within the requested box, e.g. a 1000x500 crop in 400x400
                        // gives min(0.4, 0.8) = 0.4, so RESIZE_INSIDE writes 400x200 while
                        // RESIZE_EXACT stretches it to 400x400 whatever the ratio.
                        float scale = Math.min((float) reqWidth / width, (float) reqHeight / height);
                        if (options == RequestSizeOptions.RESIZE_EXACT) {
                            cropped = Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
                        } else if (scale < 1) {
                            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
                        }
                    }
                    // The stream is closed even when compress throws, and the exception then
                    // reaches the catch and goes to the listener.
                    OutputStream out = getContext().getContentResolver().openOutputStream(outputUri);
                    try {
                        cropped.compress(format, quality, out);
                    } finally {
                        out.close();
                    }
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception error) {
                if (cropListener != null) {
                    // Runs on the main thread, with error null when the file was written.
                    cropListener.onCropImageComplete(CropImageView.this, new CropResult(outputUri, error, sampleSize));
                }
            }
        }.execute();
    }

    /** The largest window of the aspect ratio, centred on the image. */
    private void resetWindow() {
        if (bitmap != null) {
            // Width is capped by both sides, e.g. an 800x600 bitmap at ratio 1 gives a 600x600
            // window offset by (100, 0).
            float width = Math.min(bitmap.getWidth(), bitmap.getHeight() * aspectRatio);
            float height = width / aspectRatio;
            window.set(0, 0, width, height);
            window.offset((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Fits the whole bitmap in the view with borders, e.g. a 2000x1000 bitmap in a 1000x1000
        // view gets scale 0.5 and a vertical offset of 250.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.drawBitmap(bitmap, matrix, null);

        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF frame = new RectF(window);
        // Both rectangles go into view coordinates, so the shade and frame line up with the drawn
        // bitmap.
        matrix.mapRect(image);
        matrix.mapRect(frame);
        // Even-odd fill shades the image everywhere but inside the window.
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(image, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            shade.addOval(frame, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawOval(frame, framePaint);
        } else {
            shade.addRect(frame, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawRect(frame, framePaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Inverts the drawing transform to map the touch from view pixels back to bitmap pixels.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        float x = point[0], y = point[1];
        // Touch reach of 24dp, in bitmap pixels
        float reach = inverse.mapRadius(24 * getResources().getDisplayMetrics().density);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest edge is picked on each axis separately, so the corner closest to the
                // touch is the one that gets dragged.
                float cornerX = Math.abs(x - window.left) < Math.abs(x - window.right) ? window.left : window.right;
                float cornerY = Math.abs(y - window.top) < Math.abs(y - window.bottom) ? window.top : window.bottom;
                // A resize needs both axes within reach. Otherwise a touch inside the window moves
                // it, and a touch outside starts neither.
                resizing = Math.abs(x - cornerX) < reach && Math.abs(y - cornerY) < reach;
                moving = !resizing && window.contains(x, y);
                // A resize keeps the opposite corner in place.
                anchorX = cornerX == window.left ? window.right : window.left;
                anchorY = cornerY == window.top ? window.bottom : window.top;
                // +1 when the dragged corner lies to the right of or below the anchor, -1 when it
                // lies to the left or above.
                directionX = Math.signum(cornerX - anchorX);
                directionY = Math.signum(cornerY - anchorY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // Each step is clamped so the window stays inside the bitmap, e.g. with the
                    // left edge at 10 a drag of -30 moves only -10.
                    float dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, x - lastX));
                    float dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, y - lastY));
                    window.offset(dx, dy);
                } else if (resizing) {
                    // The largest width before the free corner leaves the bitmap on either axis;
                    // the vertical room is turned into width by the ratio.
                    float room = Math.min(directionX > 0 ? bitmap.getWidth() - anchorX : anchorX,
                            (directionY > 0 ? bitmap.getHeight() - anchorY : anchorY) * aspectRatio);
                    // Width follows whichever axis the finger pulled further, with a floor of
                    // twice the reach, and room then caps it. E.g. anchor (100, 100), directions
                    // +1, ratio 2, finger at (300, 250) gives max(200, 150 * 2) = 300 and a height
                    // of 150.
                    float width = Math.max(2 * reach, Math.max(directionX * (x - anchorX), directionY * (y - anchorY) * aspectRatio));
                    width = Math.min(width, room);
                    float height = width / aspectRatio;
                    // min and max order the edges, whichever side of the anchor the corner is on.
                    window.set(Math.min(anchorX, anchorX + directionX * width), Math.min(anchorY, anchorY + directionY * height),
                            Math.max(anchorX, anchorX + directionX * width), Math.max(anchorY, anchorY + directionY * height));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = resizing = false;
                break;
        }
        // Saved after every event, down included, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
        // Returning false on a down outside the window lets the gesture go elsewhere, and no
        // further events of that gesture arrive here.
        return moving || resizing;
    }

    /** The power-of-two sample size that brings the image within maxWidth x maxHeight. */
    static int sampleSize(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        // Doubles until both sides fit, e.g. a 5000x3000 image against 2048x2048 needs 4
        // (1250x750), because at 2 the width of 2500 is still too large.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    static Bitmap decode(Context context, Uri uri, int sample) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream yields null for data it cannot decode, which is reported as an
            // IOException.
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix rotation = new Matrix();
        rotation.setRotate(degrees);
        // The result is sized to the rotated bounds, so 90 or 270 degrees swaps width and height;
        // true asks for filtered sampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
    }
}
