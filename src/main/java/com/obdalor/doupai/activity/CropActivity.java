package com.obdalor.doupai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import com.kevin.crop.UCrop;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen UCrop starts. It cuts the largest centred rectangle of the asked aspect ratio
 * out of the source image, scales it down to fit the maximum size, writes it as JPEG to the output
 * Uri (which may be the source itself) and returns that Uri; any failure returns
 * UCrop.RESULT_ERROR with the exception. It does this at once, with no UI.
 */
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        try {
            InputStream in = getContentResolver().openInputStream(input);
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            if (source == null) {
                throw new IOException("无法读取图片: " + input);
            }
            int w = source.getWidth(), h = source.getHeight();
            int cropW = w, cropH = h;
            // Without a ratio (0) the whole image is kept.
            if (ratioX > 0 && ratioY > 0) {
                if (w * ratioY > h * ratioX) {
                    cropW = Math.max(1, Math.round(h * ratioX / ratioY));
                } else {
                    cropH = Math.max(1, Math.round(w * ratioY / ratioX));
                }
            }
            float scale = 1;
            if (maxX > 0 && cropW > maxX) {
                scale = (float) maxX / cropW;
            }
            if (maxY > 0 && cropH * scale > maxY) {
                scale = (float) maxY / cropH;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH, matrix, true);
            // A file Uri is written directly, as the content resolver reads one (no descriptor).
            OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output);
            boolean written = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            if (!written) {
                throw new IOException("无法写入图片: " + output);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
