/*
 * Implemented by whoever handles name taps; chat styles pass one to NoLineClickSpan.
 */
package cn.v6.chat.callback;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 公聊中点击用户名的回调：被点的用户和所点的文字
 */
public interface SetClickableSpanListener {

    void setClickableSpan(UserInfoBean userInfoBean, String content);
}
