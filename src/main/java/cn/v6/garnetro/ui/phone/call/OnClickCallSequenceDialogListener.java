package cn.v6.garnetro.ui.phone.call;

import cn.v6.garnetro.bean.RadioMICListBean;

public interface OnClickCallSequenceDialogListener {
	// 申请连麦
	void onClickApplyCall();
	
	// 拒绝连麦
	void onClickRefuseCall(String targetUid);
	
	// 结束连麦
	void onClickFinishCall();

	void changeVoiceSound(RadioMICListBean.RadioMICContentBean radioMICContentBean);

	void onClickDownCall(String label, String uid);

	void showUserInfoDialog(String uid);
}
