/*
 * Loads images downscaled by powers of two and makes a box-blurred copy. decode first reads only
 * the header to choose a sample size, then decodes the pixels. blur reads the pixels once into a
 * packed ARGB int array and writes the averages into a fresh bitmap.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /** Decodes the file, halving it while its longer side exceeds max px. */
    public static Bitmap decode(String path, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // size can be checked before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Integer division, doubling each round; for example a 4000 px long side with max 1000
        // tries 1, 2, 4 and stops at 4, since 4000/4 = 1000 is not greater than max.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** A new bitmap of the same size, each pixel the mean of its 3x3 neighbourhood inside the image. */
    public static Bitmap blur(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int yy = Math.max(0, y - 1); yy <= Math.min(h - 1, y + 1); yy++) {
                    for (int xx = Math.max(0, x - 1); xx <= Math.min(w - 1, x + 1); xx++) {
                        int c = in[yy * w + xx];
                        // Alpha is taken with an unsigned shift so it stays 0..255 instead of
                        // going negative for opaque pixels.
                        a += c >>> 24;
                        r += (c >> 16) & 255;
                        g += (c >> 8) & 255;
                        b += c & 255;
                        n++;
                    }
                }
                // n is 4 at corners, 6 on edges and 9 inside, so border pixels are averaged over
                // real neighbours only.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
