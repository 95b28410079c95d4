/*
 * A single callback reporting whether the keyboard layer is being shown.
 */
package cn.braletor.ott.app.search.listener;

public interface OnKeyboardLayerShowListener {
    abstract void onShow(boolean isShow);
}
