// Stand-in for the host's analytics helper: the event is only logged.
package cn.braletor.ott.lib;

import android.content.Context;
import android.util.Log;

public class UmengHelper {
    public static void searchPlay(Context context, String name, String contentId, String contentType) {
        Log.i("Analytics", "searchPlay " + name + " " + contentId + " " + contentType);
    }
}
