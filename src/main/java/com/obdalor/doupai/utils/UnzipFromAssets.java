/*
 * getFlter lists the entries of the filter folder, sorts them by name, and copies each one
 * recursively through copy. A filter whose copy throws is left out, so mEffDirs holds only the
 * filters copied, in sorted order.
 */
package com.obdalor.doupai.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.obdalor.doupai.base.MyAppCation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The recorder's filters: each folder under the assets' "filter" folder is copied to
 * files/filter/ in app storage, and their paths become MyAppCation.mEffDirs (empty when the
 * assets hold no filters).
 */
public class UnzipFromAssets {

    private static final String FILTER = "filter";

    public static void getFlter(Context context) {
        AssetManager assets = context.getAssets();
        File target = new File(context.getFilesDir(), FILTER);
        String[] names;
        try {
            names = assets.list(FILTER);
        } catch (IOException e) {
            e.printStackTrace();
            names = new String[0];
        }
        // Sorting gives mEffDirs a stable name order.
        Arrays.sort(names);
        List<String> dirs = new ArrayList<>();
        for (String name : names) {
            File dir = new File(target, name);
            try {
                copy(assets, FILTER + "/" + name, dir);
                dirs.add(dir.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MyAppCation.mEffDirs = dirs.toArray(new String[0]);
    }

    private static void copy(AssetManager assets, String path, File out) throws IOException {
        String[] children = assets.list(path);
        // The asset API lists no entries for a file, so a path with entries is treated as a folder
        // and any other path is opened as a file.
        if (children.length > 0) {
            // mkdirs also creates files/filter on the first filter; files already there are
            // overwritten on each run.
            out.mkdirs();
            for (String child : children) {
                copy(assets, path + "/" + child, new File(out, child));
            }
            return;
        }
        InputStream in = assets.open(path);
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            } finally {
                // The nested finally blocks close the output even when a write fails, and the
                // input even when the output cannot be opened.
                os.close();
            }
        } finally {
            in.close();
        }
    }
}
