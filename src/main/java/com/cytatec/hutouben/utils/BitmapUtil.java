/*
 * Converts between Bitmap and Base64 text. bitmapToBase64 compresses the image to JPEG at quality
 * 80 and encodes it on a single line. base64ToBitmap removes an optional data-URI prefix before it
 * decodes.
 */
package com.cytatec.hutouben.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    /**
     * 图片转 base64（JPEG），图片为空时返回 null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG is lossy and has no alpha channel, so a round trip through these two methods does
        // not give back identical pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps newline characters out of the encoded string.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * base64 转图片，可带 "data:image/...;base64," 前缀
     */
    public static Bitmap base64ToBitmap(String base64) {
        // With no comma, indexOf returns -1 and the +1 makes the substring start at 0, so the
        // whole string is decoded. For "data:image/png;base64,AAAA" only "AAAA" is decoded. The
        // base64 argument must not be null.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
