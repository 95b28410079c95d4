/*
 * Builds the channel labels for search. requestChannelData seeds a fixed first entry, then
 * requests the channel list for the given epg id through HttpRequest. The success callback appends
 * the returned items, drops every entry whose isSearchSubject is 0, and posts message 201 to the
 * handler. The label list exists only after requestChannelData has run, so requestChannelList must
 * not be called before it.
 */
package cn.braletor.ott.app.search.mvp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.braletor.ott.bean.NavigationItemBean;
import cn.braletor.ott.bean.SubjectListBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.SimpleHttpResponseListener;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Lg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchChannelPresenter extends BasePresenterImpl<BaseView.ChannelView> implements BasePresenter.SearchChannelPresenter {

    private String epgid;

    private List<NavigationItemBean> labelList;

    /**
     * Handler(Callback) binds to the constructing thread's Looper, so messages posted from the
     * network callback are handled on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            }
            return false;
        }
    });


    public SearchChannelPresenter(BaseView.ChannelView view) {
        super(view);
    }


    /**
     * 请求channel
     */
    @Override
    public void requestChannelData(String epgid) {
        // A fresh list on each call keeps repeated requests from piling up earlier channels; epgid
        // is stored for requestChannelList.
        this.epgid = epgid;
        labelList = new ArrayList<>();
        NavigationItemBean itemBean=new NavigationItemBean();
        itemBean.setName("全部");
        itemBean.setSubjectId(0);
        // isSearchSubject is 1, so the seed entry survives the filter after the response.
        itemBean.setIsSearchSubject(1);
        labelList.add(itemBean);
        requestChannelList();
    }

    private void requestChannelList() {
        HttpRequest.getInstance().excute("getChannelList",
                new Object[]{BaseApplication.epgUrl, epgid, 86400,
                        new SimpleHttpResponseListener<SubjectListBean>() {
                            @Override
                            public void onSuccess(SubjectListBean channellistBean) {
                                // A null response leaves only the seed entry and sends no message.
                                if (channellistBean == null) {
                                    Lg.e("TAG", "getChannelList response parse to entity failed , data is invalid !!!");
                                    return;
                                }
                                if (channellistBean.getData() != null) {
                                    labelList.addAll(channellistBean.getData());
                                }
                                // Iterator.remove allows removal while iterating, which a for-each
                                // loop would not. For example, [seed(1), A(1), B(0)] becomes
                                // [seed, A].
                                Iterator<NavigationItemBean> iterator = labelList.iterator();
                                while (iterator.hasNext()) {
                                    NavigationItemBean itemBean = iterator.next();
                                    if (itemBean.getIsSearchSubject() == 0) {
                                        iterator.remove();
                                    }
                                }
                                // Sent only after filtering, so whoever handles 201 sees the final
                                // list.
                                handler.sendEmptyMessage(201);

                            }

                            @Override
                            public void onError(String msg) {
                                // Errors are only logged; no message is sent.
                                Log.e("TAG", "getChannelList onError , " + (msg == null ? "" : msg));
                            }
                        }});
    }

}
