package cn.v6.garnetro.ui.phone.call;

import cn.v6.garnetro.bean.CallInvitationBean;
import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.bean.CallUserInfoBean;
import cn.v6.garnetro.bean.RadioMICListBean;

import java.util.List;

public interface CallSequenceCallBack {
	// 获取麦序
	void updateCallSequence(List<CallSequenceBean> callList);

	// 更新麦上用户信息
	void updateOnlineUser(CallSequenceBean CallSequenceBean);

	// 更新当前用户的连麦状态
	void updateUserCallStatus(String callType);

	// 点击你已上麦布局，显示麦序框
	void onClickSeatOfSex();

	//更新你已上麦的位置
	void updateRadioOnLineMicList(List<RadioMICListBean.RadioMICContentBean> onLineMicList);
	
	// 显示接受视频通話的dialog
	void showAcceptVideoCallDialog(CallInvitationBean callInvitationBean);

	// 显示取消视频通話的dialog
	void showCancleVideoCallDialog(CallUserInfoBean callUserInfoBean);

	//隐藏接受视频通話或者取消视频通話的dialog
	void dismissVideoCallOperationDialog();

	/**
	 * 当前用户的连麦状态，没连麦，申请连麦中，连麦中
	 */
	static final String CALLSTATUS_NONE = "0";
	static final String CALLSTATUS_APPLYING = "1";
	static final String CALLSTATUS_CALL = "2";
}
