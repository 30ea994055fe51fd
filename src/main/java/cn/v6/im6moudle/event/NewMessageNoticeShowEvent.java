/*
 * An event that wraps a NewMessageDisplayBean given at construction. It exposes only a getter, so
 * the reference cannot be replaced afterwards.
 */
package cn.v6.im6moudle.event;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;

/**
 * 收到新消息展示的通知
 */
public class NewMessageNoticeShowEvent {

    private NewMessageDisplayBean displayBean;

    public NewMessageNoticeShowEvent(NewMessageDisplayBean displayBean) {
        this.displayBean = displayBean;
    }

    public NewMessageDisplayBean getDisplayBean() {
        return displayBean;
    }

}
