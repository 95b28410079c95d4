/*
 * Declares the search view contracts: a generic list setter, the callbacks a search screen gets
 * for results, channel and key changes, loading and empty states, and a channel list view typed on
 * subject entries.
 */
package cn.braletor.ott.app.search.mvp;

import cn.braletor.ott.app.search.entity.SearchResultEntity;

import java.util.List;

public interface BaseView<T> {

    public void setData(List<T> datas);

    public interface SearchView {

        public void onUpdateData(SearchResultEntity.DataBean pageResult, boolean isAppend);

        public void onChannelUpdate(int subjectId, String name);

        public void onKeyUpdate(String key);

        public void showLoading(boolean isShow);

        public void showEmptyView();

        public void onHotLabelClick(String labelName);
    }
    
    public interface ChannelView extends BaseView<SearchResultEntity.DataBean.SubjectBean> {
        
    }
}
