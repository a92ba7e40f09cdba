/*
 * Reports and clears the app's cache: the internal cache folder, plus the external one when
 * present. Sizes are summed recursively over all files and formatted as B, KB or MB. Clearing
 * deletes everything inside the folders but keeps the folders themselves.
 */
package com.normetix.sichuanfarm.app.common.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheManagerUtil {
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, so the external
        // folder is skipped in that case.
        if (context.getExternalCacheDir() != null) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because File.delete fails on a non-empty directory.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * Sizes above 1023 bytes get two decimals: 500 gives "500B", 1536 gives "1.50KB", and 2621440
     * gives "2.50MB".
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }
}
