/*
 * Event with public mutable fields that the sender fills directly; BOTTOM is a shared key.
 */
package cn.v6.garnetro.event;

import cn.v6.garnetro.bean.BottomInfoBean;

/**
 * 大厅底部浮层：url为浮层图片的本地路径，为空时隐藏
 */
public class HallFloatEvent {
    public static final String BOTTOM = "bottom";

    public String url;
    public BottomInfoBean bottomBean;
}
