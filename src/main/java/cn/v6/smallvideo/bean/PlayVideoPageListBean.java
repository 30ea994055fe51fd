package cn.v6.smallvideo.bean;

/**
 * 视频页信息里的短视频数据，页面没有读取其中的字段
 */
public class PlayVideoPageListBean {
}
