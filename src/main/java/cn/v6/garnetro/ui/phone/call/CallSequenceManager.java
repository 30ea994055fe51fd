package cn.v6.garnetro.ui.phone.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallInvitationBean;
import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.bean.CallUserInfoBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ImprovedDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.CallPreviewDialog;
import cn.v6.garnetro.widgets.phone.MessageOperationDialog;

import java.util.List;

public class CallSequenceManager implements OnClickCallSequenceDialogListener {
	private ICallSequence callSequence;
	private Activity activity;
	private DialogUtils dialogUtils;
	private RoomFragmentBusinessable roomFragmentBusinessable;
	private CallAnchorDialog callAnchorDialog;
	private RadioCallSeatOfSexDialog radioSeatOfSexDialog;
	private RadioCallSequenceDialog radioCallSequenceDialog;
	private VideoCallSequenceDialog videoCallSequenceDialog;
	private MessageOperationDialog messageOperationDialog;
	private CallPreviewDialog callPreviewDialog;
	private EventObserver eventObserver;
	private CallInvitationBean callInvitation;
	//标记是否由结束连麦按钮触发（为false时确认结束后退出房间）
	private boolean finishingCall = false;

	private ICallSequenceView sequenceView;

	public void addSocketListener()
	{
		callSequence.addCallSocketListener();
	}

	public CallSequenceManager(Activity hostActivity, ICallSequence callSequenceImpl, RoomFragmentBusinessable roomFragmentBusinessable) {
		this.activity = hostActivity;
		this.callSequence = callSequenceImpl;
		this.roomFragmentBusinessable = roomFragmentBusinessable;

		initDialogs();
		
		callSequence.setCallSequenceCallBack(new CallSequenceCallBack() {

			@Override
			public void updateUserCallStatus(String callStatus) {
				if (activity != null && !activity.isFinishing()) {
					if (sequenceView != null) {
						int callType = callSequence.getCallType();
						int applyVisibility = View.GONE;
						if(callType == ICallSequence.CALL_TYPE_RADIO){
							//电台连麦
							if(callSequence.getCallIdentity() == ICallSequence.CALLIDENTITY_APPLY){
								applyVisibility = CallSequenceCallBack.CALLSTATUS_NONE.equals(callStatus)?View.VISIBLE:View.GONE;
							}
						}else {
							//视频连麦
							applyVisibility = CallSequenceCallBack.CALLSTATUS_NONE.equals(callStatus)?View.VISIBLE:View.GONE;
						}
						sequenceView.setApplyCallVisibility(applyVisibility);
					}
				}
			}

			@Override
			public void updateOnlineUser(CallSequenceBean CallSequenceBean) {
				if (activity != null && !activity.isFinishing()) {
					if (sequenceView != null) {
						sequenceView.showTopView(CallSequenceBean);
					}
				}
			}

			@Override
			public void updateCallSequence(List<CallSequenceBean> callList) {
				if (activity != null && !activity.isFinishing()) {
					updateCallList(callList);
				}
			}

			@Override
			public void onClickSeatOfSex() {
				showCallSequence();
			}

			@Override
			public void showCancleVideoCallDialog(CallUserInfoBean callUserInfoBean) {
				if (activity != null && !activity.isFinishing()) {
					if (callUserInfoBean == null) {
						return;
					}
					showOperationDialog(callUserInfoBean.getAlias(),
							callUserInfoBean.getRid(),
							callUserInfoBean.getUid(),
							4);
				}
			}

			@Override
			public void showAcceptVideoCallDialog(CallInvitationBean callInvitationBean) {
				if (activity != null && !activity.isFinishing()) {
					callInvitation = callInvitationBean;

					showOperationDialog(callInvitationBean.getAlias(),
							callInvitationBean.getRid(),
							callInvitationBean.getUid(),
							3);
				}
			}

			@Override
			public void dismissVideoCallOperationDialog() {
				if (activity != null && !activity.isFinishing()) {
					dismissMessageOperationDialog();
				}
			}

			@Override
			public void updateRadioOnLineMicList(List<RadioMICListBean.RadioMICContentBean> onLineMicList) {
				if (activity != null && !activity.isFinishing() && sequenceView != null) {
					sequenceView.updateRadioOnLineMicList(onLineMicList);
				}
			}
		});
		
		attachBackgroundListener();
	}

	private void detachBackgroundListener() {
		EventManager.getDefault().detach(eventObserver, ToAppBackgroundEvent.class);
	}

	public void changeVoiceSound(RadioMICListBean.RadioMICContentBean radioMICContentBean) {
		callSequence.changeVoiceSound(radioMICContentBean);
	}

	public void checkCallStatus() {
		LogUtils.e("closeroom", "mICallSequence==" + this.callSequence);
		if (callSequence.isLoginUserOnline()) {
			LogUtils.e("closeroom", "mICallSequence.isLoginUserOnline()");
			showStopCallDialog();
		} else {
			LogUtils.e("closeroom", "finishActivity()");
			// 直接退出房间
			finishRoomIfNeeded();
		}
	}

	public void clickCall() {
		if (callSequence == null) {
			return;
		}

		if (ICallSequence.CALL_TYPE_RADIO == callSequence.getCallType()) {
			RadioActivityBusiness radioActivityBusiness = null;
			RadioCallSequence radioCallSequence = null;
			if ((callSequence.getRoomActivityBusinessable() instanceof RadioActivityBusiness) && callSequence.getRoomActivityBusinessable() != null) {
				radioActivityBusiness = ((RadioActivityBusiness) callSequence.getRoomActivityBusinessable());
			}
			if (callSequence instanceof RadioCallSequence) {
				radioCallSequence = ((RadioCallSequence) callSequence);
			}
			if (!(ICallSequence.CALLIDENTITY_APPLY == callSequence.getCallIdentity()) || (radioCallSequence == null) || radioCallSequence.isLoginUserInCallsequence() || radioCallSequence.isLoginUserOnline()) {
				showCallSequence();
			} else {
				if (radioActivityBusiness != null && radioActivityBusiness.isBlindDateType()) {
					showSeatOfSexDialog();
				} else {
					callSequence.applyCall();
					showCallSequence();
				}
			}
		} else {
			showCallSequence();
		}

	}

	public void dismissCallSequenceDialog() {
		if (sequenceView != null) {
			sequenceView.dismissCallSequenceDialog();
		}
	}

	public void dismissMessageOperationDialog() {
		if (messageOperationDialog != null && messageOperationDialog.isShowing()) {
			messageOperationDialog.dismiss();
		}
	}

	@Override
	public void onClickApplyCall() {
		switch (callSequence.getCallType()) {
			case ICallSequence.CALL_TYPE_VODIO:
				if (ICallSequence.CALLIDENTITY_ACCPTE == callSequence.getCallIdentity()) {
					callAnchorDialog.showDialog();
				} else {
					// 观众
					showCallPreview();
				}
				break;
			case ICallSequence.CALL_TYPE_RADIO:
				callSequence.applyCall();
				break;
		}
	}

	@Override
	public void onClickDownCall(String label, String uid) {
		callSequence.onClickDownCall(label, uid);
	}

	@Override
	public void onClickFinishCall() {
		finishingCall = true;
		showStopCallDialog();
	}

	@Override
	public void onClickRefuseCall(String uid) {
		if (ICallSequence.CALL_TYPE_RADIO == callSequence.getCallType()) {
			callSequence.refuseCall(uid);
		} else {
			showRefuseDialog(uid);
		}
	}

	@Override
	public void showUserInfoDialog(String uid){
		if(roomFragmentBusinessable != null) {
			roomFragmentBusinessable.getUserInfoDialog().show(uid);
		}
	}

	public void onDestroy() {
		if (null != callPreviewDialog) {
			callPreviewDialog.onDestroy();
			callPreviewDialog = null;
		}
		this.dismissCallSequenceDialog();
		if (videoCallSequenceDialog != null) {
			videoCallSequenceDialog.onDestroy();
		}
		videoCallSequenceDialog = null;
		radioCallSequenceDialog = null;
		if (null != callAnchorDialog) {
			callAnchorDialog.onDestroy();
		}
		callAnchorDialog = null;
		callSequence = null;
		sequenceView = null;
		dialogUtils = null;
		this.activity = null;
		detachBackgroundListener();
		roomFragmentBusinessable=null;
	}
	
	public void removeSocketListener()
	{
		callSequence.removeSocketListener();
	}
	
	private void showRefuseDialog(final String uid) {
		if (TextUtils.isEmpty(uid)) {
			return;
		}
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(activity);
		}
		final boolean[] checked = new boolean[]{false};
		dialogUtils.createLeftMessageWithTwoButtonsContainCheckbox(987, "提示", "确定要拒绝此人的连麦申请！",
				"取消", "确定", "加入连麦黑名单", R.drawable.black_checkbox_selector,
				new DialogUtils.DialogListener() {

					@Override
					public void positive(int buttonId) {
						if (checked[0]) {
							//发送socket进黑名单
							sendBadUserMessage(uid);
						}
						callSequence.refuseCall(uid);
					}

					@Override
					public void negative(int buttonId) {

					}
				}, new ImprovedDialog.ImprovedDialogCheckboxListener() {

					@Override
					public void onClickCheckbox(boolean isChecked) {
						checked[0] = isChecked;
					}
				}).show();
	}

	private void showCallPreview() {
		if (callSequence == null) {
			return;
		}
		callPreviewDialog = new CallPreviewDialog(activity, callSequence);
		callPreviewDialog.show();
	}

	private void showCallSequence() {
		if (callSequence != null) {
			callSequence.getCallSequence();
		}

		if (sequenceView != null) {
			sequenceView.showCallSequenceDialog();
		}
	}

	private void showStopCallDialog() {
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(activity);
		}

		int messageId = R.string.tip_live_stop_call;
		if (callSequence.getCallType() != ICallSequence.CALL_TYPE_VODIO) {
			messageId = R.string.tip_radio_stop_call;
		}

		dialogUtils.createConfirmDialog(1,
				activity.getResources().getString(R.string.InfoAbout),
				activity.getResources().getString(messageId),
				activity.getResources().getString(R.string.tip_live_stop_call_sure),
				activity.getResources().getString(R.string.tip_live_stop_call_cancle),
				new DialogUtils.DialogListener() {

					@Override
					public void positive(int buttonId) {
						finishingCall = false;
					}

					@Override
					public void negative(int buttonId) {
						if (callSequence != null) {
							callSequence.finishCall();
						}
						ToastUtils.showToast("已经申请退出连麦");
						if (sequenceView != null) {
							sequenceView.clearAnimStatus();
						}
						if (!finishingCall) {
							finishRoomIfNeeded();
						}
						finishingCall = false;
					}
				}).show();
	}

	private void showSeatOfSexDialog() {
		if (radioSeatOfSexDialog == null) {
			radioSeatOfSexDialog = new RadioCallSeatOfSexDialog(activity, (RadioCallSequence) callSequence);
		}
		radioSeatOfSexDialog.showDialog();
	}

	private void initDialogs() {

		callAnchorDialog = new CallAnchorDialog(activity, callSequence);
		if (ICallSequence.CALL_TYPE_RADIO == callSequence.getCallType()) {
			radioSeatOfSexDialog = new RadioCallSeatOfSexDialog(activity, (RadioCallSequence) callSequence);
			radioCallSequenceDialog = new RadioCallSequenceDialog(activity, callSequence);
			radioCallSequenceDialog.setOnClickCallSequenceDialogListener(this);
			sequenceView = radioCallSequenceDialog;
		} else if (callSequence.getCallType() == ICallSequence.CALL_TYPE_VODIO) {
			videoCallSequenceDialog = new VideoCallSequenceDialog(activity, callSequence);
			videoCallSequenceDialog.setOnClickCallSequenceDialogListener(this);
			sequenceView = videoCallSequenceDialog;
		}
	}

	public void setCallSequenceDialogDismissListener(DialogInterface.OnDismissListener onDismissListener)
	{
		sequenceView.setCallSequenceDialogDismissListener(onDismissListener);
	}

	private void applyCallForAnchor(String anchorNo) {
		callSequence.applyCallForAnchor(activity, anchorNo,false);
	}

	private void attachBackgroundListener() {
		eventObserver = new EventObserver() {
			@Override
			public void onEventChange(Object object, String event) {
				if (object instanceof ToAppBackgroundEvent) {
					CallSequenceManager.this.dismissCallSequenceDialog();
				}
			}
		};
		EventManager.getDefault().attach(eventObserver, ToAppBackgroundEvent.class);
	}

	private void updateCallList(List<CallSequenceBean> callList) {
		CallSequenceBean sequenceBeanCopy = null;
		for (CallSequenceBean sequenceBean : callList) {
			if (sequenceBean.getUid().equals(UserInfoUtils.getLoginUID())) {
				sequenceBeanCopy = sequenceBean;
			}
		}
		if (sequenceBeanCopy != null) {
			callList.remove(sequenceBeanCopy);
			callList.add(0, sequenceBeanCopy);
			if (sequenceView != null) {
				sequenceView.setApplyCallVisibility(View.GONE);
			}
		}
		if (sequenceView != null) {
			sequenceView.updateCallList(callList);
		}
	}
	/**
	 * 发送踢人聊天消息
	 */
	private void sendBadUserMessage(String uid) {
		if (callSequence.isChatSocketMsgEnable()) {
			ChatMsgSocket chatSocket = callSequence.getRoomActivityBusinessable().getChatSocket();
			if (chatSocket == null) {
				return;
			}

			chatSocket.sendRoomAddBadUser(uid);
		}
	}

	private void finishRoomIfNeeded() {
		if(roomFragmentBusinessable!=null)
			roomFragmentBusinessable.finishRoom();
	}

	@SuppressLint("NewApi")
	private void showOperationDialog(final String alias, final String rid, final String uid, final int type) {
		final VideoCallsequence callsequence;
		//如果当前的callSequence是视频连麦的话，转换成VideoCallsequence
		if(callSequence instanceof VideoCallsequence){
			callsequence = (VideoCallsequence) callSequence;
		}else {
			//不是则置空
			callsequence = null;
		}

		if (messageOperationDialog == null) {
			messageOperationDialog = new MessageOperationDialog(activity,new MessageOperationDialog.OnClickOperationListener() {
				// 取消
				@Override
				public void onClickCancel(int type, String alias, String uid) {
					if (null == callsequence) {
						return;
					}
					if (type == 3) {
						callsequence.sendCallRefuseInvite(uid);
					}
				}

				@Override
				public void onClickOK(int type, String alias, String uid) {
					if (null == callsequence) {
						return;
					}

					if (type == 3) {
						if (callInvitation == null) {
							return;
						}
						String ispk = callInvitation.getIspk();
						callsequence.sendCallAcceptInvite(uid, ispk);
					}
				}

				@Override
				public void onClickOnlyCancel(String uid) {
					if (null == callsequence) {
						return;
					}
					callsequence.sendCallCancelInvite(uid);

				}

				@Override
				public void onClickOnlyOK(String anchorNo) {
					applyCallForAnchor(anchorNo);

				}
			}, callSequence.getRoomActivityBusinessable());
		}
		messageOperationDialog.setStyle(type);
		if (type == 4) {
			messageOperationDialog.initCountDownTime();
		}
		if (type != 5) {
			messageOperationDialog.setData(alias, rid, uid, ((VideoCallsequence) callSequence).isAnchorApply());
		}
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			messageOperationDialog.show();
		}
	}
}
