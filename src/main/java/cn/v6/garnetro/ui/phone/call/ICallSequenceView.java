package cn.v6.garnetro.ui.phone.call;

import android.content.DialogInterface;

import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.bean.RadioMICListBean;

import java.util.List;

public interface ICallSequenceView {

	void setApplyCallVisibility(int visibility);

	void showCallSequenceDialog();

	void dismissCallSequenceDialog();

	void updateCallList(List<CallSequenceBean> callList);

	void showTopView(CallSequenceBean CallSequenceBean);
	
	void clearAnimStatus();
	
	void setCallSequenceDialogDismissListener(DialogInterface.OnDismissListener listener);

	void updateRadioOnLineMicList(List<RadioMICListBean.RadioMICContentBean> onLineMicList);
}
