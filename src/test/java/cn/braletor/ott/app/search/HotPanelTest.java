/*
 * Checks the panel shown while no keyword is typed: 热搜推荐 labels, the 搜索历史 that replaces them once
 * records exist, the 猜你喜欢 list, the menu key's clear dialog and the empty tip. The helpers find
 * views by position and read started activities, and the tests depend on history written by one
 * opened screen still being there when the next one opens.
 */
package cn.braletor.ott.app.search;

import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.braletor.ott.app.search.widget.keyboard.KeyboardView;
import cn.braletor.ott.host.SearchLauncher;
import cn.braletor.ott.lib.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HotPanelTest extends SearchScreen {

    private View label(int index) {
        return ((ViewGroup) view(R.id.label_view)).getChildAt(index);
    }

    private View youLike(int index) {
        // Finds the 猜你喜欢 list by position as the fifth child of label_view's parent, so a change
        // in that layout's order breaks every test that uses it.
        return ((RecyclerView) ((ViewGroup) view(R.id.label_view).getParent()).getChildAt(4)).getChildAt(index);
    }

    private String started() {
        // Robolectric removes the activity it returns from its queue, so each call consumes one
        // start.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void historyShowsTheNineNewestRecords() throws Exception {
        open();
        type("D");
        for (int i = 0; i < 10; i++) {
            click(((ViewGroup) view(R.id.rv_serarchresult)).getChildAt(i));
        }
        ((KeyboardView) view(R.id.search_view_keyboard)).onClearPressed();
        SearchLauncher.settle();

        assertEquals(9, ((ViewGroup) view(R.id.label_view)).getChildCount());
        assertEquals("东风破晓", ((TextView) label(0)).getText());
        assertEquals("东方快车", ((TextView) label(8)).getText());
        assertTrue(screen(), screen().contains("RelativeLayout: 搜索历史 | 按菜单键清空搜索历史 | 猜你喜欢\n"));
    }

    @Test
    public void emptyTipShowsOnlyWhenHotWordsAndYouLikeBothFail() throws Exception {
        open();
        // Saves one record so that the second screen has history to show.
        click(youLike(0));
        // Every EPG call of the reopened screen goes to this path, which the test expects to fail
        // for both hot words and 猜你喜欢.
        BaseApplication.epgUrl = SearchLauncher.epg() + "/none";
        open();
        assertEquals(View.GONE, view(R.id.tv_youlike).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_emptytip).getVisibility());
        // With history present neither the 猜你喜欢 title nor the empty tip shows; the tip only
        // appears after the history is cleared below.
        assertTrue(screen(), screen().contains("label_view: 大河之歌\n"));

        SearchLauncher.press(activity, KEYCODE_MENU);
        // The button with this id confirms clearing, as menuOnHistoryAsksThenClearsIt shows.
        click(ShadowDialog.getLatestDialog().findViewById(1007222817));
        assertEquals(View.VISIBLE, view(R.id.tv_emptytip).getVisibility());
    }

    @Test
    public void hotWordLabelSearchesItsPinyinInitials() throws Exception {
        open();
        // The first hot word, 大河之歌, is searched by its pinyin initials DHZG, which gives one
        // result.
        click(label(0));
        assertEquals("DHZG", ((TextView) view(R.id.tv_keyword)).getText());
        assertTrue(screen(), screen().contains("search_view_result: 全部 | “DHZG” | (1)\n"));
    }

    @Test
    public void openingContentStartsPlaybackAndSavesItToHistory() throws Exception {
        open();
        click(youLike(0));
        assertEquals("ott://vod/movie?epgId=1000&contentId=1001&action=ott://vod/movie&actionParam_p1=1&actionParam_p2=hd"
                + "&actionParam_p3=zh&actionUrl=vod%2F1001.m3u8&actionUrl=vod%2F1001.m3u8&sid=s1001", started());
        // Opening item 1 and then item 0 again moves 大河之歌 back to the front without a duplicate,
        // because history lists newest first and a record with the same key replaces the old one.
        click(youLike(1));
        click(youLike(0));
        assertTrue(screen(), screen().contains("label_view: 大河之歌 | 大宅门后\n"));
        assertTrue(screen(), screen().contains("搜索历史"));
    }

    @Test
    public void historyLabelOpensItsRecord() throws Exception {
        open();
        click(youLike(0));
        // Consumes the start that the 猜你喜欢 click caused, so the next call sees the history label's
        // start.
        started();
        click(label(0));
        // The record keeps fewer fields than the content did, so this URI has no p2, p3, actionUrl
        // or sid.
        assertEquals("ott://vod/movie?epgId=1000&contentId=1001&action=ott://vod/movie&actionParam_p1=1", started());
    }

    @Test
    public void menuOnHistoryAsksThenClearsIt() throws Exception {
        open();
        SearchLauncher.press(activity, KEYCODE_MENU);
        // With no history the menu key opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        click(youLike(0));

        SearchLauncher.press(activity, KEYCODE_MENU);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screen(), screen().contains("确认将搜索历史全部清空？ | 确定 | 取消"));
        // This button cancels: the dialog closes and the history stays.
        click(dialog.findViewById(1007222818));
        assertFalse(dialog.isShowing());
        assertTrue(screen(), screen().contains("label_view: 大河之歌\n"));

        SearchLauncher.press(activity, KEYCODE_MENU);
        // This button confirms: history is cleared and the header returns to 热搜推荐, also after
        // reopening.
        click(dialog.findViewById(1007222817));
        assertFalse(dialog.isShowing());
        assertTrue(screen(), screen().contains("热搜推荐"));
        open();
        assertTrue(screen(), screen().contains("热搜推荐"));

        // A dialog built apart from the screen still closes when confirmed.
        Dialog plain = new DeleteRecordDialog(activity);
        plain.show();
        click(plain.findViewById(1007222817));
        assertFalse(plain.isShowing());
    }
}
