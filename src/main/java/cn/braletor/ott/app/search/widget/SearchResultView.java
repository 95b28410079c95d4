/*
 * Shows search results in a TV-focused recycler list, together with a loading indicator, an
 * empty-state view and a header with channel name, keyword and total. setData either appends a
 * page or replaces the whole list; on replace it updates visibility and, after layout, re-selects
 * the position that had focus. Load-more requests from the list mark it as loading and go to the
 * listener given to setOnLoadMoreListener, and the next setData call clears that loading state. A
 * DPAD-down key reported at the list's border bounces the focused view vertically on a spring. A
 * right key with no target inside the list moves focus to the view given to setNextRightView.
 */
package cn.braletor.ott.app.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.app.search.SearchActivity;
import cn.braletor.ott.app.search.adapter.SearchContentAdapter;
import cn.braletor.ott.app.search.entity.SearchResultEntity;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.wigdets.CRelativeLayout;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

/**
 * 搜索结果展示
 */

public class SearchResultView extends CRelativeLayout {
    /**
     * Each view has its own spring system, so its spring, and the views the performer drives, go
     * with the view.
     */
    private final SpringSystem springSystem = SpringSystem.create();
    /**
     * One spring shared by every bounce; handleDownest swaps its listener whenever the focused
     * view changes.
     */
    private Spring commonSpring;
    /**
     * Reused between bounces: retargeted to the newly focused view rather than recreated.
     */
    Performer performer;
    /**
     * View the performer currently drives; comparing it with the focused view decides whether to
     * just restart the bounce or rewire the spring.
     */
    private View springFocusView = null;

    private CTVRecyclerView recyclerView;
    private TextView tvChannelName, tvSearchKeyword,  tvNum;
    private View loading, llEmpty;
    private TvRecyclerView.OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Focus target for a right key that leaves the list; while null the key is not consumed here.
     */
    private View nextRightView;
    private SearchContentAdapter contentAdapter;

    public SearchResultView(Context context) {
        super(context);
        load();
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        load();
    }

    /**
     * initUI looks up views from the inflated layout, so it must run after inflateLayout; both are
     * skipped in the layout editor.
     */
    private void load() {
        if (!isInEditMode()) {
            inflateLayout();
            initUI();
        }
    }

    private void inflateLayout() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.view_searchresult, this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        loading = findViewById(R.id.loading);
        llEmpty = findViewById(R.id.ll_empty);
        recyclerView = this.findViewById(R.id.rv_serarchresult);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAnimation(null);
        recyclerView.setInterceptKeyEvent(true);
        recyclerView.setSelectFirstVisiblePosition(false);
        recyclerView.setSelectedItemAtCentered(true);
        recyclerView.setLoadMoreBeforehandCount(20);
        recyclerView.setSpacingWithMargins(DisplayUtils.getPxOnHDpi(40), DisplayUtils.getPxOnHDpi(40));
        contentAdapter = new SearchContentAdapter(getContext());
        recyclerView.setAdapter(contentAdapter);

        tvChannelName = findViewById(R.id.tv_channelName);
        tvNum = findViewById(R.id.tv_num);
        tvSearchKeyword = findViewById(R.id.tv_search_keyword);

        commonSpring = springSystem.createSpring();
        // Friction is very low next to tension, so the bounce overshoots and oscillates a few
        // times before coming to rest.
        commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
        recyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of DPAD_DOWN is consumed; its ACTION_UP and all other keys
                // return false and get the list's default handling. The cast requires the view's
                // context to be a SearchActivity.
                boolean isHandler = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            isHandler = true;
                            handleDownest(((SearchActivity) getContext()).getCurrentFocus());
                        }
                        break;
                }
                return isHandler;
            }
        });
        recyclerView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // With no listener this returns false and the list is never marked as loading;
                // otherwise loading is set before asking, and setData clears it.
                boolean canLoad = false;
                if (mOnLoadMoreListener != null) {
                    recyclerView.setLoadingMore(true);
                    canLoad = mOnLoadMoreListener.onLoadMore();
                }
                return canLoad;
            }
        });
        recyclerView.setFocusHandler(new TvRecyclerView.FocusHandler() {
            @Override
            public boolean handle(View view, int keyCode) {

                // Consumes the key only when the list passes a null view for a right key and
                // nextRightView is set; every other case returns false.
                boolean result = false;
                if (view == null) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                        if (nextRightView != null) {
                            nextRightView.requestFocus();
                            result = true;
                        }
                    }
                }

                return result;
            }
        });

    }

    // 追加时只添加数据，否则替换数据并恢复焦点位置
    public void setData(SearchResultEntity.DataBean.ListcontentBean data, String channelName, String keyword, boolean isAppend) {

        // Appending adds the page and leaves visibility and focus as they are; a null page adds
        // nothing, but the header below still shows "(0)".
        if (isAppend) {
            if (data != null) {
                contentAdapter.appendItems(data.getContent());
            }
        } else {
            // Stays -1 unless a list child has focus and the new content is non-empty, and -1
            // means the posted step below leaves focus alone.
            int focusedPosition = -1;
            View view = recyclerView.getFocusedChild();
            if(null != view) {
                if(data != null && data.getContent() != null) {
                    if(data.getContent().size() > 0) {
                        // Read before replaceItems, because the child views are rebound once the
                        // items change.
                        focusedPosition = recyclerView.getChildLayoutPosition(view);
                    }
                }
            }
            if (data != null) {
                contentAdapter.replaceItems(data.getContent());
            } else {
                contentAdapter.clearItems();
            }
            // An empty or null result hides the list and shows the empty view instead.
            if (contentAdapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.setVisibility(VISIBLE);
                llEmpty.setVisibility(GONE);

                final int selectPosition = focusedPosition;
                // Posted so the selection runs after the list has laid out the new items. For
                // example, focus at 5 with 10 new items selects 5; focus at 12 with 10 items
                // selects 0; focus at 9 with 20 items is above 7, so it selects 0.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (selectPosition >= 0) {

                            recyclerView.requestFocus();

                            int selection = 0;
                            if (selectPosition < contentAdapter.getItemCount()) {
                                selection = selectPosition;
                            }

                            if(selection > 7){
                                selection = 0;
                            }

                            recyclerView.setSelection(selection);
                        }
                    }
                });
            } else {
                llEmpty.setVisibility(VISIBLE);
                recyclerView.setVisibility(GONE);
            }
        }
        // Cleared on both paths, ending the loading state that onLoadMore sets.
        recyclerView.setLoadingMore(false);

        tvChannelName.setText(channelName);
        if (data != null) {
            // Shows the total carried by the data, not the adapter's item count, so it can exceed
            // the number of items loaded so far.
            tvNum.setText( "("+data.getTotal()+")");
        }else{
            tvNum.setText( "(0)");
        }
        tvSearchKeyword.setText( "“"+keyword+"”");
    }


    public int getCount() {

        // The adapter is null only when initUI did not run, which happens in edit mode.
        return contentAdapter == null ? 0 : contentAdapter.getItemCount();
    }


    public void showLoading(boolean visible) {
        loading.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 绑定加载更多事件
     */
    public void setOnLoadMoreListener(TvRecyclerView.OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
    }

    public void setNextRightView(View view) {
        this.nextRightView = view;
    }

    /**
     * If the same view is already driven on TRANSLATION_Y, the bounce restarts only when the
     * spring is at rest or its value is in (-1.5, 0]. For example, a value of 3 ignores the press,
     * while -1 restarts the bounce from 5. Otherwise the spring is rewired to the new view.
     */
    private void handleDownest(View view) {
        if(view != null) {
            if ((null != performer && null != springFocusView && springFocusView == view && performer.getProperty().getName().equals(View.TRANSLATION_Y.getName()))) {
                synchronized (commonSpring) {
                    boolean isMoveAllow = commonSpring.isAtRest();
                    if (!isMoveAllow) {
                        isMoveAllow = commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5;
                    }
                    if (isMoveAllow) {
                        commonSpring.setCurrentValue(5);
                        commonSpring.setEndValue(0);
                    }
                }
            } else {
                // Done while the old listener is still attached, so the previous view is left at
                // the spring's end value before it is let go.
                commonSpring.setCurrentValue(commonSpring.getEndValue());
                commonSpring.removeAllListeners();
                commonSpring.setAtRest();
                if (performer == null) {
                    performer = new Performer(view, View.TRANSLATION_Y);
                } else {
                    performer.setTarget(view);
                    performer.setProperty(View.TRANSLATION_Y);
                }
                commonSpring.addListener(performer);
                // Starting at 5 px and ending at 0 makes the view jump down and spring back to its
                // rest position.
                commonSpring.setCurrentValue(5);
                commonSpring.setEndValue(0);
                springFocusView = view;

            }
        }
    }
}
