/*
 * Runs paged search requests and reports them to a SearchView. requestNetWork turns the offset
 * into a page number, shows loading and sends the request. The callback stores the response in
 * data and posts 1000 (empty or failed) or 1001 (content). The handler turns those into view calls
 * and hides loading. data and pageNum are shared fields, so the handler reads whatever the most
 * recent request and response set.
 */
package cn.braletor.ott.app.search.mvp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.braletor.ott.app.search.entity.SearchResultEntity;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.base.BaseApplication;

/**
 * 搜索结果
 */
public class SearchResultPresenter extends BasePresenterImpl<BaseView.SearchView> implements BasePresenter.SearchResultPresenter {
    private String epgid;
    /**
     * Latest non-null response data; the handler reads it only for message 1001.
     */
    private SearchResultEntity.DataBean data;
    /**
     * Page number of the latest request; 0 is the first page.
     */
    private int pageNum;

    /**
     * Bound to the constructing thread's Looper, so view calls happen there, not on the network
     * callback's thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // A page number of 0 means the first request came back empty; otherwise null
                    // tells the view there is no more data.
                    if (pageNum == 0) {//第一页数据为空
                        view.showEmptyView();
                    } else {
                        view.onUpdateData(null, true);//更多数据为空
                    }
                    view.showLoading(false);
                    break;
                case 1001:
                    // The second argument is false only for page 0, e.g. pageNum 2 passes true.
                    view.onUpdateData(data,pageNum!=0);
                    view.showLoading(false);
                    break;
            }
            return false;
        }
    });

    public SearchResultPresenter(BaseView.SearchView view, String epgid) {
        super(view);
        this.epgid = epgid;
    }

    @Override
    public void requestNetWork(int offset, int pageSize, final int subjectId, final String keyword) {
        // Rounds offset / pageSize up, e.g. 25 / 20 gives 2 and 40 / 20 gives 2. pageSize must not
        // be 0, or the division throws ArithmeticException.
        if (offset % pageSize == 0) {
            pageNum = offset / pageSize;
        } else {
            pageNum = offset / pageSize + 1;
        }
        // Every callback path posts 1000 or 1001, and both branches hide the loading indicator
        // again.
        view.showLoading(true);
        HttpRequest.getInstance().excute("getSearchResult",
                new Object[]{BaseApplication.epgUrl, epgid, pageNum, pageSize, keyword, subjectId, 0,
                        new SimpleHttpResponseListener<SearchResultEntity>() {
                            @Override
                            public void onSuccess(SearchResultEntity searchResult) {
                                // data is stored before the content check, but message 1000
                                // ignores it, so an empty page never reaches onUpdateData as data.
                                if (searchResult != null && searchResult.getData() != null) {
                                    data= searchResult.getData();
                                    if (data.getListcontent().getContent() == null
                                            || data.getListcontent().getContent().size() == 0) {
                                        handler.sendEmptyMessage(1000);
                                    }else {
                                        handler.sendEmptyMessage(1001);
                                    }
                                }else {
                                    handler.sendEmptyMessage(1000);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                Log.e("TAG", "getSearchResult onError , " + (msg == null ? "" : msg));
                                // Errors are handled like an empty result: loading is hidden and
                                // the view gets the empty view or the end-of-data update.
                                handler.sendEmptyMessage(1000);
                            }
                        }});
    }
}
