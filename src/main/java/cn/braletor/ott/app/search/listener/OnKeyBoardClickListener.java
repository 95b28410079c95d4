/*
 * Callbacks from an on-screen keyboard: a key's text, deleting input, and clearing input.
 */
package cn.braletor.ott.app.search.listener;

public interface OnKeyBoardClickListener {

    /**
     * 键盘数字键点击回调
     *
     * @param key
     */
    void onKeyClick(String key);

    /**
     * 删除数据
     */
    void onDeletePressed();

    /**
     * 清除数据
     */
    void onClearPressed();
}
