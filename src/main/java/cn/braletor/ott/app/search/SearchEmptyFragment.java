/*
 * Shows a heading and a grid of up to four recommended items. onViewCreated sets up the grid and
 * starts one request whose listener stores the list in youLikeContents and posts a message code to
 * handler; the handler callback then shows the heading and grid with the trimmed list, or hides
 * both on failure. epgId, read in onCreate from the arguments that newInstance fills, is passed to
 * that request.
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

import cn.braletor.ott.app.search.adapter.SearchContentAdapter;
import cn.braletor.ott.app.search.entity.BlockContentBean;
import cn.braletor.ott.app.search.entity.ContentBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.SpringUtil;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;

import java.util.List;

/**
 * 空搜索页面
 */
public class SearchEmptyFragment extends Fragment {

    /**
     * Grid of recommended items; it is hidden together with its heading when the request fails.
     */
    private CTVRecyclerView resultRecyclerView;
    //猜你喜欢内容列表
    private List<ContentBean> youLikeContents;
    private SearchContentAdapter adapter;
    private View hotSearchingView;
    private String epgId;
    /**
     * Built with a callback on the looper of the thread that creates the fragment; listener
     * results reach the views only through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Unlike HotSearchFragment there is no empty tip here: a failure just hides the
                // heading and the grid.
                case HANDLE_MSG_WHAT_LOAD_YOULIKE_ERROR:
                    hotSearchingView.setVisibility(View.GONE);
                    resultRecyclerView.setVisibility(View.GONE);
                    break;
                case HANDLE_MSG_WHAT_LOAD_YOULIKE_SUCCESS:
                    hotSearchingView.setVisibility(View.VISIBLE);
                    resultRecyclerView.setVisibility(View.VISIBLE);
                    // Keeps the first four items, so a list of 6 becomes items 0 to 3 through
                    // subList, which is a view of the received list.
                    if (youLikeContents != null && youLikeContents.size() > 4) {
                        youLikeContents = youLikeContents.subList(0, 4);
                    }
                    adapter.replaceItems(youLikeContents);
                    break;
            }
            return false;
        }
    });

    /**
     * Stores epgid in the arguments under the key onCreate reads back.
     */
    public static SearchEmptyFragment newInstance(String epgid) {
        Bundle args = new Bundle();
        SearchEmptyFragment fragment = new SearchEmptyFragment();
        args.putString("epgid", epgid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            Lg.e("start SearchResultEmptyFragment params is invalid.");
        } else {
            // Yields "1000" when the key is missing or maps to null; an empty string is replaced
            // below, and with no bundle at all epgId stays null.
            epgId = bundle.getString("epgid", "1000");
            //不传epgid直接跳进此页面属于不合法操作，自动设置epgid下次加载热搜数据
            if (TextUtils.isEmpty(epgId)) {
                Lg.e("start SearchResultEmptyFragment epgid is invalid.");
                epgId = "1000";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_search_result_empty, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hotSearchingView = view.findViewById(R.id.tv_hotsearching);
        resultRecyclerView = view.findViewById(R.id.rv_allseacrh);
        resultRecyclerView.setHasFixedSize(true);
        //拦截CTVRecyclerView的keyEvent事件
        resultRecyclerView.setInterceptKeyEvent(true);
        // Spacing is 30 here against 40 in HotSearchFragment, converted by
        // DisplayUtils.getPxOnHDpi and used for both arguments.
        int spaceSize = DisplayUtils.getPxOnHDpi(30);
        resultRecyclerView.setSpacingWithMargins(spaceSize, spaceSize);
        adapter = new SearchContentAdapter(getActivity());
        // Down and right edges go to SpringUtil with the focused view and are consumed; up, left
        // and key releases return false and are left unconsumed.
        resultRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    SpringUtil.handleDownEdge(getActivity().getCurrentFocus());
                    result = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    SpringUtil.handleRightEdge(getActivity().getCurrentFocus());
                    result = true;
                }
                return result;
            }
        });
        resultRecyclerView.setAdapter(adapter);
        //请求猜你喜欢数据
        loadYouLike();
    }

    /**
     * 请求猜你喜欢数据
     */
    public void loadYouLike() {
        // Same request as HotSearchFragment.loadYouLike but with 1 as the third argument; the
        // fourth is 60 * 60 * 12, which is 43200.
        HttpRequest.getInstance().excute("getBlockContent", new Object[]{BaseApplication.epgUrl, epgId, 1, 60 * 60 * 12,
                new SimpleHttpResponseListener<BlockContentBean>() {
                    @Override
                    public void onSuccess(BlockContentBean object) {
                        bindYouLike(object);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.e("TAG", "requestYouLike onError , " + (errorMsg == null ? "" : errorMsg));
                        handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_YOULIKE_ERROR);
                    }

                    // A missing bean, data or index list, or an empty list, posts the error code;
                    // otherwise the full list is stored before success is posted because the
                    // handler reads the field.
                    public void bindYouLike(BlockContentBean hotRecomContents) {
                        if (hotRecomContents == null || hotRecomContents.getData() == null || hotRecomContents.getData().getIndexContents() == null
                                || hotRecomContents.getData().getIndexContents().size() <= 0) {
                            handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_YOULIKE_ERROR);
                            return;
                        }
                        youLikeContents = hotRecomContents.getData().getIndexContents();
                        handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_YOULIKE_SUCCESS);
                    }
                }});
    }


    /**
     * Message codes for handler; these two are the only ones its switch handles.
     */
    private static final int HANDLE_MSG_WHAT_LOAD_YOULIKE_ERROR = 1000;
    private static final int HANDLE_MSG_WHAT_LOAD_YOULIKE_SUCCESS = 1001;
}
