package cn.braletor.ott.app.search;

import android.view.View;

import cn.braletor.ott.app.search.widget.keyboard.KeyboardView;
import cn.braletor.ott.host.SearchLauncher;
import cn.braletor.ott.lib.base.BaseApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen as the host opens it, against the EPG stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SearchScreen {
    protected SearchActivity activity;

    @Before
    public void pointAtEpg() throws Exception {
        BaseApplication.epgUrl = SearchLauncher.epg();
    }

    protected void open() throws InterruptedException {
        activity = SearchLauncher.open();
    }

    protected View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * What the screen shows, without the focus marks.
     */
    protected String screen() {
        return SearchLauncher.screen(activity).replace("*", "");
    }

    protected void click(View view) throws InterruptedException {
        view.performClick();
        SearchLauncher.settle();
    }

    /**
     * Types as the keyboards do, one key at a time.
     */
    protected void type(String keys) throws InterruptedException {
        for (char key : keys.toCharArray()) {
            ((KeyboardView) view(R.id.search_view_keyboard)).onKeyClick(String.valueOf(key));
            SearchLauncher.settle();
        }
    }
}
