/*
 * Fetches one content block for the given epgid and shows at most four of its items under a title
 * in a TV list; on a failed or empty response, the title and list are hidden. The request starts
 * from onViewCreated, and its callback stores the items and sends a code to the handler, which
 * updates the views. Pressing D-pad DOWN or RIGHT at the list's edge bounces the focused item with
 * a reused spring and Performer.
 */
package cn.braletor.ott.app.search;

import android.app.Fragment;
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
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

import java.util.List;

public class SearchResultEmptyFragment extends Fragment {
    private CTVRecyclerView recyclerView;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Items from the last successful response; the handler cuts this list to at most four before
     * it reaches the adapter.
     */
    private List<ContentBean> indexContents;
    private View hotSearchTitle;
    private String epgid;

    // 1001: hot searches loaded, 1000: request failed or empty
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    hotSearchTitle.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    break;
                case 1001:
                    hotSearchTitle.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // For example, a response with 6 items shows items 0 to 3; a response of 1 to
                    // 4 items is shown whole.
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
     * One spring and one Performer are shared by handleDownest and handleRightest and retargeted
     * when the focused view or axis changes.
     */
    private Spring commonSpring;
    Performer performer;
    SpringSystem springSystem = SpringSystem.create();
    private View springFocusView = null;


    /**
     * Stores epgid in the arguments so that onCreate reads it back.
     */
    public static SearchResultEmptyFragment newInstance(String epgid) {
        SearchResultEmptyFragment searchResultEmptyFragment = new SearchResultEmptyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("epgid", epgid);
        searchResultEmptyFragment.setArguments(bundle);
        return searchResultEmptyFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, epgid stays null and requestAllSearch sends null.
        if (arguments == null) {
            Lg.e("start SearchResultEmptyFragment params is invalid.");
        } else {
            // A missing key and an empty value both become "1000".
            epgid = arguments.getString("epgid", "1000");
            if (TextUtils.isEmpty(epgid)) {
                Lg.e("start SearchResultEmptyFragment epgid is invalid.");
                epgid = "1000";
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_search_result_empty, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hotSearchTitle = view.findViewById(R.id.tv_hotsearching);
        recyclerView = view.findViewById(R.id.rv_allseacrh);

        recyclerView.setHasFixedSize(true);
        recyclerView.setInterceptKeyEvent(true);
        // Spacing here is 30 in getPxOnHDpi units, against 40 in HotRecomFragment.
        recyclerView.setSpacingWithMargins(DisplayUtils.getPxOnHDpi(30), DisplayUtils.getPxOnHDpi(30));

        searchResultAdapter = new SearchResultAdapter(getActivity());

        commonSpring = springSystem.createSpring();
        // Low friction (1) with tension 100 makes the bounce swing around zero before it settles.
        commonSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100.0d, 1.0d));

        // Only DOWN and RIGHT at the list's edge are consumed, each with a bounce; other keys
        // return false and follow the default handling.
        recyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleDownest(getActivity().getCurrentFocus());
                    flag = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleRightest(getActivity().getCurrentFocus());
                    flag = true;
                }
                return flag;
            }
        });
        recyclerView.setAdapter(searchResultAdapter);

        // Must run after the views and adapter exist, because the handler's message codes change
        // hotSearchTitle, recyclerView and the adapter.
        requestAllSearch();
    }

    /**
     * Requests block content with the parameter 1 where HotRecomFragment passes 3. It is public,
     * so it can be called again, but without views it cannot run before onViewCreated.
     */
    public void requestAllSearch() {
        HttpRequest.getInstance().excute("getBlockContent", new Object[]{
                BaseApplication.epgUrl,
                epgid,
                1,
                43200,
                new SimpleHttpResponseListener<BlockContentBean>() {
                    @Override
                    public void onSuccess(BlockContentBean blockContent) {
                        // A null response, null data, null indexContents or an empty list all lead
                        // to code 1000, the same as onError.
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
                        Log.e("TAG", "requestYouLike onError , " + (error == null ? "" : error));
                        handler.sendEmptyMessage(1000);
                    }
                }
        });
    }

    /**
     * Bounces the focused view along Y from 5 back to 0 through TRANSLATION_Y; null views are
     * ignored.
     */
    private void handleDownest(View v) {
        if (v != null) {
            // For the same view on the same axis, only the spring is restarted and the performer
            // is kept.
            if (performer != null && springFocusView != null &&
                    springFocusView == v && performer.getProperty().getName().equals(View.TRANSLATION_Y.getName())) {
                synchronized (commonSpring) {
                    if (commonSpring.isAtRest()) {
                        commonSpring.setCurrentValue(5.0d);
                        commonSpring.setEndValue(0.0d);
                    } else {
                        // While moving, the spring restarts only inside (-1.5, 0]: -1.2 restarts
                        // it, while 0.5 or -2 lets the running bounce finish.
                        if (commonSpring.getCurrentValue() <= 0.0d && Math.abs((commonSpring.getCurrentValue())) < 1.5d) {
                            commonSpring.setCurrentValue(5.0d);
                            commonSpring.setEndValue(0.0d);
                        }
                    }
                }
            } else {
                // Settles the spring at its end value while the old performer still listens, so
                // the previous view is left there, then detaches it and points the performer at
                // the new view and axis.
                commonSpring.setCurrentValue(commonSpring.getEndValue());
                commonSpring.removeAllListeners();
                commonSpring.setAtRest();
                if (performer == null) {
                    performer = new Performer(v, View.TRANSLATION_Y);
                } else {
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
     * Mirrors handleDownest on TRANSLATION_X; changing axis on the same view goes through the
     * retarget branch, because the property names differ.
     */
    private void handleRightest(View v) {
        if (v != null) {
            if (performer != null && springFocusView != null &&
                    springFocusView == v && performer.getProperty().getName().equals(View.TRANSLATION_X.getName())) {
                synchronized (commonSpring) {
                    if (commonSpring.isAtRest()) {
                        commonSpring.setCurrentValue(5.0d);
                        commonSpring.setEndValue(0.0d);
                    } else {
                        if (commonSpring.getCurrentValue() <= 0.0d && Math.abs((commonSpring.getCurrentValue())) < 1.5d) {
                            commonSpring.setCurrentValue(5.0d);
                            commonSpring.setEndValue(0.0d);
                        }
                    }
                }
            } else {
                commonSpring.setCurrentValue(commonSpring.getEndValue());
                commonSpring.removeAllListeners();
                commonSpring.setAtRest();
                if (performer == null) {
                    performer = new Performer(v, View.TRANSLATION_X);
                } else {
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
