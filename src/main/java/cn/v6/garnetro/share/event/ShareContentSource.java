/*
 * Groups the four strings that describe a share: type, page, uid and vid. The constructor sets all
 * four at once, and each can later be replaced through its setter. Nothing here checks them for
 * null or empty values.
 */
package cn.v6.garnetro.share.event;

/**
 * 分享内容所用到的四个参数
 */

public class ShareContentSource {

    /**
     * 分享的类型
     */
    private String type;

    /**
     * 分享的页面
     */
    private String page;

    /**
     * uid
     */
    private String uid;

    /**
     * 视频分享，vid
     */
    private String vid;

    /**
     * Stores the values as given in the order type, page, uid, vid; since all four are Strings, a
     * caller that swaps two of them gets no compile error.
     */
    public ShareContentSource(String type, String page, String uid, String vid) {
        this.type = type;
        this.page = page;
        this.uid = uid;
        this.vid = vid;
    }

    public String getPage() {
        return page;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
