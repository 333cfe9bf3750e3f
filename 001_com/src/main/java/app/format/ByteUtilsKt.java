/*
 * Helpers over byte arrays: decode them as an image, hex-encode them, Base64-encode them, and
 * build a hash key. getHashKey passes the MD5 digest through bytesToHexString, so a key is 32
 * lowercase hex characters.
 */
package app.format;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ByteUtilsKt {
    public static final Bitmap decodeBitmap(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "$this$decodeBitmap");
        // BitmapFactory returns null when the bytes are not a decodable image, so callers can get
        // null here.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static final String getHashKey(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "$this$hashKey");
        String string = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            string = ByteUtilsKt.bytesToHexString(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, fall back to the array's hash code.
            string = String.valueOf(bytes.hashCode());
        }

        return string;
    }

    public static final String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Masking with 255 maps the signed byte to 0..255, e.g. byte -1 gives "ff" instead of
            // "ffffffff".
            String hexString = Integer.toHexString(bytes[i] & 255);
            // One-digit values get a leading zero so each byte takes exactly two characters, e.g.
            // 10 becomes "0a".
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }

    public static final String toBase64String(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "$this$toBase64String");
        // Flag 0 is Base64.DEFAULT, which breaks long output into lines and ends it with a
        // newline.
        return Base64.encodeToString(bytes, 0);
    }
}
