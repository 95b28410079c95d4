// Stand-in for the host library's Utils: route parameters and the marquee of titles.
package cn.braletor.ott.lib.utils;

import android.widget.TextView;

public class Utils {
    public static String getUrlParameter(String name, String value) {
        return name + "=" + value;
    }

    public static void startMarquee(TextView textView) {
        textView.setSelected(true);
    }

    public static void stopMarquee(TextView textView) {
        textView.setSelected(false);
    }
}
