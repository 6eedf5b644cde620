package com.obdalor.doupai.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Base64 of an image (no line breaks), for the "data:image/jpg;base64," uploads.
 */
public class ImageBase64 {

    /**
     * Downloads the image at url (call it off the main thread); null when it cannot be read.
     */
    public static String getURLImage(String url) {
        try {
            return Base64.encodeToString(read(new URL(url).openStream()), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bitmap as JPEG when one is given, otherwise the bytes of the file at imgPath.
     */
    public static String imgToBase64(String imgPath, Bitmap bitmap) {
        try {
            byte[] bytes;
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                bytes = out.toByteArray();
            } else {
                bytes = read(new FileInputStream(imgPath));
            }
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
