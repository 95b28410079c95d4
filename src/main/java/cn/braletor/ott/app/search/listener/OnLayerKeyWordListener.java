/*
 * Callbacks for a chosen keyword and for back, which is given the view to focus next.
 */
package cn.braletor.ott.app.search.listener;

import android.view.View;

public interface OnLayerKeyWordListener {
    /**
     * 选中词回调
     *
     * @param key
     */
    abstract void onKeyClick(String key);

    abstract boolean onBack(View nextFocusView);
}
