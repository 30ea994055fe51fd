package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;

import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;

public interface ICallSequence {
	// 视频聊天
	static final int CALL_TYPE_VODIO = 0;
	// 电台
	static final int CALL_TYPE_RADIO = 1;

	// 连麦的身份，申请者
	static final int CALLIDENTITY_APPLY = 0;
	// 连麦的身份，接受连麦者（被连麦者，如果是视频，肯定为主播）
	static final int CALLIDENTITY_ACCPTE = 1;
	
	// 设置连麦管理类的回调
	void setCallSequenceCallBack(CallSequenceCallBack callSequenceCallBack);

	// 获取连麦麦序
	void getCallSequence();

	// 申请连麦
	void applyCall();

	// 同意连麦
	void agreeCall(String targetUid);
	
	// 拒绝连麦
	void refuseCall(String targetUid);
	
	// 取消连麦
	void cancleCall(String targetUid);

	// 结束连麦
	void finishCall();

	// 向指定主播申请连麦
	void applyCallForAnchor(Activity activity,String anchorNo,boolean isFaceAnchor);

	// 登录用户是否在麦序中（非申请中）
	boolean isLoginUserOnline();
	
	void onClickDownCall(String label, String uid);

	int getCallType();

	int getCallIdentity();

	void addCallSocketListener();

	void removeSocketListener();

	void changeVoiceSound(RadioMICListBean.RadioMICContentBean radioMICContentBean);

	RoomActivityBusinessable getRoomActivityBusinessable();

	boolean isChatSocketMsgEnable();
}
