/*
 * Room display data: uid, pospic, and a background whose only value is appimg.
 */
package cn.v6.multivideo.bean;

public class VideoLoveRoomBean {
    private String uid;
    private String pospic;
    private BackgroundBean background;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPospic() {
        return pospic;
    }

    public void setPospic(String pospic) {
        this.pospic = pospic;
    }

    public BackgroundBean getBackground() {
        return background;
    }

    /**
     * Read-only, unlike the outer bean, where uid and pospic have setters. The background
     * reference itself also has no setter.
     */
    public static class BackgroundBean {
        private String appimg;

        public String getAppimg() {
            return appimg;
        }
    }
}
