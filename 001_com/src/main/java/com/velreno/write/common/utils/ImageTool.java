/*
 * Draws simple shapes into new ARGB_8888 bitmaps and crops a bitmap to a circle. The polygon,
 * rectangle and rounded-rectangle methods share static state: each replaces the static bitmap and
 * canvas fields and draws with the static paint, which stays null until the constructor or
 * setPaint runs. drawCircle and toRoundBitmap build their own Paint, and toRoundBitmap also uses a
 * local canvas.
 */
package com.velreno.write.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageTool {
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_LEFT = 2;
    public static final int DIRECTION_RIGHT = 3;
    public static final int DIRECTION_TOP = 0;
    /**
     * Holds the bitmap from the latest shape call; each call replaces it, while bitmaps returned
     * earlier are left as they are.
     */
    public static Bitmap bitmap;
    public static Canvas canvas;
    public static Paint paint;

    public ImageTool() {
        paint = new Paint();
    }

    /**
     * The path starts at the origin, so the hexagon has flat top and bottom edges between quarter
     * and three-quarter width and points at mid-height on both sides; with width 100 and height 60
     * the vertices are (25,0), (0,30), (25,60), (75,60), (100,30) and (75,0).
     */
    public static Bitmap draw6Polygon(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Path path = new Path();
        int quarter = width / 4;
        path.lineTo(quarter, 0.0f);
        path.lineTo(0.0f, height / 2);
        path.lineTo(quarter, height);
        int threeQuarters = quarter * 3;
        path.lineTo(threeQuarters, height);
        path.lineTo(width, height / 2);
        path.lineTo(threeQuarters, 0.0f);
        path.lineTo(quarter, 0.0f);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public static Bitmap drawCircle(int radius, int color) {
        // Returns null before createBitmap, which rejects a zero size.
        if (radius <= 0) {
            return null;
        }
        bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Canvas drawCanvas = canvas;
        float floatRadius = radius;
        // Moving the origin to the centre lets a circle at (0,0) fill the 2r square.
        drawCanvas.translate(floatRadius, floatRadius);
        Paint circlePaint = new Paint();
        circlePaint.setColor(color);
        circlePaint.setAntiAlias(true);
        canvas.drawCircle(0.0f, 0.0f, floatRadius, circlePaint);
        return bitmap;
    }

    /**
     * Draws a left-pointing half with its tip at mid-height, then a rectangle that starts 10 px
     * left of the middle so the two overlap; with width 120 and height 40 the polygon runs through
     * (20,0), (0,20), (20,40), (60,40) and the rectangle spans x 50 to 120.
     */
    public static Bitmap drawGroupPropertyShape(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Path path = new Path();
        int halfWidth = width / 2;
        path.lineTo(halfWidth, 0.0f);
        path.lineTo(width / 6, 0.0f);
        path.lineTo(0.0f, height / 2);
        int sixthWidth = width / 6;
        path.lineTo(sixthWidth, height);
        path.lineTo(halfWidth, height);
        path.lineTo(halfWidth, 0.0f);
        path.close();
        canvas.drawPath(path, paint);
        RectF rectF = new RectF(halfWidth - 10, 0.0f, width, height);
        canvas.drawRect(rectF, paint);
        return bitmap;
    }

    public static Bitmap drawRect(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        RectF rectF = new RectF(0.0f, 0.0f, width, height);
        canvas.drawRect(rectF, paint);
        return bitmap;
    }

    public static Bitmap drawRoundRect(int width, int height, int cornerRadius) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        RectF rectF = new RectF(0.0f, 0.0f, width, height);
        Canvas drawCanvas = canvas;
        float corner = cornerRadius;
        drawCanvas.drawRoundRect(rectF, corner, corner, paint);
        return bitmap;
    }

    /**
     * Changes the caller's Paint itself, turning on anti-aliasing and dithering.
     */
    public static void setPaint(Paint newPaint) {
        paint = newPaint;
        newPaint.setAntiAlias(true);
        paint.setDither(true);
    }

    public static void showClipImageDialog(final Context context) {
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float radius;
        float right;
        float size;
        float left;
        // Portrait and square input keep the top width-by-width square, while landscape input
        // keeps the centred square; a 300x200 bitmap gives radius 100, source x 50 to 250 and a
        // 200x200 output.
        if (width <= height) {
            radius = width / 2;
            right = width;
            size = right;
            left = 0.0f;
        } else {
            // crop the centered square out of a landscape bitmap
            radius = height / 2;
            left = (width - height) / 2;
            size = height;
            right = width - left;
            width = height;
        }
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint maskPaint = new Paint();
        Rect src = new Rect((int) left, 0, (int) right, (int) size);
        Rect dst = new Rect(0, 0, (int) size, (int) size);
        RectF rectF = new RectF(dst);
        maskPaint.setAntiAlias(true);
        // Clearing to transparent keeps every pixel outside the circle transparent.
        canvas.drawARGB(0, 0, 0, 0);
        maskPaint.setColor(-12434878);
        canvas.drawRoundRect(rectF, radius, radius, maskPaint);
        // SRC_IN keeps the source pixels only where the circular mask was drawn, so the mask
        // colour itself never shows.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, maskPaint);
        return output;
    }
}
