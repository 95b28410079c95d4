/*
 * Drives both keyboards through the open screen: switching between them, appending, deleting and
 * clearing, the sixteen-character limit, the no-op keys on an empty keyword, and the T9 layer
 * under DPAD keys. Each test opens a new screen first, so the focus starts on T9 key 5.
 */
package cn.braletor.ott.app.search;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braletor.ott.host.SearchLauncher;

import org.junit.Before;
import org.junit.Test;

public class KeyboardTest extends SearchScreen {

    @Before
    public void openScreen() throws Exception {
        open();
    }

    private String keyword() {
        return ((TextView) view(R.id.tv_keyword)).getText().toString();
    }

    /**
     * Full-keyboard key: 0-25 are A-Z, 26-35 the digits, 36 清空, 37 delete.
     */
    private void fullKey(int index) throws InterruptedException {
        // Switches to the full keyboard before every key, so callers need not do it first.
        view(R.id.keyboard_type_fullkb).performClick();
        // With the index rule above, 3 types D and 27 types 1, as the next test expects.
        click(((ViewGroup) view(R.id.gl_keys)).getChildAt(index));
    }

    @Test
    public void typeButtonsSwitchKeyboards() {
        view(R.id.keyboard_type_fullkb).performClick();
        assertEquals(View.VISIBLE, view(R.id.search_view_keyboard_full).getVisibility());
        assertEquals(View.GONE, view(R.id.search_view_keyboard_t9).getVisibility());

        view(R.id.keyboard_type_t9).performClick();
        assertEquals(View.GONE, view(R.id.search_view_keyboard_full).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.search_view_keyboard_t9).getVisibility());
    }

    @Test
    public void fullKeyboardAppendsDeletesAndClears() throws Exception {
        fullKey(3);
        fullKey(27);
        assertEquals("D1", keyword());
        fullKey(37);
        assertEquals("D", keyword());
        // Deleting down to D keeps the result panel shown because a keyword remains.
        assertEquals(View.VISIBLE, view(R.id.search_view_result).getVisibility());
        fullKey(36);
        // Clearing puts back the placeholder text rather than an empty keyword.
        assertEquals("输入首字母搜索", keyword());
    }

    @Test
    public void seventeenthCharacterIsRefusedAndNotSearched() throws Exception {
        for (int i = 0; i < 16; i++) {
            fullKey(i);
        }
        ((ViewGroup) view(R.id.gl_keys)).getChildAt(16).performClick();
        // Keys 0 to 15 typed A to P; the seventeenth letter, Q, is dropped.
        assertEquals("ABCDEFGHIJKLMNOP", keyword());
        assertEquals(View.GONE, view(R.id.pb_loading).getVisibility());
        // The refusal shows as tv_keyword moved right of its resting place.
        assertTrue(view(R.id.tv_keyword).getTranslationX() > 0);
    }

    @Test
    public void deleteAndClearOnEmptyKeywordSendNothing() throws Exception {
        // The channel adapter's identity marks whether a search ran: an empty delete or clear
        // keeps it, while clearing a real keyword replaces it.
        RecyclerView.Adapter<?> channels = ((RecyclerView) view(R.id.rv_channels)).getAdapter();
        fullKey(37);
        fullKey(36);
        assertSame(channels, ((RecyclerView) view(R.id.rv_channels)).getAdapter());
        fullKey(3);
        fullKey(36);
        assertNotSame(channels, ((RecyclerView) view(R.id.rv_channels)).getAdapter());
    }

    @Test
    public void t9KeyOpensLayerThatAppendsOrCloses() throws Exception {
        // Centre on the focused key 5 opens its layer; with K on top, and letters read left, top,
        // right as J, K, L, J is on the left and L on the right.
        SearchLauncher.press(activity, KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, view(R.id.layer).getVisibility());
        assertEquals("5", ((TextView) view(R.id.centerPanel)).getText());
        assertEquals("K", ((TextView) view(R.id.topPanel)).getText());
        // Both type buttons dim to 0.3 while the layer is open.
        assertEquals(0.3f, view(R.id.keyboard_type_t9).getAlpha(), 0f);
        assertEquals(0.3f, view(R.id.keyboard_type_fullkb).getAlpha(), 0f);

        SearchLauncher.press(activity, KEYCODE_DPAD_LEFT);
        SearchLauncher.press(activity, KEYCODE_DPAD_CENTER);
        // LEFT then centre picks J, closes the layer, gives focus back to key 5 and restores the
        // buttons' alpha.
        assertEquals("J", keyword());
        assertEquals(View.GONE, view(R.id.layer).getVisibility());
        assertTrue(view(R.id.item5).isFocused());
        assertEquals(1f, view(R.id.keyboard_type_t9).getAlpha(), 0f);

        SearchLauncher.press(activity, KEYCODE_DPAD_CENTER);
        // ENTER on a just-opened layer types its centre digit, so the keyword becomes J5.
        SearchLauncher.press(activity, KEYCODE_ENTER);
        assertEquals("J5", keyword());

        SearchLauncher.press(activity, KEYCODE_DPAD_CENTER);
        // BACK closes the layer without typing anything.
        SearchLauncher.press(activity, KEYCODE_BACK);
        assertEquals(View.GONE, view(R.id.layer).getVisibility());
        assertEquals("J5", keyword());
        assertTrue(view(R.id.item5).isFocused());
    }
}
