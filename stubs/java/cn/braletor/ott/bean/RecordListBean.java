// Stand-in for the host's shared bean cn.braletor.ott.bean.RecordListBean: the JNI layer's answer
// to getLocalDataList.
package cn.braletor.ott.bean;

import java.util.List;

public class RecordListBean {
    private List<RecordBean> videoCollectList;

    public List<RecordBean> getVideoCollectList() {
        return videoCollectList;
    }

    public void setVideoCollectList(List<RecordBean> videoCollectList) {
        this.videoCollectList = videoCollectList;
    }
}
