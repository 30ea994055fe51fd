/*
 * A BaseEvent subclass that carries an AnchorGroupInfoBean. It has no constructor argument, so the
 * bean stays null until setmAchorGroupInfoBean is called.
 */
package cn.v6.im6moudle.event;

import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;

import com.common.bus.BaseEvent;

public class IM6ChangeAnchorInfoEvent extends BaseEvent {

    private AnchorGroupInfoBean anchorGroupInfo;

    public AnchorGroupInfoBean getmAchorGroupInfoBean() {
        return anchorGroupInfo;
    }

    public void setmAchorGroupInfoBean(AnchorGroupInfoBean anchorGroupInfo) {
        this.anchorGroupInfo = anchorGroupInfo;
    }
}
