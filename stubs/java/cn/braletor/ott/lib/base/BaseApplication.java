// Stand-in for the host library's application base. At start it takes the screen size, places the
// JNI layer's files in the application's storage, sets Small up and, as Small does for its
// bundles, adds the host's style bundle (setting style.bundle) to the application's AssetManager.
package cn.braletor.ott.lib.base;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.braletor.ott.lib.Constant;
import cn.braletor.ott.lib.DisplayUtils;

import net.wequick.small.Small;

import java.io.File;

public class BaseApplication extends Application {
    /**
     * The EPG server's address (setting epgUrl).
     */
    public static String epgUrl = System.getProperty("epgUrl", "http://127.0.0.1:8090");
    public static String hostEpgId = "1000";
    public static int ScreenWidth = 1920;
    public static int ScreenHeight = 1080;
    /**
     * How far a card's focus frame reaches past the card.
     */
    public static int focus_width;

    public long handleId;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ScreenWidth = metrics.widthPixels;
        ScreenHeight = metrics.heightPixels;
        focus_width = DisplayUtils.getPxOnHDpi(8);
        Constant.JNICACHEPATH = getCacheDir().getPath();
        Constant.DATABASEPATH = new File(getFilesDir(), "jni.db").getPath();
        Small.preSetUp(this);
        String styleBundle = System.getProperty("style.bundle", "target/style-bundle.apk");
        try {
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(getAssets(), styleBundle);
        } catch (Exception e) {
            Log.e("BaseApplication", "style bundle " + styleBundle + " not loaded", e);
        }
    }
}
