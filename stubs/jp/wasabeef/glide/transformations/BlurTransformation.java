// Stand-in for BlurTransformation (jp.wasabeef.glide.transformations): a working replacement written from the app's calls; not the library's code.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide 3 transformation: scales the image down by sampling, then blurs it with a box blur of the
 * given radius, run once across the rows and once down the columns.
 */
public class BlurTransformation implements Transformation<Bitmap> {

    private final BitmapPool pool;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        pool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        if (scaled != source) scaled.recycle();

        int[] temp = new int[pixels.length];
        blur(pixels, temp, height, width, width, 1);
        blur(temp, pixels, width, height, 1, width);

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return BitmapResource.obtain(result, pool);
    }

    /**
     * One box pass over `lines` lines of `length` pixels; line k starts at k * across and its
     * pixels are `along` apart. Each pixel becomes the mean of the pixels within radius on its
     * line, per channel.
     */
    private void blur(int[] src, int[] dst, int lines, int length, int across, int along) {
        for (int k = 0; k < lines; k++) {
            int base = k * across;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = 0; i <= Math.min(radius, length - 1); i++) {
                int c = src[base + i * along];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                int n = Math.min(length - 1, i + radius) - Math.max(0, i - radius) + 1;
                dst[base + i * along] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
                if (i + radius + 1 < length) {
                    int c = src[base + (i + radius + 1) * along];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                if (i - radius >= 0) {
                    int c = src[base + (i - radius) * along];
                    a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
                }
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
