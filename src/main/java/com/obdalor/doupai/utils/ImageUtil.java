package com.obdalor.doupai.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files: a video's cover frame, shrinking a photo for upload, a Uri's file path.
 */
public class ImageUtil {

    public interface OnLoadVideoImageListener {
        void onLoadImage(File file);
    }

    /**
     * On a worker thread, saves the video's first frame as JPEG beside it (path + ".jpg") and hands
     * that file to the listener on the main thread. No call when the video gives no frame.
     */
    public static void getImageForVideo(final String videoPath, final OnLoadVideoImageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap frame = null;
                try {
                    retriever.setDataSource(videoPath);
                    frame = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                if (frame == null) {
                    return;
                }
                final File file = new File(videoPath + ".jpg");
                if (save(frame, file.getPath(), 90)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadImage(file);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Decodes srcPath at most 1280 px on its longer side and writes it to outPath as JPEG.
     *
     * @return outPath
     */
    public static String compressUpImage(String srcPath, String outPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap != null) {
            save(bitmap, outPath, 80);
        }
        return outPath;
    }

    /**
     * The file path behind a file: or content: Uri (content via the media store's DATA column).
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    private static boolean save(Bitmap bitmap, String path, int quality) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
