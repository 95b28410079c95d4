/*
 * Runs the search screen by linking an on-screen keyboard, a channel filter list, a paged result
 * grid and a fragment area that shows either hot searches or an empty-result page. Keyboard and
 * channel changes reset paging and ask SearchPresenter for the first page. The presenter answers
 * through showLoading, onUpdateData or showEmptyView. Those callbacks share keyword, channelId,
 * channelName and hasMore, and load-more uses the current result count as the next offset.
 * currentFragment records which fragment is shown, so each switch can hide it first.
 */
package cn.braletor.ott.app.search;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.braletor.ott.app.search.entity.SearchResultEntity;
import cn.braletor.ott.app.search.mvp.BaseView;
import cn.braletor.ott.app.search.mvp.SearchPresenter;
import cn.braletor.ott.app.search.widget.SearchChannelView;
import cn.braletor.ott.app.search.widget.SearchResultView;
import cn.braletor.ott.app.search.widget.keyboard.KeyboardView;
import cn.braletor.ott.eventBean.UpdateCollectEvent;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Lg;

import com.bumptech.glide.Glide;

import net.wequick.small.Small;

public class SearchActivity extends BaseActivity implements BaseView.SearchView{

    private SearchChannelView channelView;
    private KeyboardView keyboardView;
    private SearchResultView resultView;
    private View loadingView;

    private SearchPresenter presenter;

    private HotSearchFragment hotSearchFragment;
    private SearchEmptyFragment emptyFragment;
    private Fragment currentFragment;

    /**
     * Reset to this value whenever the keyword is cleared; channelId 0 is the case that rebuilds
     * the channel list and can show the empty page.
     */
    private String channelName = "全部";
    private int channelId;
    private String keyword;
    /**
     * Gates load-more, is set to true whenever a new query starts and is set to false once a page
     * comes back short or empty.
     */
    private boolean hasMore = true;

    /**
     * A response holding at least this many items means another page may follow.
     */
    private final int pageSize = 48;

    /**
     * Message 1 clears Glide's memory cache and requests a GC; showLoading posts it 150 ms after
     * each call.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Glide.get(Small.getContext()).clearMemory();
                    Runtime.getRuntime().gc();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search);
        // Must be set before initViews, because the presenter and both fragments are built with
        // it.
        epgIdParam = BaseApplication.hostEpgId;
        initViews();
        // Prints "null" if the bundle version map has no entry for this name.
        Integer version = Small.getBundleVersions().get("cn.braletor.ott.app.search");
        Lg.i("TAG", "搜索当前插件版本versionCode : "+version);
    }
    private void initViews(){
        initBackGround();
        loadingView = findViewById(R.id.pb_loading);
        resultView = findViewById(R.id.search_view_result);
        Log.d("TAG","epgIdParam: "+epgIdParam);
        presenter = new SearchPresenter(this,epgIdParam);
        resultView.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                Log.i("TAG","onLoadMore"+hasMore);
                // The offset is the number of items already shown, e.g. 48 loaded items request
                // offset 48 and size 48.
                if (hasMore){
                    presenter.requestNetWork(resultView.getCount(),pageSize,channelId,keyword);
                }
                return true;
            }
        });

        channelView = findViewById(R.id.search_view_channel);
        // Sets the channel view as the result view's right-hand neighbour.
        resultView.setNextRightView(channelView);
        channelView.setSearchView(this);

        keyboardView = findViewById(R.id.search_view_keyboard);
        keyboardView.setSearchView(this);


        hotSearchFragment = HotSearchFragment.newInstance(epgIdParam);
        hotSearchFragment.setSearchView(this);
        getFragmentManager().beginTransaction()
                .add(R.id.rl_hotrecom,hotSearchFragment, hotSearchFragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        // Recorded so later transactions can hide the hot search fragment before showing another.
        currentFragment = hotSearchFragment;
    }

    @Override
    public void onKeyUpdate(String keyword) {
        this.keyword = keyword;
        hasMore = true;
        // Clearing the keyword hides results and channels, returns to hot search and resets the
        // filter to channel 0.
        if(TextUtils.isEmpty(keyword)){
            resultView.setVisibility(View.GONE);
            channelView.setVisibility(View.GONE);
            getFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .show(hotSearchFragment)
                    .commitAllowingStateLoss();
            currentFragment = hotSearchFragment;
            channelView.resetActivated();
            channelId = 0;
            channelName = "全部";
        }else{
            // A new keyword keeps the current channel and restarts from offset 0.
            presenter.requestNetWork(0,pageSize,channelId,keyword);
        }
    }

    @Override
    public void onChannelUpdate(int id, String name) {
        this.channelId = id;
        this.channelName = name;
        hasMore = true;
        // A channel change re-queries the current keyword from offset 0.
        presenter.requestNetWork(0,pageSize,channelId,keyword);
    }

    @Override
    public void showLoading(boolean show) {
        if (!isFinishing()){
            loadingView.setVisibility(show?View.VISIBLE:View.GONE);
        }
        // Posted on every call, even while finishing, so the cache clear follows each loading
        // change.
        handler.sendEmptyMessageDelayed(1,150);
    }

    @Override
    public void onHotLabelClick(String label) {
        keyboardView.setKeyword(label);
    }

    @Override
    public void showEmptyView() {
        if(!TextUtils.isEmpty(keyword)){
            // Only an empty all-channel result replaces the views with the empty fragment, which
            // is created and added once and then reused; inside a specific channel the channel
            // list stays visible.
            if(channelId == 0){
                if (!isFinishing()){
                    resultView.setVisibility(View.GONE);
                    channelView.setVisibility(View.GONE);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    if (emptyFragment == null) {
                        emptyFragment = SearchEmptyFragment.newInstance(epgIdParam);
                        ft.add(R.id.rl_hotrecom,emptyFragment, emptyFragment.getClass().getSimpleName());
                    }
                    ft.hide(currentFragment).show(emptyFragment).commitAllowingStateLoss();
                    currentFragment = emptyFragment;
                }
            }
            // Passing null with append false clears the grid for this channel and keyword.
            resultView.setData(null,channelName,keyword,false);
        }
    }

    @Override
    public void onUpdateData(SearchResultEntity.DataBean data,boolean append) {
        // Stops paging when an appended page is null, the activity is finishing or the keyword was
        // cleared; a late response after clearing is dropped.
        if ((append && data==null)||isFinishing()|| TextUtils.isEmpty(keyword)){
            hasMore = false;
            return;
        }
        // On the first results the visible fragment is hidden and the result and channel views are
        // shown.
        if(currentFragment != null && !currentFragment.isHidden()){
            getFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .commitAllowingStateLoss();
            resultView.setVisibility(View.VISIBLE);
            channelView.setVisibility(View.VISIBLE);
        }
        // The channel list is rebuilt only from all-channel queries, so choosing a channel keeps
        // the list unchanged.
        if(channelId == 0){
            channelView.setData(data.getListsubject());
        }
        resultView.setData(data.getListcontent(),channelName,keyword,append);
        // E.g. 48 items keep paging on and 20 items turn it off.
        hasMore = data.getListcontent().getContent().size()>=pageSize;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the clear-history dialog only while hot search is visible, and the
        // dialog's result decides whether the key is consumed.
        if(keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN){
            if(hotSearchFragment.isVisible()){
                return hotSearchFragment.showClearHistoryDialog();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 事件接收处理
     * @param event
     */
    public void onEventMainThread(UpdateCollectEvent event) {
        if(event == null) {
            Lg.e("TAG", " event is null.");
            return;
        }

        // Type 10 reloads the search history after 1 s, and the reload goes through the handler so
        // onDestroy can cancel it.
        if(event.getCollectType() == 10){//更新历史
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (hotSearchFragment!=null) {
                                hotSearchFragment.reloadSearchHistory();
                            }
                        }
                    }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending cache-clear messages and history reloads so none of them run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        Runtime.getRuntime().gc();
    }

}
