package com.velreno.write.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.exifinterface.media.ExifInterface;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0007\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0006\u001a\u00020\u0007J0\u0010\b\u001a\u00020\u00042\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u00042\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u00072\u0006\u0010\u000f\u001a\u00020\u0007H\u0007J\u000e\u0010\u0010\u001a\u00020\u00072\u0006\u0010\u0011\u001a\u00020\u0012J\u001e\u0010\u0013\u001a\u00020\u00042\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u00072\u0006\u0010\u0017\u001a\u00020\u0007J\u0016\u0010\u0018\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0016\u001a\u00020\u0007\u00a8\u0006\u0019", d2 = {"Lcom/velreno/write/common/utils/ImageUtils;", "", "()V", "addColorMaskToImage", "Landroid/graphics/Bitmap;", "bitmap", "color", "", "blurBitmap", "context", "Landroid/content/Context;", "image", "blurRadius", "", "outWidth", "outHeight", "getOrientation", "path", "", "tintDrawable", "drawable", "Landroid/graphics/drawable/Drawable;", "colorFilter", "size", "tintImage", "common_release"}, mv = {1, 1, 15})
public final class ImageUtils {
    public static final ImageUtils INSTANCE = new ImageUtils();

    public final Bitmap addColorMaskToImage(Bitmap bitmap, int color) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        new Paint().setColor(color);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        bitmap = bitmap.copy(config, true);
        new Canvas(bitmap).drawColor(color);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "result");
        return bitmap;
    }

    @TargetApi(value=17)
    public final Bitmap blurBitmap(Context context, Bitmap image, float blurRadius, int outWidth, int outHeight) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(image, "image");
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, outWidth, outHeight, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, outputBitmap);
        if (Build.VERSION.SDK_INT >= 17) {
            scriptIntrinsicBlur.setRadius(blurRadius);
        }
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.forEach(output);
        output.copyTo(outputBitmap);
        Intrinsics.checkExpressionValueIsNotNull(outputBitmap, "outputBitmap");
        return outputBitmap;
    }

    public final int getOrientation(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        int orientation = 1;
        try {
            orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
        } catch (Exception exception) {
            // unreadable EXIF data: keep the default orientation
        }
        return orientation;
    }

    public static Bitmap tintDrawable(Drawable drawable, int colorFilter, int size) {
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // fit the drawable into the square, centered along its shorter side
        if (intrinsicHeight > intrinsicWidth) {
            int scaledWidth = (int) (size * ((float) intrinsicWidth / intrinsicHeight));
            int offset = (size - scaledWidth) / 2;
            drawable.setBounds(offset, 0, scaledWidth + offset, size);
        } else {
            int scaledHeight = (int) (size * ((float) intrinsicHeight / intrinsicWidth));
            int offset = (size - scaledHeight) / 2;
            drawable.setBounds(0, offset, size, scaledHeight + offset);
        }
        drawable.setTint(colorFilter);
        drawable.draw(canvas);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "result");
        return bitmap;
    }

    public final Bitmap tintImage(Bitmap bitmap, int color) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        bitmap = bitmap.copy(config, true);
        new Canvas(bitmap).drawColor(color, PorterDuff.Mode.SRC_ATOP);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "result");
        return bitmap;
    }

    /**
     * 把图片按 scale 缩放后以 JPEG（质量 quality）存到 target
     */
    public static void sizeCompress(java.io.File source, java.io.File target, float scale, int quality) throws java.io.IOException {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(source.getAbsolutePath());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        try (java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /**
     * 把图片附件复制到外部存储的“笔落写作/附件”目录，回调给出提示
     */
    public static void saveAttachmentToLocal(Context context, String path, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> callback) {
        java.io.File source = new java.io.File(path);
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "笔落写作/附件");
        java.io.File target = new java.io.File(dir, source.getName());
        dir.mkdirs();
        try (java.io.InputStream in = new java.io.FileInputStream(source);
             java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int len = in.read(buffer); len >= 0; len = in.read(buffer)) {
                out.write(buffer, 0, len);
            }
            callback.invoke("图片已保存到：" + target.getAbsolutePath());
        } catch (java.io.IOException e) {
            callback.invoke("保存失败：" + e.getMessage());
        }
    }
}
