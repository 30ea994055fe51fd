/*
 * Base popup for room upgrade messages. Subclasses supply show, and deliver reposts the message to
 * the user's feed through a RetransmitEngine. The popup sizes itself to its content, and the
 * engine callback only logs the outcome.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomUpgradeMsg;
import cn.v6.garnetro.engine.RetransmitEngine;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

abstract public class UpgradeWindow extends PopupWindow {
	public UpgradeWindow(Context context) {
		super(context);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	abstract public void show(RoomUpgradeMsg msg);

	/**
	 * Created with each window. Its callback logs failure codes, server error info and the alias
	 * of the reposted item, and gives the user no feedback.
	 */
	private RetransmitEngine retransmitEngine = new RetransmitEngine(new RetransmitEngine.CallBack() {

		@Override
		public void error(int failCode) {
			LogUtils.d("upgrade", "error code:" + failCode);
		}

		@Override
		public void handleErrorInfo(String errorCode, String errorMsg) {
			LogUtils.d("upgrade", "error flag:" + errorCode + " ;content:" + errorMsg);

		}

		@Override
		public void result(WeiBoListMsgBean weiBoListMsgBean) {
			LogUtils.d("upgrade", weiBoListMsgBean.getAlias());
		}
	});

	/**
	 * A null message is ignored, so saveAndroid7 always gets a message.
	 */
	public void deliver(RoomUpgradeMsg msg) {
		if (msg == null) {
			return;
		}

		saveAndroid7(msg);
	}

	/**
	 * 转发升级消息，未登录时提示登录
	 */
	private void saveAndroid7(RoomUpgradeMsg msg) {
		// With no logged-in user it shows a login-required toast and sends nothing. Otherwise it
		// formats the congratulation text with the message name and reposts it with the message
		// id, two fixed "0" arguments, the user id and the stored encpass.
		UserBean loginUserInfo = UserInfoUtils.getUserBean();
		if (loginUserInfo == null) {
			ToastUtils.showToast(ContextHolder.getContext().getString(R.string.tip_this_function_need_login));
			return;
		}
		String encpass = Provider.readEncpass();
		String content = ContextHolder.getContext().getString(R.string.congratulation_upgrade, msg.getName());

		retransmitEngine.retransmitBlog(
				msg.getMsgid(),
				content, "0",
				"0", loginUserInfo.getId(),
				encpass);

	}
}
