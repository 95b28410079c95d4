/*
 * Carries one programme's identity, display data and launch route as nullable strings, set and
 * read only through its getters and setters. HotPanelTest shows where these values end up: the URI
 * the screen starts for an opened item carries epgId, contentId, action, the p1 to p3 values of
 * actionParams, actionUrl and sid as its query parameters.
 */
package cn.braletor.ott.app.search.entity;

/**
 * One programme as the EPG lists it: a search result, a 猜你喜欢 or a 大家都在搜 item.
 */
public class ContentBean {
    /**
     * In the tests' first 猜你喜欢 item this is 1001, which the started URI carries as contentId=1001.
     */
    private String contentId;
    private String displayName;
    private String img;
    private String contentType;
    private String epgId;
    private String sid;
    private String action;
    /**
     * JSON text with the route's parameters p1, p2 and p3.
     */
    private String actionParams;
    /**
     * Goes into the started URI URL-encoded, so vod/1001.m3u8 appears as vod%2F1001.m3u8.
     */
    private String actionUrl;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionParams() {
        return actionParams;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
