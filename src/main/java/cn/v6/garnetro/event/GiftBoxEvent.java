/*
 * Mutable event naming the gift recipient; the user stays null until setUserInfoBean is called.
 */
package cn.v6.garnetro.event;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 打开礼物盒，向userInfoBean送礼
 */
public class GiftBoxEvent {
    private UserInfoBean userInfoBean;

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }
}
