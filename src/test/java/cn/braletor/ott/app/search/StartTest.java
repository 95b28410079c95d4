/*
 * Checks the first open: the JNI handle is set, hot words and 猜你喜欢 are loaded, the T9 keys show
 * digit and letters with key 5 focused, and versionCode 113 is logged under tag TAG.
 */
package cn.braletor.ott.app.search;

import static org.junit.Assert.assertTrue;

import cn.braletor.ott.host.SearchLauncher;
import cn.braletor.ott.lib.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends SearchScreen {

    @Test
    public void startsWithJniHandleHotWordsAndYouLike() throws Exception {
        open();

        assertTrue(((BaseApplication) activity.getApplication()).handleId > 0);
        // Reads the raw screen rather than screen(), so the * focus mark on 5/JKL is kept and can
        // be checked.
        String screen = SearchLauncher.screen(activity);
        assertTrue(screen, screen.contains("RelativeLayout: 热搜推荐 | 猜你喜欢\n"));
        assertTrue(screen, screen.contains("label_view: 大河之歌 | 地球脉动 | 流浪月球 | 山海情 | 朗读者 | 春风十里 | 大头儿子 | 星际旅行\n"));
        assertTrue(screen, screen.contains("list: 大河之歌 | 大宅门后 | 大耳朵图图 | 地球脉动\n"));
        assertTrue(screen, screen.contains("rl_keys: 1/0 | 2/ABC | 3/DEF | 4/GHI | 5/JKL* |"));
        assertTrue(ShadowLog.getLogsForTag("TAG").toString().contains("versionCode : 113"));
    }
}
