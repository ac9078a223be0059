/*
 * Each call decodes the file twice: first for its size only, to choose a power-of-two sample size,
 * then for the real pixels. The decoded image is then scaled down exactly to fit the limits and
 * written as a JPEG. The output name defaults to the input's name, so a second photo with the same
 * name overwrites the earlier output.
 */
package com.shop.seller.common.utils.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo for upload: scaled to fit 612 x 816 px and saved as a JPEG (quality 80) in the
 * app's cache folder "images"; the original file is left as it is.
 */
public class Compressor {
    private int maxWidth = 612;
    private int maxHeight = 816;
    private int quality = 80;
    private final String destinationDirectoryPath;

    public Compressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    public File compressToFile(File imageFile) throws IOException {
        return compressToFile(imageFile, imageFile.getName());
    }

    public File compressToFile(File imageFile, String compressedFileName) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // Bounds-only decoding yields no size for a non-image, which is reported as an
        // IOException.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + imageFile);
        }
        int inSampleSize = 1;
        // Halves only while both halved sides stay at or above the limits: 4000x3000 gets sample 2
        // (2000x1500), since 4 would make the height 750, below 816.
        while (options.outWidth / (inSampleSize * 2) >= maxWidth && options.outHeight / (inSampleSize * 2) >= maxHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + imageFile);
        }
        // Never above 1, so small photos are not enlarged; 2000x1500 scales by 612/2000 = 0.306 to
        // 612x459.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, which must not be recycled before it
            // is written.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(destinationDirectoryPath);
        // The cache folder is created on first use.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, compressedFileName);
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } finally {
            // The stream is closed and the bitmap freed even when compressing throws.
            fos.close();
            bitmap.recycle();
        }
        return out;
    }
}
