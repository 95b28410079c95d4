// Stand-in for the Small plug-in framework: the host's context, and the versions of its bundles,
// which here is this bundle alone.
package net.wequick.small;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.Map;

public class Small {
    private static Context context;

    public static void preSetUp(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Package name to versionCode, from the bundle's manifest.
     */
    public static Map<String, Integer> getBundleVersions() {
        try {
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return Collections.singletonMap(context.getPackageName(), versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return Collections.emptyMap();
        }
    }
}
