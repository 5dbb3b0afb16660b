/*
 * Draws a repeating two-colour checkerboard, as behind transparent images. The constructor copies
 * the tile size and colours from CheckerboardParams and builds a 2x2 tile bitmap once. It then
 * installs that tile as a repeating BitmapShader on the drawable's paint, and draw fills the
 * canvas with that paint. create() is the only public way to build one, and it always uses default
 * params. Alpha and colour-filter changes go to the same paint.
 */
package com.welbevia.wastickers3.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CheckerboardDrawable extends Drawable {
    /**
     * Holds the defaults only; its fields are private and have no setters, so every drawable gets
     * a 40-pixel square and the two fixed colours.
     */
    public static final class CheckerboardParams {

        private int size = 40;

        private int primaryColor = 0xFFC2C2C2;
        private int secondaryColor = 0xFFF3F3F3;

    }

    public static CheckerboardDrawable create() {
        CheckerboardParams params = new CheckerboardParams();
        return new CheckerboardDrawable(params);

    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int tileSize;
    private int color1;
    private int color2;

    private CheckerboardDrawable(final CheckerboardParams params) {
        tileSize = params.size;
        this.color1 = params.primaryColor;
        this.color2 = params.secondaryColor;
        buildTile();
    }

    // Builds a 2x2 tile of squares that the shader repeats over the whole bounds.
    private void buildTile() {
        // With size 40 the tile is 80x80 pixels. color1 fills the squares at (0,0) and (40,40),
        // and color2 fills the squares at (0,40) and (40,0).
        Bitmap tile = Bitmap.createBitmap(tileSize * 2, tileSize * 2, Bitmap.Config.ARGB_8888);
        Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tilePaint.setStyle(Paint.Style.FILL);

        Canvas canvas = new Canvas(tile);

        Rect square = new Rect(0, 0, tileSize, tileSize);
        tilePaint.setColor(color1);
        canvas.drawRect(square, tilePaint);

        // One Rect is moved diagonally, then left, then up-right, so it visits all four quadrants
        // without a new Rect each time.
        square.offset(tileSize, tileSize);
        canvas.drawRect(square, tilePaint);

        tilePaint.setColor(color2);
        square.offset(-tileSize, 0);
        canvas.drawRect(square, tilePaint);

        square.offset(tileSize, -tileSize);
        canvas.drawRect(square, tilePaint);

        BitmapShader bmpShader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(bmpShader);
    }

    @Override
    public void draw(Canvas canvas) {
        // drawPaint fills the whole clip of the canvas rather than the drawable's bounds, and the
        // shader repeats from the canvas origin.
        canvas.drawPaint(paint);
    }


    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Both default colours have full alpha, so the tile has no transparent pixels until
        // setAlpha lowers the paint's alpha.
        return paint.getAlpha() == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

}
