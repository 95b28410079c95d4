// Stand-in for the host's shared bean cn.braletor.ott.bean.SubjectListBean: the EPG's answer to
// getHotword and getChannelList.
package cn.braletor.ott.bean;

import java.util.List;

public class SubjectListBean {
    private List<NavigationItemBean> data;

    public List<NavigationItemBean> getData() {
        return data;
    }

    public void setData(List<NavigationItemBean> data) {
        this.data = data;
    }
}
