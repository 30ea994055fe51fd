/*
 * Bundles one FloatInfoBean and one BottomInfoBean. Each is readable only through its getter and
 * is null when absent.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 大厅的浮层和底部活动
 */
public class HallFloatInfoBean implements Serializable {
    private FloatInfoBean floatBean;
    private BottomInfoBean bottomBean;

    public FloatInfoBean getFloatBean() {
        return floatBean;
    }

    public BottomInfoBean getBottomBean() {
        return bottomBean;
    }
}
