/*
 * Holds one NewMessageDisplayBean passed to the constructor and exposes it read-only. It has the
 * same shape as NewMessageNoticeShowEvent but is a separate class.
 */
package cn.v6.im6moudle.event;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;

/**
 * 收到新消息展示的通知
 */
public class NewMessageShowEvent {

    private NewMessageDisplayBean displayBean;

    public NewMessageShowEvent(NewMessageDisplayBean displayBean) {
        this.displayBean = displayBean;
    }

    public NewMessageDisplayBean getDisplayBean() {
        return displayBean;
    }

}
