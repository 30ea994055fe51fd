/*
 * Event carrying the user bean clicked for a public chat; the bean is fixed at construction with
 * no setter.
 */
package cn.v6.multivideo.event;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

import com.common.bus.BaseEvent;

/**
 * Description:点击公聊的用户 事件
 */
public class ClickPublickChatEvent extends BaseEvent {

    private UserInfoBean bean;

    public ClickPublickChatEvent(UserInfoBean bean){
        this.bean = bean;
    }

    public UserInfoBean getBean() {
        return bean;
    }
}
