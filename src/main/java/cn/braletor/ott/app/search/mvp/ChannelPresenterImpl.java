/*
 * Builds a channel list for a search keyword. It seeds the list with a fixed entry of subject id 0
 * and asks HttpRequest for the channel list with the keyword. When a reply arrives, it appends the
 * returned items, removes entries whose search flag is 0, then sends message 201 to its handler.
 * The navigationItems field holds the list and is replaced on each requestChannelData call.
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

public class ChannelPresenterImpl extends PresenterBase<BaseView.ChannelView> implements BasePresenter.SearchChannelPresenter {

    /**
     * This Handler is built with no Looper argument, so it runs on the looper of the thread that
     * builds the presenter. Its callback returns false for every message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });
    private String keyword;
    private List<NavigationItemBean> navigationItems;

    public ChannelPresenterImpl(BaseView.ChannelView view) {
        super(view);
    }

    @Override
    public void requestChannelData(String keyword) {
        this.keyword = keyword;
        navigationItems = new ArrayList<>();
        NavigationItemBean defaultAll = new NavigationItemBean();
        defaultAll.setName("全部");
        defaultAll.setSubjectId(0);
        // Search flag 1 keeps this seed entry past the filter below, so it stays first in the
        // list.
        defaultAll.setIsSearchSubject(1);
        navigationItems.add(defaultAll);
        loadChannelList();
    }

    private void loadChannelList() {
        // The callback captures this list, so a reply fills the list made by the call that sent
        // it, even if a later requestChannelData has already assigned a new one.
        final List<NavigationItemBean> items = navigationItems;
        HttpRequest.getInstance().excute("getChannelList",
                new Object[]{BaseApplication.epgUrl, keyword, 86400, new SimpleHttpResponseListener<SubjectListBean>() {

            public void onSuccess(SubjectListBean response) {
                handleChannelList(response);
            }

            @Override
            public void onError(String msg) {
                Log.e("TAG", "getChannelList onError , " + (msg == null ? "" : msg));

            }

            public void handleChannelList(SubjectListBean response) {
                // A null reply stops here: no filter runs and no message is sent.
                if (response == null) {
                    Lg.e("TAG", "getChannelList response parse to entity failed , data is invalid !!!");
                    return;
                }
                if (response.getData() != null) {
                    items.addAll(response.getData());
                }

                // drop channels that are not searchable
                Iterator<NavigationItemBean> iter = items.iterator();
                while (iter.hasNext()) {
                    NavigationItemBean item = iter.next();
                    if (item.getIsSearchSubject() == 0) {
                        iter.remove();
                    }
                }
                handler.sendEmptyMessage(201);
            }
        }});
    }
}
