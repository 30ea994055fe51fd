/*
 * Carries a video's comment count; CommentListNumEngine overwrites vid with the reply tag after
 * parsing.
 */
package cn.v6.smallvideo.bean;

/**
 * 短视频评论数量
 */
public class CommentNumBean {
    private String vid;
    private int plnum;

    public int getPlnum() {
        return plnum;
    }

    public String getVid() {
        return vid;
    }

    public void setPlnum(int plnum) {
        this.plnum = plnum;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
