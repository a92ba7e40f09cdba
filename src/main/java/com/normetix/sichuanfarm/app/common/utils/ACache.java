/*
 * Keeps strings across launches, each in its own UTF-8 file under files/ACache, named by the key's
 * hashCode. Every get() call makes a new instance over the same folder, so all instances share
 * data. put overwrites, getAsString reads a value back, and clear empties the folder.
 */
package com.normetix.sichuanfarm.app.common.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A persistent string cache: one file per key under the app's files folder.
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // Creates the folder if needed. If that fails, later writes fail and put logs the
        // exception.
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getFilesDir(), "ACache"));
    }

    public void put(String key, String value) {
        try {
            // Files.write truncates an existing file, so a second put for the same key replaces
            // the value.
            Files.write(new File(cacheDir, String.valueOf(key.hashCode())).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under the key.
     */
    public String getAsString(String key) {
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
