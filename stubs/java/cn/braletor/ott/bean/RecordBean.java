// Stand-in for the host's shared bean cn.braletor.ott.bean.RecordBean: a programme saved in a
// local history, keyed by vid.
package cn.braletor.ott.bean;

public class RecordBean {
    private String action;
    private String epgId;
    private long vid;
    private String vname;
    private String no;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
