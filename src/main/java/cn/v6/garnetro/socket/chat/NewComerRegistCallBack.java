/*
 * Single-method callback that passes one newcomer registration bean to implementers.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.NewComerRegistBean;

public interface NewComerRegistCallBack {
	
	/** 新用户报名-接收报名信息 */
	public void onReceive(NewComerRegistBean bean);

}
