/*
 * Declares the search presenter contracts: paged result requests, and channel list requests by
 * text.
 */
package cn.braletor.ott.app.search.mvp;

public interface BasePresenter {

    public interface SearchResultPresenter {

        public void requestNetWork(int offset, int pageSize, int subjectId, String keyword);
    }

    public interface SearchChannelPresenter {
        
        public void requestChannelData(String text);
    }
}
