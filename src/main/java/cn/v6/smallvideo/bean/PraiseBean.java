/*
 * Pairs a video ID with its like count as text. PraiseVideoEngine builds it from the reply tag and
 * the parsed starsNum.
 */
package cn.v6.smallvideo.bean;

/**
 * minivideo-zan.php接口的结果实体类
 * 视频点赞 starsNum 点赞数
 */
public class PraiseBean {
    /**
     * There is no no-argument constructor, so both values must be given at creation.
     */
    public PraiseBean(String vid, String starsNum) {
        this.vid = vid;
        this.starsNum = starsNum;
    }

    private String vid;
    private String starsNum;

    public String getStarsNum() {
        return starsNum;
    }

    public String getVid() {
        return vid;
    }

    public void setStarsNum(String starsNum) {
        this.starsNum = starsNum;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
