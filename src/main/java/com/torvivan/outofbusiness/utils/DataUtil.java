/*
 * Measures and empties the internal cache folder and the external one. Both walks recurse through
 * subfolders, and a null folder, such as a missing external cache, counts as empty or is skipped.
 * The total size is rendered in the largest unit that is at least 1, with one decimal.
 */
package com.torvivan.outofbusiness.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal, and external when there is one).
 */
public class DataUtil {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir() may be null, and getFolderSize returns 0 for it.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * Empties the folder but keeps the folder itself.
     */
    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete fails on a folder that still
                // has children.
                deleteChildren(file);
            }
            // Failed deletes are ignored, so a file in use can survive.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file counts its length in bytes.
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    //e.g. "0k", "12.5k", "1.5M"
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes shows as "0k".
        if (kiloByte < 1) {
            return "0k";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // For example, 12800 bytes gives 12.5 kiloBytes, shown as "12.5k".
            return scale(kiloByte) + "k";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // For example, 1572864 bytes gives 1536k, which is 1.5 in megaBytes, shown as "1.5M".
            return scale(megaByte) + "M";
        }
        return scale(gigaByte) + "G";
    }

    private static String scale(double value) {
        // Rounds half up to one decimal, then strips zeros, so 2.0 prints "2" and 12.46 prints
        // "12.5".
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
