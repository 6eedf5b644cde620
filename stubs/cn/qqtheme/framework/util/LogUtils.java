// Stand-in for AndroidPicker (cn.qqtheme.framework): a working replacement written from the app's calls; not the library's code.
package cn.qqtheme.framework.util;

import android.util.Log;

public class LogUtils {

    public static void error(Throwable e) {
        Log.e("AndroidPicker", String.valueOf(e.getMessage()), e);
    }
}
