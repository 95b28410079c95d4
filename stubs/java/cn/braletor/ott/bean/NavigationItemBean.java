// Stand-in for the host's shared bean cn.braletor.ott.bean.NavigationItemBean: a hot word or a
// channel as the EPG lists it.
package cn.braletor.ott.bean;

public class NavigationItemBean {
    private String name;
    /**
     * The initials of the name's pinyin, the form the keyboards type.
     */
    private String pysx;
    private int subjectId;
    private int isSearchSubject;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPysx() {
        return pysx;
    }

    public void setPysx(String pysx) {
        this.pysx = pysx;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getIsSearchSubject() {
        return isSearchSubject;
    }

    public void setIsSearchSubject(int isSearchSubject) {
        this.isSearchSubject = isSearchSubject;
    }
}
