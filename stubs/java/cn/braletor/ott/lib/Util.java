// Stand-in for the host library's Util: the focus scale of a card and the blurred backdrop of a
// dialog.
package cn.braletor.ott.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class Util {
    /**
     * The scale that makes a card of this width grow by 24 design pixels.
     */
    public static float getScaleFactor(int width) {
        return width <= 0 ? 1f : 1f + DisplayUtils.getPxOnHDpi(24) / (float) width;
    }

    /**
     * The given region of the activity's screen, blurred; null when the screen does not hold it.
     */
    public static Bitmap blur(Activity activity, int x, int y, int width, int height) {
        View screen = activity.getWindow().getDecorView();
        if (width <= 0 || height <= 0 || x < 0 || y < 0
                || x + width > screen.getWidth() || y + height > screen.getHeight()) {
            return null;
        }
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.translate(-x, -y);
        screen.draw(canvas);
        // Shrinking to an eighth and stretching back averages each 8 x 8 block.
        Bitmap small = Bitmap.createScaledBitmap(shot, width / 8 + 1, height / 8 + 1, true);
        shot.recycle();
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
