/*
 * Payload of SmallVideoZanStatusRequest's response; the like flag is kept as a string, not a
 * boolean.
 */
package cn.v6.smallvideo.bean;

/**
 * 点赞状态，iszan 为 "1" 表示已赞
 */
public class ZanStatusBean {
    private String iszan;

    public String getIszan() {
        return iszan;
    }
}
