/*
 * Fetches one page of search results and reports it to a SearchView on the handler's thread.
 * requestNetWork turns the offset into a page number, shows loading and calls HttpRequest. The
 * reply or error becomes message 1001 (data) or 1000 (nothing). The handler then reads the shared
 * pageNo and pageResult fields to choose between replacing, appending and the empty view.
 */
package cn.braletor.ott.app.search.mvp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.braletor.ott.app.search.entity.SearchResultEntity;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.base.BaseApplication;

public class SearchPresenter extends PresenterBase<BaseView.SearchView> implements BasePresenter.SearchResultPresenter {

    private String epgId;
    private SearchResultEntity.DataBean pageResult;
    /**
     * This Handler is built without a Looper, so it runs on the looper of the thread that builds
     * the presenter. The HTTP callback only stores results, logs and sends messages, which leaves
     * every view call to this thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1001:
                    // pageNo is read when the message is handled, so it reflects the latest
                    // requestNetWork call; any page after the first appends.
                    view.onUpdateData(pageResult, pageNo != 0);
                    view.showLoading(false);
                    break;
                case 1000:
                    if (pageNo == 0) {
                        view.showEmptyView();
                    } else {
                        // On a later page, an empty reply passes null with append set to true.
                        view.onUpdateData(null, true);
                    }
                    view.showLoading(false);
                    break;
            }

            return false;
        }
    });
    private int pageNo;

    public SearchPresenter(BaseView.SearchView view, String epgId) {
        super(view);
        this.epgId = epgId;
    }

    @Override
    public void requestNetWork(int offset, int pageSize, int subjectId, String keyword) {
        // pageNo is the ceiling of offset / pageSize: 25 and 10 give 3, 20 and 10 give 2, and 0
        // gives 0. A pageSize of 0 makes the modulo throw ArithmeticException.
        if (offset % pageSize == 0) {
            pageNo = offset / pageSize;
        } else {
            pageNo = offset / pageSize + 1;
        }
        // A pageNo of 0 marks the first page: results replace rather than append, and an empty
        // reply shows the empty view.
        view.showLoading(true);
        HttpRequest.getInstance().excute("getSearchResult",
                new Object[]{BaseApplication.epgUrl, epgId, pageNo, pageSize,
                keyword, subjectId, 0, new SimpleHttpResponseListener<SearchResultEntity>() {

                    public void onSuccess(SearchResultEntity response) {
                        handleSearchResult(response);
                    }

                    @Override
                    public void onError(String msg) {
                        Log.e("TAG", "getSearchResult onError , " + (msg == null ? "" : msg));
                        // Errors take the same path as an empty reply: the empty view on page 0, a
                        // null append otherwise.
                        handler.sendEmptyMessage(1000);

                    }

                    public void handleSearchResult(SearchResultEntity resultEntity) {
                        if (resultEntity != null && resultEntity.getData() != null) {
                            pageResult = resultEntity.getData();
                            // A reply that has data but a null or empty content list still counts
                            // as no results and sends 1000.
                            if (pageResult.getListcontent().getContent() == null || pageResult.getListcontent().getContent().size() == 0) {
                                handler.sendEmptyMessage(1000);
                            } else {
                                handler.sendEmptyMessage(1001);
                            }
                        } else {
                            handler.sendEmptyMessage(1000);
                        }
                    }
                }});
    }
}
