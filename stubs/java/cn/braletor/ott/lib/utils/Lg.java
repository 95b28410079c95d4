// Stand-in for the host library's logger.
package cn.braletor.ott.lib.utils;

import android.util.Log;

public class Lg {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String message) {
        Log.e("Lg", message);
    }
}
