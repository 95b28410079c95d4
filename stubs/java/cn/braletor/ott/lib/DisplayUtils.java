// Stand-in for the host library's DisplayUtils: sizes are designed for a 1920 px wide screen.
package cn.braletor.ott.lib;

import cn.braletor.ott.lib.base.BaseApplication;

public class DisplayUtils {
    public static int getPxOnHDpi(int px) {
        return px * BaseApplication.ScreenWidth / 1920;
    }
}
