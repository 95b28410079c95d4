/*
 * Covers searching from a typed keyword: the first page with its total and channels, loading
 * further pages as focus nears the end, reloading on a focused channel without replacing the
 * channel list, the two kinds of empty result, clearing, and that a closed screen can be garbage
 * collected. Most tests open the screen first and type through the shared helpers, settling after
 * each step.
 */
package cn.braletor.ott.app.search;

import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.braletor.ott.app.search.widget.keyboard.KeyboardView;
import cn.braletor.ott.host.SearchLauncher;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;

public class SearchTest extends SearchScreen {
    /**
     * The channel line after a search on D; tests check it again after channel changes to prove
     * the list was kept.
     */
    private static final String CHANNELS = "rv_channels: 全部 | 电影 | 电视剧 | 少儿 | 纪录片 | 综艺\n";

    @Before
    public void openScreen() throws Exception {
        open();
    }

    private void selectChannel(int position) throws InterruptedException {
        ((RecyclerView) view(R.id.rv_channels)).getChildAt(position).requestFocus();
        SearchLauncher.settle();
    }

    private int results() {
        // Counts the adapter's items, not the children laid out on screen.
        return ((RecyclerView) view(R.id.rv_serarchresult)).getAdapter().getItemCount();
    }

    @Test
    public void keywordShowsFirstPageChannelsAndCount() throws Exception {
        ((KeyboardView) view(R.id.search_view_keyboard)).onKeyClick("D");
        // Before settling the request is still out, so the loading bar shows.
        assertEquals(View.VISIBLE, view(R.id.pb_loading).getVisibility());
        SearchLauncher.settle();

        assertEquals(View.GONE, view(R.id.pb_loading).getVisibility());
        assertEquals(48, results());
        String screen = screen();
        assertTrue(screen, screen.contains("search_view_result: 全部 | “D” | (53)\n"));
        assertTrue(screen, screen.contains("rv_serarchresult: 大河之歌 | 东方快车 | 冬日暖阳 | 大漠孤烟 |"));
        assertTrue(screen, screen.contains(CHANNELS));
        assertFalse(screen, screen.contains("热搜推荐"));
    }

    @Test
    public void aClosedScreenWhoseGridBouncedIsReleased() throws Exception {
        // Runs up to 50 rounds of settling and collection until the weak reference clears.
        WeakReference<SearchActivity> closed = bounceTheGridAndClose();
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            SearchLauncher.settle();
            System.gc();
        }
        assertNull(closed.get());
    }

    private WeakReference<SearchActivity> bounceTheGridAndClose() throws Exception {
        // Builds its own activity instead of calling open() so that the controller can destroy it.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = screen.get();
        SearchLauncher.settle();
        // DHZG gives a single result, so DOWN from position 0 hits the grid's end.
        type("DHZG");
        ((TvRecyclerView) view(R.id.rv_serarchresult)).setSelection(0);
        SearchLauncher.settle();
        SearchLauncher.press(activity, KEYCODE_DPAD_DOWN);
        // Drops the field's strong reference, which would otherwise keep the activity alive.
        activity = null;
        return new WeakReference<>(screen.pause().stop().destroy().get());
    }

    @Test
    public void focusNearTheEndAppendsTheNextPageUntilAShortOne() throws Exception {
        type("D");
        TvRecyclerView grid = (TvRecyclerView) view(R.id.rv_serarchresult);
        // At position 26 the grid keeps 48 items; at 27 it appends the next page, so the trigger
        // lies between them.
        grid.setSelection(26);
        SearchLauncher.settle();
        assertEquals(48, results());

        grid.setSelection(27);
        SearchLauncher.settle();
        assertEquals(53, results());

        // The second page held only 5 items, so reaching the end logs that no more pages will
        // load.
        grid.setSelection(52);
        SearchLauncher.settle();
        assertTrue(ShadowLog.getLogsForTag("TAG").toString().contains("onLoadMorefalse"));
    }

    @Test
    public void stayingOnAChannelReloadsItsResultsAndKeepsTheList() throws Exception {
        type("D");
        ((TvRecyclerView) view(R.id.rv_serarchresult)).setSelection(3);
        SearchLauncher.settle();
        // From result 3, RIGHT moves focus to the first channel, 全部.
        SearchLauncher.press(activity, KEYCODE_DPAD_RIGHT);
        assertTrue(((RecyclerView) view(R.id.rv_channels)).getChildAt(0).isFocused());

        selectChannel(1);
        // 电影 holds 17 matches for D, and the channel list stays the same.
        assertEquals(17, results());
        assertTrue(screen(), screen().contains("search_view_result: 电影 | “D” | (17)\n"));
        assertTrue(screen(), screen().contains(CHANNELS));

        selectChannel(0);
        assertEquals(48, results());
    }

    @Test
    public void channelResultsDoNotRefreshTheChannelList() throws Exception {
        type("D");
        selectChannel(3);
        // On 少儿, DE gives one result and the six channels stay listed.
        type("E");
        assertEquals(1, results());
        assertTrue(screen(), screen().contains(CHANNELS));
    }

    @Test
    public void noResultOnAllShowsTheEmptyPage() throws Exception {
        // RR finds nothing on 全部, so the result panel hides and 大家都在搜 shows four items.
        type("RR");
        assertEquals(View.GONE, view(R.id.search_view_result).getVisibility());
        assertTrue(screen(), screen().contains("rv_allseacrh: 大漠孤烟 | 大明风华 | 动物总动员 | 大运河\n"));
        assertTrue(screen(), screen().contains("大家都在搜"));
    }

    @Test
    public void noResultOnAChannelEmptiesTheGrid() throws Exception {
        type("D");
        selectChannel(3);
        // DH finds nothing on 少儿: the grid empties and ll_empty shows, but the channel column
        // stays and 大家都在搜 does not appear.
        type("H");
        assertEquals(0, results());
        assertEquals(View.VISIBLE, view(R.id.ll_empty).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.search_view_channel).getVisibility());
        assertFalse(screen(), screen().contains("大家都在搜"));
    }

    @Test
    public void clearingBringsHotPanelBackAndResetsTheChannel() throws Exception {
        type("D");
        selectChannel(1);
        ((KeyboardView) view(R.id.search_view_keyboard)).onClearPressed();
        SearchLauncher.settle();
        assertEquals(View.GONE, view(R.id.search_view_result).getVisibility());
        assertEquals(View.GONE, view(R.id.search_view_channel).getVisibility());
        assertTrue(screen(), screen().contains("热搜推荐"));

        type("D");
        // The new search reports 全部 again, proving that clearing reset the channel from 电影.
        assertTrue(screen(), screen().contains("search_view_result: 全部 | “D” | (53)\n"));
    }
}
