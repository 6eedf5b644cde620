// Stand-in for JPush (cn.jpush.android.api): the push service is absent here. It only keeps the last alias set.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The last alias set, or null. */
    public static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
