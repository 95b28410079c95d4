/*
 * Shows the search screen's channel list in a TvRecyclerView and turns selection changes into
 * channel updates for a SearchView. Selecting an item scales it up and runs its title marquee. A
 * change of position waits 600 ms before mLoadRunnable calls onChannelUpdate, and isLoadData marks
 * that wait so a left press at the list border is swallowed. Up and down at the border make the
 * focused view bounce through a shared Rebound spring and a Backboard Performer. When the first
 * channel becomes current, the next setData parks focus on andtext while the items are replaced,
 * and a delayed message makes andtext unfocusable again.
 */
package cn.braletor.ott.app.search.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.braletor.ott.app.search.R;
import cn.braletor.ott.app.search.adapter.SearchChannelAdapter;
import cn.braletor.ott.app.search.entity.SearchResultEntity;
import cn.braletor.ott.app.search.mvp.BaseView;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.CRelativeLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.List;

public class SearchChannelView extends CRelativeLayout implements BaseView.ChannelView, TvRecyclerView.OnItemListener {

    private TvRecyclerView recyclerView;
    private SearchChannelAdapter channelAdapter;

    private List<SearchResultEntity.DataBean.SubjectBean> datas;

    private SearchChannelAdapter searchChannelAdapter;
    private BaseView.SearchView searchView;
    private View springFocusView;
    Performer performer;
    private TextView andtext;

    public SearchChannelView(Context context) {
        super(context);
        load();
    }

    public SearchChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
    }

    public SearchChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        load();
    }

    private void load() {
        // In a layout editor preview nothing is inflated, so the other fields stay null.
        if (isInEditMode()) {
            return;
        }
        // Java runs all field initializers before the constructor body, so springSystem and the
        // handlers declared further down already exist here; initUI relies on springSystem.
        inflateLayout();
        initUI();
        initData();
    }

    private void inflateLayout() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.view_searchchannel, this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        recyclerView = findViewById(R.id.rv_channels);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnItemListener(this);
        commonSpring = springSystem.createSpring();
        // handleDownest starts each bounce at 5 and lets it settle at 0. Friction 2 against
        // tension 200 lets the spring overshoot and swing before it rests.
        commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(200, 2));
        recyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The cast requires a BaseActivity context. The key is reported handled,
                        // and the focused view bounces.
                        View currentFocus = ((BaseActivity) getContext()).getCurrentFocus();
                        handleDownest(currentFocus);
                        result = true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // While a channel change is waiting to fire, a left press at the border is
                    // reported handled.
                    if (event.getAction() == KeyEvent.ACTION_DOWN&&isLoadData) {
                        result = true;
                    }
                }
                return result;
            }
        });

        recyclerView.setPadding(DisplayUtils.getPxOnHDpi(10), DisplayUtils.getPxOnHDpi(30), DisplayUtils.getPxOnHDpi(10),
                DisplayUtils.getPxOnHDpi(30));
        // Width here and height in setData are changed on the params object in place, without
        // setLayoutParams, so they take effect on the next layout pass.
        recyclerView.getLayoutParams().width = DisplayUtils.getPxOnHDpi(178);

        andtext = findViewById(R.id.andtext);
    }

    private void initData() {
        channelAdapter = new SearchChannelAdapter();
        recyclerView.setAdapter(channelAdapter);
        searchChannelAdapter = channelAdapter;
    }

    private Handler mHandler = new Handler();
    private long postDelayMillis = 600;
    private int selectedPos = 0;
    private int dataPos = 0;
    private SearchResultEntity.DataBean.SubjectBean itemBean;
    
    @Override
    public void setData(List<SearchResultEntity.DataBean.SubjectBean> datas) {
        this.datas = datas;
        if (datas != null) {
            // Height is 76 per item plus 60, which matches the 30 top and 30 bottom padding set in
            // initUI; 5 channels give getPxOnHDpi(440). A null list keeps the old height.
            recyclerView.getLayoutParams().height = DisplayUtils.getPxOnHDpi(datas.size() * 76 + 60);

        }
        // Armed only after the first channel became current. If the list holds focus, focus is
        // parked on andtext so it sits outside the list while the items are replaced, and the
        // adapter's pendingFocus is set.
        if(focusFirstOnNextData){
            if (recyclerView.getFocusedChild() != null) {
                andtext.setFocusable(true);
                andtext.requestFocus();
                searchChannelAdapter.pendingFocus = true;
            }
        }

        channelAdapter.replaceItems(datas);

        if (focusFirstOnNextData) {
            focusFirstOnNextData = false;
            // Message 555 makes andtext unfocusable again 200 ms later; it is sent even when no
            // focus was parked.
            handler.sendEmptyMessageDelayed(555, 200);
        }

    }

    /**
     * Must be set before a position change fires, because mLoadRunnable calls it directly.
     */
    public void setSearchView(BaseView.SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View view, int position) {
        // Undoes the selected look on the item losing selection: not activated, scaled back to 1,
        // marquee stopped.
        SearchChannelAdapter.ChannelViewHolder childViewHolder = (SearchChannelAdapter.ChannelViewHolder) parent.getChildViewHolder(view);
        if (childViewHolder != null) {
            childViewHolder.itemView.setActivated(false);
            childViewHolder.scaleSpring.setEndValue(1);
            childViewHolder.titleView.alwaysRun = false;
            Utils.stopMarquee(childViewHolder.titleView);
        }
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View view, int position) {

        SearchChannelAdapter.ChannelViewHolder childViewHolder = (SearchChannelAdapter.ChannelViewHolder) parent.getChildViewHolder(view);
        if (childViewHolder != null) {
            // Zero velocity and a current value of 1 restart the grow to 1.06 from rest, whatever
            // the spring was doing.
            childViewHolder.scaleSpring.setVelocity(0);
            childViewHolder.scaleSpring.setCurrentValue(1);
            childViewHolder.scaleSpring.setEndValue(1.06);
            childViewHolder.titleView.alwaysRun = true;
            childViewHolder.titleView.setMarquee(true);
            Utils.startMarquee(childViewHolder.titleView);
        }
        // Each new position cancels the pending run and restarts the 600 ms wait, so moving
        // through 0, 1 and 2 quickly fires once with position 2. Reselecting the same position,
        // including 0 at the start, schedules nothing.
        if (selectedPos != position) {
            selectedPos = position;
            mHandler.removeCallbacks(mLoadRunnable);
            isLoadData = true;
            mHandler.postDelayed(mLoadRunnable, postDelayMillis);
        }
    }

    private boolean isLoadData = false;
    private Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            isLoadData = false;
            // Compares against the last position sent, so going from 0 to 1 and back to 0 within
            // the wait sends nothing.
            if (dataPos != selectedPos) {
                dataPos = selectedPos;
                // Indexes datas by the selected adapter position, so datas must be the list last
                // passed to setData.
                itemBean = datas.get(dataPos);
                if (itemBean != null) {
                    searchView.onChannelUpdate(itemBean.getSubjectId(), itemBean.getName());
                }

                // Arms the focus parking in setData for the reply to a switch back to the first
                // channel; any other position disarms it.
                focusFirstOnNextData = dataPos == 0;
            }
        }
    };

    @Override
    public void onReviseFocusFollow(TvRecyclerView parent, View itemView, int position) {

    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {

    }

    public void resetActivated() {
        // A fresh adapter drops the old view holders' state, such as activation and spring scale,
        // before the list scrolls back to the top.
        channelAdapter = new SearchChannelAdapter();
        channelAdapter.replaceItems(datas);
        recyclerView.setAdapter(channelAdapter);
        recyclerView.smoothScrollToPosition(0);
        // With dataPos at 0, a debounced return to the first item sends no channel update.
        dataPos = 0;
        // Focuses the first child only if the recycler already has child views at this point.
        if (recyclerView.getChildCount() > 0) {
            recyclerView.getChildAt(0).requestFocus();
        }
    }

    private Spring commonSpring;
    SpringSystem springSystem = SpringSystem.create();
    private boolean focusFirstOnNextData = false;
    private void handleDownest(View focusView) {
        if (focusView != null) {
            // The same view is focused and the performer already drives TRANSLATION_Y, so the
            // attached spring is reused.
            if (performer != null && springFocusView != null && springFocusView == focusView && performer.getProperty().getName().equals(View
                    .TRANSLATION_Y
                    .getName())) {
                synchronized (commonSpring) {
                    // Restarts the bounce only when the spring is at rest or its value is at most
                    // 0 and above -1.5, so repeated presses don't restart it mid-swing. For
                    // example, -0.8 restarts it and 2.0 does not.
                    if (commonSpring.isAtRest() || ((commonSpring.getCurrentValue() <= 0 && Math.abs(commonSpring.getCurrentValue()) < 1.5))) {
                        commonSpring.setCurrentValue(5);
                        commonSpring.setEndValue(0);
                    }
                }
            } else {
                // Setting the current value while the old performer is still a listener moves the
                // previous view to the spring's end value before the performer is detached.
                commonSpring.setCurrentValue(commonSpring.getEndValue());
                commonSpring.removeAllListeners();
                commonSpring.setAtRest();
                if (performer == null) {
                    performer = new Performer(focusView, View.TRANSLATION_Y);
                } else {
                    performer.setTarget(focusView);
                    performer.setProperty(View.TRANSLATION_Y);
                }
                commonSpring.addListener(performer);
                commonSpring.setCurrentValue(5);
                commonSpring.setEndValue(0);
                springFocusView = focusView;
            }
        }
    }
    
    /**
     * Bound to the looper of the constructing thread; acts only on message 555, which setData
     * sends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 555:
                    andtext.setFocusable(false);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
}
