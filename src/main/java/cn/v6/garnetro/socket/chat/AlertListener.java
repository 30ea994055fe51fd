/*
 * Single-method callback that passes an alert's content bean to implementers.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.MessageAlertBean;

public interface AlertListener {

    public void onReceiveAlertMessage(MessageAlertBean.ContentBean  contentBean);
}
