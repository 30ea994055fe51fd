/*
 * A BaseEvent subclass that is also Serializable and carries one PrivateIntimacyLevelBean given at
 * construction. Serializing an instance with a non-null bean needs that bean's class to be
 * serializable too.
 */
package cn.v6.im6moudle.event;

import cn.v6.im6moudle.bean.PrivateIntimacyLevelBean;

import com.common.bus.BaseEvent;

import java.io.Serializable;

/**
 * 更新 悄悄话 亲密度信息
 */
public class PrivateChatIntimacyLevelEvent extends BaseEvent implements Serializable {

    private PrivateIntimacyLevelBean bean;

    public PrivateChatIntimacyLevelEvent(PrivateIntimacyLevelBean bean) {
        this.bean = bean;
    }

    public PrivateIntimacyLevelBean getBean() {
        return bean;
    }
}
