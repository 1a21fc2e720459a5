package com.ralrerel.welfare.main.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads picture sizes and writes pictures scaled down to fit a bounding box, as JPEG, before they
 * are uploaded. Sizes are those of the picture as shown, so a photo whose EXIF data says it is
 * turned by 90 or 270 degrees reports width and height swapped and is written upright.
 */
public class CompressPicture {

    /**
     * Quality of every JPEG written, on the 0 to 100 scale of Bitmap.compress.
     */
    private static final int JPEG_QUALITY = 85;

    private static CompressPicture sInstance;

    private CompressPicture() {
    }

    /**
     * synchronized so threads racing on the first call get one instance. The class holds no state,
     * so that one instance can be shared.
     */
    public static synchronized CompressPicture instance() {
        if (sInstance == null) {
            sInstance = new CompressPicture();
        }
        return sInstance;
    }

    /**
     * Puts the shown width and height of the picture at path into size; (0, 0) when the file is
     * missing or not a picture.
     */
    public void getWidthHeight(String path, Point size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // outWidth and outHeight are -1 when the bounds cannot be read. Clamping turns that into
        // (0, 0).
        int width = Math.max(options.outWidth, 0);
        int height = Math.max(options.outHeight, 0);
        // A 4000 x 3000 file marked ROTATE_90 reports 3000 x 4000.
        int degree = readDegree(path);
        if (degree == 90 || degree == 270) {
            size.set(height, width);
        } else {
            size.set(width, height);
        }
    }

    /**
     * Writes the picture at srcPath to savePath as JPEG, scaled down (never up) so that it fits
     * within maxWidth x maxHeight with its aspect ratio kept. Folders of savePath are made as
     * needed.
     *
     * @throws IllegalArgumentException when srcPath is not a readable picture
     * @throws IllegalStateException    when savePath cannot be written
     */
    public void compressWithBounds(String savePath, String srcPath, int maxWidth, int maxHeight) {
        Point shown = new Point();
        getWidthHeight(srcPath, shown);
        if (shown.x <= 0 || shown.y <= 0) {
            throw new IllegalArgumentException("not a picture: " + srcPath);
        }
        // Read again because getWidthHeight gives only the size; the turn is needed below to
        // rotate the pixels.
        int degree = readDegree(srcPath);

        // Decode with a power-of-two sample size that keeps the picture at least as large as the
        // bounds, then scale exactly.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds apply to the shown picture, so the sample is computed from the shown size.
        // Sampling shrinks both sides alike, so it can be applied to the stored bitmap.
        options.inSampleSize = sampleSize(shown.x, shown.y, maxWidth, maxHeight);
        Bitmap decoded = BitmapFactory.decodeFile(srcPath, options);
        if (decoded == null) {
            throw new IllegalArgumentException("cannot decode picture: " + srcPath);
        }

        // Without two positive bounds the picture keeps its decoded size and is only turned
        // upright.
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            // decoded is still in stored orientation, so for 90 and 270 the sides are swapped
            // before comparing with the bounds.
            int shownWidth = (degree == 90 || degree == 270) ? decoded.getHeight() : decoded.getWidth();
            int shownHeight = (degree == 90 || degree == 270) ? decoded.getWidth() : decoded.getHeight();
            // The outer min keeps pictures from being enlarged. The smaller ratio fits both bounds
            // and keeps the aspect ratio. Example: decoded 2000 x 1500 turned 90 is shown as 1500
            // x 2000; in 1280 x 1280 that gives min(0.853, 0.64) = 0.64.
            scale = Math.min(1f, Math.min((float) maxWidth / shownWidth, (float) maxHeight / shownHeight));
        }

        Bitmap result = decoded;
        // With nothing to scale or turn, result stays the decoded bitmap, and the finally block
        // then recycles it only once.
        if (scale < 1f || degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // The scale is applied first, then the turn. createBitmap sizes the output to the
            // turned picture: 2000 x 1500 at 0.64 is 1280 x 960, and turned 90 it becomes 960 x
            // 1280.
            matrix.postRotate(degree);
            result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }

        File target = new File(savePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked. If the folder is still missing, opening the
            // stream throws FileNotFoundException, which ends as the IllegalStateException below.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // compress reports failure by returning false rather than throwing; that is treated
            // the same as an I/O error.
            if (!result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IllegalStateException("cannot write picture: " + savePath);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write picture: " + savePath, e);
        } finally {
            // On every path, including the exceptions above, the stream is closed and both bitmaps
            // are recycled, so no bitmap outlives this call.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (result != decoded) {
                result.recycle();
            }
            decoded.recycle();
        }
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        // Without two positive bounds no sampling is done.
        if (maxWidth <= 0 || maxHeight <= 0) {
            return sample;
        }
        // Doubles only while the halved size still covers both bounds, so the decoded picture is
        // never smaller than the box. Example: 3000 x 4000 in 1280 x 1280 gives 2 (1500 x 2000),
        // since 4 would give 750 x 1000.
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** The clockwise turn that the picture's EXIF orientation asks for; 0 without EXIF data. */
    private static int readDegree(String path) {
        try {
            // A file that cannot be opened for EXIF data yields 0 through the catch below.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // A missing orientation tag, flips and transposes all count as 0, so such pictures
                // are neither turned nor have their sides swapped.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
