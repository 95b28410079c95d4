package cn.braletor.ott.app.search.mvp;

/**
 * Groups the presenter contracts used by the search screen.
 */
public interface BasePresenter {

    public interface SearchResultPresenter {

        public void requestNetWork(int pageSize, int pageOrder, int id, String name);
    }

    public interface SearchChannelPresenter {
        
        public void requestChannelData(String text);
    }
}
