/*
 * Shows a row of labels and a grid of recommended content, filling the labels from stored search
 * history when any exists and from a hot-word request otherwise. Each HttpRequest listener stores
 * its result in a field and then posts a message code to handler, and the handler callback makes
 * the view changes for that result. historyMode records which list the labels were built from, and
 * each label is added with its index into that list, so the click listener and
 * showClearHistoryDialog both depend on it. onViewCreated starts the history and recommendation
 * loads independently, and when both hot words and recommendations fail a shared empty tip
 * appears.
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
import android.widget.TextView;

import cn.braletor.ott.app.search.adapter.SearchContentAdapter;
import cn.braletor.ott.app.search.entity.BlockContentBean;
import cn.braletor.ott.app.search.entity.ContentBean;
import cn.braletor.ott.app.search.mvp.BaseView;
import cn.braletor.ott.bean.NavigationItemBean;
import cn.braletor.ott.bean.RecordBean;
import cn.braletor.ott.bean.RecordListBean;
import cn.braletor.ott.bean.SubjectListBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.HttpResponseListener;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.tvrecyclerview.widget.TvRecyclerView;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.SpringUtil;
import cn.braletor.ott.lib.utils.Utils;
import cn.braletor.ott.lib.wigdets.CTVRecyclerView;
import cn.braletor.ott.lib.wigdets.autoLabelview.AutoLabelUI;
import cn.braletor.ott.lib.wigdets.autoLabelview.Label;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class HotSearchFragment extends Fragment {

    /**
     * Grid of recommended items; its border key listener sends focus up into the label row.
     */
    private CTVRecyclerView youLikeRecyclerView;
    //猜你喜欢内容列表
    private List<ContentBean> youLikeContents;
    /**
     * Filled by handler with at most four items taken from youLikeContents.
     */
    private SearchContentAdapter adapter;
    private TextView titleText;
    private View youLikeView;
    private AutoLabelUI labelView;
    private View emptyTipView;
    /**
     * Receives hot-word clicks; while it is null, a hot-word click falls through to the error
     * toast.
     */
    private BaseView.SearchView searchView;
    /**
     * Set in onCreate from the arguments and passed to the hot-word and recommendation requests;
     * stays null when the fragment has no arguments bundle.
     */
    private String epgId;
    /**
     * Cleared on a hot-word failure and read together with youLikeAvailable by
     * showEmptyTipIfNeeded, which is the only place either flag is set back to true.
     */
    private boolean hotWordsAvailable = true;
    private boolean youLikeAvailable = true;
    /**
     * Shown only while the labels hold history, because only then does showClearHistoryDialog open
     * the dialog.
     */
    private View clearTipView;
    //热搜热词列表
    private List<NavigationItemBean> hotWords;
    /**
     * Built with a callback on the looper of the thread that creates the fragment, so the view
     * updates below run there rather than on whatever thread a listener is called on. Returning
     * false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only the title and hint are hidden; labels already shown are left in place.
                case HANDLE_MSG_WHAT_LOAD_HOT_WORD_ERROR:
                    hotWordsAvailable = false;
                    clearTipView.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                    showEmptyTipIfNeeded();
                    break;
                case HANDLE_MSG_WHAT_LOAD_HOT_WORD_SUCCESS:
                    // Leaving history mode here makes later label clicks index into hotWords and
                    // makes showClearHistoryDialog return false.
                    historyMode = false;
                    labelView.clear();
                    titleText.setVisibility(View.VISIBLE);
                    clearTipView.setVisibility(View.GONE);
                    titleText.setText("热搜推荐");
                    // The position i passed with each label is what the click listener reads back
                    // from the label tag, so the third word carries 2 and resolves to
                    // hotWords.get(2).
                    for (int i = 0; i < hotWords.size(); i++) {
                        NavigationItemBean word = hotWords.get(i);
                        labelView.addLabel(word.getName(), i);
                    }
                    break;
                case HANDLE_MSG_WHAT_LOAD_YOULIKE_ERROR:
                    youLikeAvailable = false;
                    youLikeView.setVisibility(View.GONE);
                    youLikeRecyclerView.setVisibility(View.GONE);
                    showEmptyTipIfNeeded();
                    break;
                case HANDLE_MSG_WHAT_LOAD_YOULIKE_SUCCESS:
                    youLikeView.setVisibility(View.VISIBLE);
                    youLikeRecyclerView.setVisibility(View.VISIBLE);
                    // Keeps only the first four items: a response of 7 shows items 0 to 3, and
                    // subList is a view of the received list rather than a copy.
                    if (youLikeContents != null && youLikeContents.size() > 4) {
                        youLikeContents = youLikeContents.subList(0, 4);
                    }
                    adapter.replaceItems(youLikeContents);
                    break;
                case HANDLE_MSG_WHAT_SHOW_HISTORY:
                    // History mode is set before the empty check, so with no records the title
                    // reads as history until a hot-word success switches mode and title.
                    historyMode = true;
                    labelView.clear();
                    titleText.setVisibility(View.VISIBLE);
                    clearTipView.setVisibility(View.VISIBLE);
                    titleText.setText("搜索历史");
                    // Missing or empty history falls back to the hot-word request.
                    if (historyRecords == null || historyRecords.size() == 0) {
                        loadHotWords();
                        break;
                    }
                    // Each record label carries its index in historyRecords, matching how hot
                    // words carry their hotWords index.
                    for (int i = 0; i < historyRecords.size(); i++) {
                        RecordBean record = historyRecords.get(i);
                        labelView.addLabel(record.getVname(), i);
                    }
                    break;
            }
            return false;
        }
    });
    //搜索历史记录列表
    private List<RecordBean> historyRecords;
    //当前模式是否为查看搜索历史模式
    private boolean historyMode = true;
    /**
     * Created on the first showClearHistoryDialog call and reused afterwards.
     */
    private DeleteRecordDialog deleteDialog;

    /**
     * The epgid is stored in the arguments under the key onCreate reads, so it is still there when
     * the framework recreates the fragment.
     */
    public static HotSearchFragment newInstance(String epgid) {
        Bundle args = new Bundle();
        HotSearchFragment fragment = new HotSearchFragment();
        args.putString("epgid", epgid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString with a default yields "1000" when the key is absent or maps to null; an empty
        // string still comes through, which the check below replaces.
        Bundle bundle = getArguments();
        if (bundle == null) {
            Lg.e("start HotRecomFragment params is invalid.");
        } else {
            epgId = bundle.getString("epgid", "1000");
            //不传epgid直接跳进此页面属于不合法操作，自动设置epgid下次加载热搜数据
            if (TextUtils.isEmpty(epgId)) {
                Lg.e("start HotRecomFragment epgid is invalid.");
                epgId = "1000";
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_hotrecom, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyTipView = view.findViewById(R.id.tv_emptytip);
        clearTipView = view.findViewById(R.id.ll_clear_tip);
        titleText = view.findViewById(R.id.tv_hotrecom);
        //热词标签栏
        labelView = view.findViewById(R.id.label_view);
        labelView.setLineLimit(2);
        labelView.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(Label label) {
                // The tag is the list index given when the labels were added; historyMode picks
                // the list and the size check guards against a list that changed since, so tag 5
                // against a 3-item hotWords ends in the toast. The cast assumes every label was
                // added with an int.
                int index = (Integer) label.getTag();
                if (historyMode && historyRecords != null && historyRecords.size() > index) {
                    RecordBean record = historyRecords.get(index);
                    openRecord(record);
                } else if (searchView != null && hotWords != null && hotWords.size() > index) {
                    NavigationItemBean hotWord = hotWords.get(index);
                    // Only the hot word's getPysx value is passed to the search view, not its
                    // display name.
                    if (hotWord != null && hotWord.getPysx() != null) {
                        searchView.onHotLabelClick(hotWord.getPysx());
                    }
                } else {
                    ToastUtils.show_common_style(getActivity(), "数据异常");
                }
            }
        });
        youLikeView = view.findViewById(R.id.tv_youlike);
        youLikeRecyclerView = view.findViewById(R.id.rv_youlike);
        //焦点控制依赖控件id，为recyclerview生成id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Focus handling relies on view ids, so the grid gets a generated one;
            // View.generateViewId exists only from API 17, and below that the layout id is kept.
            youLikeRecyclerView.setId(CTVRecyclerView.generateViewId());
        }
        youLikeRecyclerView.setHasFixedSize(true);
        //拦截CTVRecyclerView的keyEvent事件
        youLikeRecyclerView.setInterceptKeyEvent(true);
        // The value 40 is converted by DisplayUtils.getPxOnHDpi and used for both spacing
        // arguments.
        int spaceSize = DisplayUtils.getPxOnHDpi(40);
        youLikeRecyclerView.setSpacingWithMargins(spaceSize, spaceSize);
        adapter = new SearchContentAdapter(getActivity());
        //关键代码，监听推荐内容四个item的处理边界焦点事件，设置标签栏移动起点
        youLikeRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event) {
                // Stays false, leaving the key unconsumed, for left and for any key that is not a
                // press.
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Down and right edges are handed to SpringUtil together with the view that
                    // currently has focus.
                    SpringUtil.handleDownEdge(getActivity().getCurrentFocus());
                    result = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    SpringUtil.handleRightEdge(getActivity().getCurrentFocus());
                    result = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Scans labels from last to first and focuses the last visible one, so with
                    // visible labels A, B, C pressing up lands on C; if none is visible the key is
                    // not consumed.
                    for (int i = labelView.getChildCount() - 1; i >= 0; i--) {
                        View labelChild = labelView.getChildAt(i);
                        if (labelChild != null && labelChild.getVisibility() == View.VISIBLE) {
                            labelChild.requestFocus();
                            result = true;
                            break;
                        }
                    }
                }
                return result;
            }
        });
        //设置当标签栏换行后，标签栏向下移动的下一个焦点控件id
        labelView.setNextDownFocusView(youLikeRecyclerView);
        youLikeRecyclerView.setAdapter(adapter);
        //首次自动加载一次搜索历史记录
        loadSearchHistory();
        //请求猜你喜欢数据
        loadYouLike();
    }

    /**
     * Until the host calls this, hot-word clicks cannot be forwarded.
     */
    public void setSearchView(BaseView.SearchView view) {
        this.searchView = view;
    }

    /**
     * 热搜推荐
     */
    private void loadHotWords() {
        // Clears any earlier empty tip before the request starts.
        emptyTipView.setVisibility(View.GONE);
        // The third argument is 60 * 60 * 12, which is 43200.
        HttpRequest.getInstance().excute("getHotword", new Object[]{BaseApplication.epgUrl, epgId, 60 * 60 * 12, new SimpleHttpResponseListener<SubjectListBean>() {
            @Override
            public void onSuccess(SubjectListBean object) {
                bindHotWords(object);
            }

            @Override
            public void onError(String errorMsg) {
                handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_HOT_WORD_ERROR);
                Log.e("TAG", "getHotword onError , " + (errorMsg == null ? "" : errorMsg));
            }

            // hotWords is assigned before success is posted because the handler reads the field to
            // build labels; a null bean or an empty list posts the error code instead.
            public void bindHotWords(SubjectListBean subjectListBean) {
                if (subjectListBean == null) {
                    Lg.e("TAG", "getHotword response parse to entity failed , data is invalid !!!");
                    handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_HOT_WORD_ERROR);
                    return;
                }
                hotWords = subjectListBean.getData();
                if (hotWords == null || hotWords.size() <= 0) {
                    handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_HOT_WORD_ERROR);
                    return;
                }
                handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_HOT_WORD_SUCCESS);
            }
        }});
    }

    /**
     * 请求猜你喜欢数据
     */
    public void loadYouLike() {
        emptyTipView.setVisibility(View.GONE);
        // Passes 3 as the third argument where SearchEmptyFragment passes 1 for the same request.
        HttpRequest.getInstance().excute("getBlockContent", new Object[]{BaseApplication.epgUrl, epgId, 3, 60 * 60 * 12,
                new SimpleHttpResponseListener<BlockContentBean>() {
                    @Override
                    public void onSuccess(BlockContentBean object) {
                        bindYouLike(object);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Log.e("TAG", "getBlockContent onError , " + (errorMsg == null ? "" : errorMsg));
                        handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_YOULIKE_ERROR);
                    }

                    public void bindYouLike(BlockContentBean hotRecomContents) {
                        // A missing bean, data or index list, or an empty list, all count as
                        // failure.
                        if (hotRecomContents == null || hotRecomContents.getData() == null || hotRecomContents.getData().getIndexContents() == null
                                || hotRecomContents.getData().getIndexContents().size() <= 0) {
                            handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_YOULIKE_ERROR);
                            return;
                        }
                        // The full list is stored here; the handler trims it to four.
                        youLikeContents = hotRecomContents.getData().getIndexContents();
                        handler.sendEmptyMessage(HANDLE_MSG_WHAT_LOAD_YOULIKE_SUCCESS);
                    }
                }});
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {
        // The history comes back as a JSON string that is parsed with fastjson; a null response, a
        // null bean or an empty list each fall back to hot words, and a non-empty list is stored
        // before SHOW_HISTORY is posted.
        emptyTipView.setVisibility(View.GONE);
        //获取搜索历史
        HttpRequest.getInstance().excute("getLocalDataList", new Object[]{"searchHistory", "vid", 0, 9, new HttpResponseListener() {
            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    loadHotWords();
                } else {
                    RecordListBean recordListBean = JSON.parseObject(response, RecordListBean.class);
                    if (recordListBean == null || recordListBean.getVideoCollectList() == null || recordListBean.getVideoCollectList().size() == 0) {
                        loadHotWords();
                    } else {
                        historyRecords = recordListBean.getVideoCollectList();
                        handler.sendEmptyMessage(HANDLE_MSG_WHAT_SHOW_HISTORY);
                    }
                }
            }

            //获取搜索历史失败则加载热搜位置
            @Override
            public void onError(String errorMsg) {
                loadHotWords();
            }
        }});
    }

    /**
     * 猜你喜欢和热爆热词的数据都为空的时候则判定为数据错误，显示空数据提示
     */
    private void showEmptyTipIfNeeded() {
        // Shows the tip only when both sources have failed, then resets both flags: hot words
        // fail, recommendations then fail, the tip appears and both flags return to true.
        if (!youLikeAvailable && !hotWordsAvailable) {
            emptyTipView.setVisibility(View.VISIBLE);
            youLikeAvailable = true;
            hotWordsAvailable = true;
        }
    }

    /**
     * 跳转到选中的历史记录的详情页
     */
    private void openRecord(RecordBean record) {
        // Assumes the host activity is a BaseActivity; the record's action picks the target and
        // the four strings from Utils.getUrlParameter carry its epg id, content id, action and
        // number.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.startActivity(
                record.getAction(),
                new String[]{
                        Utils.getUrlParameter("epgId", String.valueOf(record.getEpgId())),
                        Utils.getUrlParameter("contentId", String.valueOf(record.getVid())),
                        Utils.getUrlParameter("action", String.valueOf(record.getAction())),
                        Utils.getUrlParameter("actionParam_p1", record.getNo())
                });
    }

    /**
     * 显示清空搜索历史的弹窗。只有当前为历史搜索模式才能显示弹窗,否则本次按键事件不做处理
     *
     * @return 如果当前未处于历史搜索模式则返回false，否则返回true
     */
    public boolean showClearHistoryDialog() {
        if (!historyMode) {
            return false;
        }
        // The dialog and its listener are built once; later calls only set the message again and
        // show it.
        if (deleteDialog == null) {
            deleteDialog = new DeleteRecordDialog(getActivity(), new DeleteRecordDialog.OnSureClickListener() {
                @Override
                public void onSure() {
                    // Clearing the labels and historyRecords first stops old labels from opening
                    // records; loadHotWords then rebuilds the labels and, on success, leaves
                    // history mode.
                    labelView.removeAllViews();
                    historyRecords = null;
                    //删除历史搜索记录
                    deleteSearchHistory();
                    //加载热搜词
                    loadHotWords();
                }
            });
        }
        deleteDialog.setMessage("确认将搜索历史全部清空？");
        deleteDialog.show();
        return true;
    }

    /**
     * 重新加载搜索历史的标签
     */
    public void reloadSearchHistory() {
        // Public entry for the host; runs the same history-then-hot-words path as the first load.
        loadSearchHistory();
    }

    /**
     * 删除所有搜索历史记录
     */
    public void deleteSearchHistory() {
        // Both callbacks ignore the result, so a failed delete is not reported; onSure has already
        // cleared the in-memory list by this point.
        HttpRequest.getInstance().excute("deleteLocalData", new Object[]{"searchHistory", "vid", true, "", new HttpResponseListener() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String errorMsg) {
            }
        }});
    }

    /**
     * Message codes for handler; the two recommendation codes equal those in SearchEmptyFragment,
     * which posts to its own handler, so they never meet.
     */
    private static final int HANDLE_MSG_WHAT_LOAD_HOT_WORD_ERROR = 101;
    private static final int HANDLE_MSG_WHAT_LOAD_HOT_WORD_SUCCESS = 100;
    private static final int HANDLE_MSG_WHAT_LOAD_YOULIKE_ERROR = 1000;
    private static final int HANDLE_MSG_WHAT_LOAD_YOULIKE_SUCCESS = 1001;
    private static final int HANDLE_MSG_WHAT_SHOW_HISTORY = 102;
}
