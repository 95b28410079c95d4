// Stand-in for the host library's ToastUtils.
package cn.braletor.ott.lib;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show_common_style(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
