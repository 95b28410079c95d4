/*
 * Loads two lists for the given epgid and shows them: hot-search words as clickable labels, and up
 * to four recommended items in a TV list. requestHotwordList and requestYouLike both start from
 * onViewCreated. Their network callbacks store the data in fields and send a message code to the
 * handler, and the handler then changes the views. Clicking a label passes that word's pysx value
 * to the SearchView set through setSearchView. D-pad presses at the list's edge either bounce the
 * focused item with a shared spring or move focus up to the last label.
 */
package cn.braletor.ott.app.search;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.braletor.ott.app.search.adapter.SearchResultAdapter;
import cn.braletor.ott.app.search.entity.BlockContentBean;
import cn.braletor.ott.app.search.entity.ContentBean;
import cn.braletor.ott.app.search.mvp.BaseView;
import cn.braletor.ott.bean.NavigationItemBean;
import cn.braletor.ott.bean.SubjectListBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;
import cn.braletor.ott.lib.wigdets.autoLabelview.AutoLabelUI;
import cn.braletor.ott.lib.wigdets.autoLabelview.Label;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.List;

public class HotRecomFragment extends Fragment {
    private View emptyView;
    private View tvHotrecom;
    private AutoLabelUI autoLabelUI;
    private View youLikeTitle;
    /**
     * Stays null until setSearchView is called; while it is null, label clicks do nothing.
     */
    private BaseView.SearchView searchView;
    private CTVRecyclerView recyclerView;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Set by the hot-word success callback; its indices are the tags given to the labels, so a
     * clicked label finds its bean here.
     */
    private List<NavigationItemBean> labelList;
    /**
     * Holds the recommendation items from the last successful request; the handler cuts it to at
     * most four before giving it to the adapter.
     */
    private List<ContentBean> indexContents;
    private String epgid;
    /**
     * Each flag starts true, turns false when its request fails and true again when it succeeds.
     * showEmptyTipIfNeeded needs both to be false before it shows the empty tip.
     */
    private boolean hotWordsAvailable = true;
    private boolean youLikeAvailable = true;
    // 100/101: hot words loaded/failed, 1001/1000: recommendations loaded/failed
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    hotWordsAvailable = true;
                    tvHotrecom.setVisibility(View.VISIBLE);
                    // Each label is tagged with its list index i; onClickLabel casts the tag back
                    // to Integer to look up labelList.
                    for(int i = 0; i < labelList.size(); i++) {
                        NavigationItemBean itemBean = labelList.get(i);
                        autoLabelUI.addLabel(itemBean.getName(), i);
                    }
                    break;
                case 101:
                    hotWordsAvailable = false;
                    tvHotrecom.setVisibility(View.GONE);
                    showEmptyTipIfNeeded();
                    break;
                case 1000:
                    youLikeAvailable = false;
                    youLikeTitle.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    showEmptyTipIfNeeded();
                    break;
                case 1001:
                    youLikeAvailable = true;
                    youLikeTitle.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // With 7 items, subList(0, 4) keeps items 0 to 3, as a view of the received
                    // list; with 4 or fewer the list passes through unchanged.
                    if (indexContents != null && indexContents.size() > 4) {
                        indexContents = indexContents.subList(0, 4);
                    }
                    searchResultAdapter.setmDatas(indexContents);
                    break;
            }
            return false;
        }
    });

    /**
     * commonSpring, performer and springFocusView are shared by handleDownest and handleRightest;
     * one spring and one Performer are reused for both axes and retargeted when the focused view
     * or axis changes.
     */
    private Spring commonSpring;
    Performer performer;
    SpringSystem springSystem = SpringSystem.create();
    private View springFocusView = null;

    /**
     * Puts epgid in the arguments Bundle so that onCreate can read it when the fragment is
     * created.
     */
    public static HotRecomFragment newInstance(String epgid) {
        HotRecomFragment newFragment = new HotRecomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("epgid", epgid);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, epgid stays null and is passed to both requests as null.
        if (arguments == null) {
            Lg.e("start HotRecomFragment params is invalid.");
        } else {
            // A missing key and an empty value both end up as "1000".
            epgid = arguments.getString("epgid", "1000");
            if (TextUtils.isEmpty(epgid)) {
                Lg.e("start HotRecomFragment epgid is invalid.");
                epgid = "1000";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_hotrecom, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.tv_emptytip);
        tvHotrecom = view.findViewById(R.id.tv_hotrecom);
        autoLabelUI = view.findViewById(R.id.label_view);
        autoLabelUI.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(Label labelClicked) {
                if(searchView != null) {
                    // The tag is the index set in the handler's case 100; if the bean or its pysx
                    // is null, a toast is shown instead of starting a search.
                    NavigationItemBean itemBean = labelList.get((Integer)labelClicked.getTag());
                    if (itemBean != null && itemBean.getPysx() != null) {
                        searchView.onHotLabelClick(itemBean.getPysx());
                    } else {
                        ToastUtils.show_common_style(getActivity(), "数据异常");
                    }
                }

            }
        });

        youLikeTitle = view.findViewById(R.id.tv_youlike);
        recyclerView = view.findViewById(R.id.rv_youlike);

        // View.generateViewId exists only from API 17, so older devices give the list the fixed id
        // 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            recyclerView.setId(recyclerView.generateViewId());
        } else {
            recyclerView.setId(1);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setInterceptKeyEvent(true);
        // Spacing is 40 in DisplayUtils.getPxOnHDpi units on both axes.
        recyclerView.setSpacingWithMargins(DisplayUtils.getPxOnHDpi(40), DisplayUtils.getPxOnHDpi(40));

        searchResultAdapter = new SearchResultAdapter(getActivity());

        commonSpring = springSystem.createSpring();
        // The tension of 100 and friction of 1 are Origami values; this low friction lets the
        // bounce oscillate around zero before it settles.
        commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100.0d, 1.0d));

        // Called when a key press would move focus out past the list's edge; returning true
        // consumes the key, so focus does not leave the list.
        recyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener(){
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                boolean flag = false;
                if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN){
                    // DOWN and RIGHT at the edge do not move focus; they bounce the currently
                    // focused view along Y or X instead.
                    handleDownest(getActivity().getCurrentFocus());
                    flag = true;
                }
                else if(keyCode== KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN){
                    handleRightest(getActivity().getCurrentFocus());
                    flag = true;
                }else if(keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN){
                    // UP leaves the list for the last label in the hot-word view, if any label
                    // exists; the key is consumed even when there is none.
                    if(autoLabelUI.getChildAt(autoLabelUI.getChildCount() - 1) != null){
                        autoLabelUI.getChildAt(autoLabelUI.getChildCount() - 1).requestFocus();
                    }
                    flag = true;
                }
                return flag;
            }
        });
        // Lets focus move down from the labels into the recommendation list.
        autoLabelUI.setNextDownFocusView(recyclerView);
        recyclerView.setAdapter(searchResultAdapter);

        // Both requests run independently, so their handler messages can arrive in either order.
        requestHotwordList();
        requestYouLike();
    }

    public void setSearchView(BaseView.SearchView searchView) {
        this.searchView = searchView;
    }

    private void requestHotwordList() {
        // Hides the empty tip first so that a new attempt starts from a clean state;
        // requestYouLike does the same.
        emptyView.setVisibility(View.GONE);
        HttpRequest.getInstance().excute("getHotword",
                new Object[]{
                        BaseApplication.epgUrl,
                        epgid,
                        43200,
                        new SimpleHttpResponseListener<SubjectListBean>() {
                            @Override
                            public void onSuccess(SubjectListBean subjectListBean) {
                                if (subjectListBean == null) {
                                    Lg.e("TAG", "getHotword response parse to entity failed , data is invalid !!!");
                                    handler.sendEmptyMessage(101);
                                } else {
                                    // labelList is assigned before the message is sent so that
                                    // case 100 reads the new data; a null or empty list counts as
                                    // a failure (101).
                                    labelList = subjectListBean.getData();
                                    if (labelList != null && labelList.size() > 0) {
                                        handler.sendEmptyMessage(100);
                                    } else {
                                        handler.sendEmptyMessage(101);
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {
                                handler.sendEmptyMessage(101);
                                Log.e("TAG", "getHotword onError , " + (error == null ? "" : error));
                            }
                        }
                });
    }

    public void requestYouLike() {
        emptyView.setVisibility(View.GONE);
        HttpRequest.getInstance().excute("getBlockContent",
                new Object[]{
                        BaseApplication.epgUrl,
                        epgid,
                        3,
                        43200,
                        new SimpleHttpResponseListener<BlockContentBean>() {
                            @Override
                            public void onSuccess(BlockContentBean blockContent) {
                                // Checks the chain in order from the response to data to
                                // indexContents to its size; any null or empty step is treated
                                // like a failed request (1000).
                                if (blockContent == null || blockContent.getData() == null
                                        || blockContent.getData().getIndexContents() == null
                                        || blockContent.getData().getIndexContents().size() <= 0) {
                                    handler.sendEmptyMessage(1000);
                                } else {
                                    indexContents = blockContent.getData().getIndexContents();
                                    handler.sendEmptyMessage(1001);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                Log.e("TAG", "getBlockContent onError , " + (error == null ? "" : error));
                                handler.sendEmptyMessage(1000);
                            }
                        }
                });
    }

    // Shows the empty tip once both requests have failed
    private void showEmptyTipIfNeeded() {
        // Example: hot words fail and recommendations succeed, so hotWordsAvailable is false and
        // youLikeAvailable is true, and no tip is shown; the tip shows only after both have
        // failed.
        if(!youLikeAvailable && !hotWordsAvailable){
            emptyView.setVisibility(View.VISIBLE);
            // Resets both flags after showing the tip, so it shows again only after both requests
            // fail once more.
            youLikeAvailable = true;
            hotWordsAvailable = true;
        }
    }

    /**
     * Bounces the focused view along Y, starting at 5 and springing back to 0, by driving
     * TRANSLATION_Y through the Performer that listens to commonSpring; null views are ignored.
     */
    private void handleDownest(View v){
        if(v!=null){
            // The same view and the same axis as the last bounce, so the existing performer is
            // reused and only the spring is restarted.
            if(performer!=null && springFocusView!=null &&
                    springFocusView==v && performer.getProperty().getName().equals(View.TRANSLATION_Y.getName())){
                synchronized(commonSpring){
                    if(commonSpring.isAtRest()){
                        commonSpring.setCurrentValue(5.0d);
                        commonSpring.setEndValue(0.0d);
                    }else{
                        // While it is still moving, the spring restarts only when its value lies
                        // in (-1.5, 0]; for example, -0.8 restarts it, but 2.0 or -3.0 lets the
                        // current bounce go on.
                        if(commonSpring.getCurrentValue()<=0.0d && Math.abs((commonSpring.getCurrentValue()))<1.5d){
                            commonSpring.setCurrentValue(5.0d);
                            commonSpring.setEndValue(0.0d);
                        }
                    }
                }
            }else{
                // A new view or axis: the spring jumps to its end value while the old performer is
                // still attached, so the previous view is left at the end value. Then it is
                // detached, stopped, and the performer is retargeted before the new bounce starts.
                commonSpring.setCurrentValue(commonSpring.getEndValue());
                commonSpring.removeAllListeners();
                commonSpring.setAtRest();
                if(performer==null){
                    performer = new Performer(v, View.TRANSLATION_Y);
                }else{
                    performer.setTarget(v);
                    performer.setProperty(View.TRANSLATION_Y);
                }
                commonSpring.addListener(performer);
                commonSpring.setCurrentValue(5.0d);
                commonSpring.setEndValue(0.0d);
                springFocusView = v;
            }
        }
    }

    /**
     * Same logic as handleDownest, but it bounces along TRANSLATION_X; switching between the two
     * axes always takes the retarget branch, because the property name differs.
     */
    private void handleRightest(View v){
        if(v!=null){
            if(performer!=null && springFocusView!=null &&
                    springFocusView==v && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())){
                synchronized(commonSpring){
                    if(commonSpring.isAtRest()){
                        commonSpring.setCurrentValue(5.0d);
                        commonSpring.setEndValue(0.0d);
                    }else{
                        if(commonSpring.getCurrentValue()<=0.0d && Math.abs((commonSpring.getCurrentValue()))<1.5d){
                            commonSpring.setCurrentValue(5.0d);
                            commonSpring.setEndValue(0.0d);
                        }
                    }
                }
            }else{
                commonSpring.setCurrentValue(commonSpring.getEndValue());
                commonSpring.removeAllListeners();
                commonSpring.setAtRest();
                if(performer==null){
                    performer = new Performer(v, View.TRANSLATION_X);
                }else{
                    performer.setTarget(v);
                    performer.setProperty(View.TRANSLATION_X);
                }
                commonSpring.addListener(performer);
                commonSpring.setCurrentValue(5.0d);
                commonSpring.setEndValue(0.0d);
                springFocusView = v;
            }
        }
    }
}
