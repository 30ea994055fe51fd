/*
 * Plain holder of three public string fields, read and written directly.
 */
package cn.v6.smallvideo.bean;

/**
 * 评论所属的ID、其所有者uid和视频ID
 */
public class MessageId {
    public String mesId;
    public String uid;
    public String vid;
}
