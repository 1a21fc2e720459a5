package com.talletia.settings.utils;

import android.content.Context;

import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.talletia.core.common.utils.StorageUtils;

import java.io.File;
import java.util.Locale;

/**
 * Size and cleaning of the app's caches: the internal and external cache directories of the
 * context and the image cache of Fresco (whose disk cache lives under the app's image path).
 */
public class DataCleanUtils {

    /**
     * formatSize stops at TB, so larger sizes stay in TB; 1024 TB gives "1024.00TB".
     */
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private DataCleanUtils() {
    }

    /**
     * Total size of the caches as text with two decimals, e.g. "0.00B", "12.50KB", "3.20MB".
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null here, and getFolderSize counts null as 0.
        if (StorageUtils.isExitsSdcard()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        if (Fresco.hasBeenInitialized()) {
            // Only Fresco's main disk cache is counted.
            FileCache fileCache = Fresco.getImagePipelineFactory().getMainFileCache();
            // -1 while Fresco has not counted its cache yet.
            size += Math.max(0, fileCache.getSize());
        }
        return formatSize(size);
    }

    /**
     * Empties the cache directories (the directories themselves stay) and Fresco's memory and
     * disk caches.
     */
    public static void cleanCache(Context context) {
        deleteContents(context.getCacheDir());
        if (StorageUtils.isExitsSdcard()) {
            deleteContents(context.getExternalCacheDir());
        }
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches();
        }
    }

    /**
     * A directory whose listing fails (listFiles returns null) counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Subdirectories are emptied first because File.delete fails on a non-empty directory.
        // Failed deletes are ignored.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * 1024 bytes make a KB; 1536 bytes give "1.50KB".
     */
    private static String formatSize(long size) {
        double value = size;
        int unit = 0;
        // Divides until under 1024; 3355443 bytes gives 3.20MB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
    }
}
