package com.obdalor.doupai.utils;

import java.io.File;
import java.util.Locale;

/**
 * The size and cleaning of the app's cache folder. getcache adds the folder's size to mysize and
 * shows the total; callers set mysize back to 0 after reading, cleancache sets it to 0.
 */
public class MyDataCleanManager {

    public static long mysize = 0;

    public static String getcache(File dir) {
        mysize += size(dir);
        return format(mysize);
    }

    /**
     * Deletes everything inside dir; the folder itself stays.
     */
    public static void cleancache(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    cleancache(f);
                }
                f.delete();
            }
        }
        mysize = 0;
    }

    public static boolean deleteSingleFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    private static long size(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long sum = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                sum += size(f);
            }
        }
        return sum;
    }

    private static String format(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }
}
