/*
 * Room gift box dialog built on BaseGiftBoxDialog: it picks who receives a gift, sends gifts and
 * red packets over the room chat socket, pops up a gift description, overlays a first-use guide
 * and shows the user's red-packet count. The constructor registers a RedPresenter, which calls
 * back into updateRed and updateRedTm. initSubView binds the views, then initSubUserInfo reads the
 * room info to set mIsShowRoom and fill the receiver list, putting the mic-1 user at the head.
 * updateOnlineAnchor keeps that head entry in step with mic changes through the single shared
 * mic1UserInfo object and micBean. sendGift resolves the chat socket, sends to the target in
 * mUserManager, then closes the dialog.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.giftbox.adapter.GiftBoxPageAdapter2;
import cn.v6.giftbox.bean.BoxParams;
import cn.v6.giftbox.utils.GiftBoxUtils;
import cn.v6.giftbox.view.GiftBoxReceiveView;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ChatMicBean;
import cn.v6.garnetro.bean.RedInfoBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.presenter.RedPresenter;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.view.RedPacketView;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.view.runnable.IChooseGiftsListener;
import cn.v6.garnetro.widgets.GiftGuideView;

import com.v6.room.bean.LiveinfoBean;
import com.v6.room.bean.LiveinfoContentBean;
import com.v6.room.bean.LiveinfoContentMicSequence;
import com.v6.room.bean.WrapRoomInfo;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 房间礼物盒子
 */
public class RoomGiftBoxDialog<T> extends BaseGiftBoxDialog<T> implements
		View.OnClickListener, DialogInterface.OnShowListener,RedViewable{

	/**
	 * Cleared by unregisterRxBus(), which runs from cleanDada() and onDestroy(); clear() leaves
	 * the container usable afterwards.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();



	/**
	 * True only when the room's tplType equals "44"; it gates updateOnlineAnchor and lets
	 * updateReceiverUI default to the first receiver in the list.
	 */
	protected boolean mIsShowRoom;

	private ConstraintLayout headerLayout;
	private View landscapeContainer;
	private FrameLayout containerLayout;
	private GiftBoxReceiveView receiveView;
	private View contentView;
	//红包
	private RedPacketView redPacketView;
	/**
	 * Latest mic-1 snapshot, set from live info in initSubUserInfo or from socket updates in
	 * updateOnlineAnchor; showIfActivityRunning builds the mic-1 receiver entry from it.
	 */
	private ChatMicBean micBean;
	//红包
	private RedInfoBean redInfo;
	/**
	 * Created lazily by unregisterEvents(); destroyed and nulled in detachEvent so the presenter
	 * no longer holds this view.
	 */
	private RedPresenter redPresenter;	//红包显示

	// 显示麦上一号用户信息
	private UserInfoBean mic1UserInfo = new UserInfoBean();


	public RoomGiftBoxDialog(Activity context, BoxParams params, IChooseGiftsListener listener ,RoomActivityBusinessable roomActivityBusinessable) {
		super(context, params, listener,roomActivityBusinessable);
		// unregisterEvents() creates the presenter and registers this dialog as its RedViewable,
		// but only if a logged-in user bean exists.
		unregisterEvents();
	}

	@Override
	public void cleanDada() {
		super.cleanDada();
		// After this, sendGift returns immediately because it checks mUserManager for null.
		mUserManager = null;
		unregisterRxBus();
	}

	@Override
	protected void detachEvent() {
		super.detachEvent();
		if(redPresenter!=null){ //UI持有P层引用
			redPresenter.onDestroy();
			redPresenter = null;
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void isLiveRoom(boolean isLive) {

	}

	@Override
	public List<WrapGiftType> getDisplayWrapTypeList(String version) {
		// The visible gift tabs depend on mIsMobileLive and the given version; mGiftEngine does
		// the filtering.
		return mGiftEngine.getDisplayGiftTypeList(mIsMobileLive,version);
	}

	@Override
	protected int getLayoutId() {

		return R.layout.dialog_giftbox_room;
	}

	@Override
	protected Long getLoadCoin() {
		return UserInfoUtils.getLoginUserCoin6();
	}

	@Override
	protected GiftBoxPageAdapter2 getPageAdapter() {
		return new GiftBoxPageAdapter2(mContext, mDisplayWrapTypeList, false);
	}

	@Override
	protected void initSubListener() {
		redPacketView.setOnRedPacketNumClickListener(new RedPacketView.OnRedPacketNumClickListener() {
			@Override
			public void onRedPacketNumClick(int num) {
				// Despite its name, applyExtraHeight sends num red packets and updates the local
				// count; the tracking event fires whether or not the send succeeds.
				applyExtraHeight(num);
				StatiscProxy.setEvenTrackOfFredModule();
			}

			@Override
			public void openLoginDialog() {
				HandleErrorUtils.showLoginDialog(mContext);
			}
		});
		receiveView.setOnItemClicker(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				List<UserInfoBean> listDatas = receiveView
						.getmShowGiftUserList();
				// The popup closes before the pick is applied; position indexes the same list the
				// popup shows.
				receiveView.dissMissPop();
				UserInfoBean userInfo = listDatas.get(position);
				if (userInfo != null) {
					updateReceiverUI(userInfo);
				}
			}
		});
	}

	@Override
	protected void initSubUserInfo() {


		// With no room info, mIsShowRoom keeps its earlier value and the receiver list is left as
		// it is.
		if(null == mWrapRoomInfo) {
			return;
		}

		boolean isTvRoom = mWrapRoomInfo.getTplType().equals("2");
		mIsShowRoom = mWrapRoomInfo.getTplType().equals("44");

		// Must run before showIfActivityRunning below, which needs micBean to build the mic-1
		// entry.
		updateMicFromLiveInfo(mWrapRoomInfo.getLiveinfoBean());

		List<UserInfoBean> giftUser = mWrapRoomInfo.getGiftUserConf();

		if (giftUser != null) {
			LogUtils.e("TAGTAG", "init add ");
			// The list is replaced with the configured gift users, not appended to, so repeated
			// init does not pile up entries.
			receiveView.getmShowGiftUserList().clear();
			receiveView.getmShowGiftUserList().addAll(giftUser);
		}

		if(!isTvRoom && mIsShowRoom)
			showIfActivityRunning();

	}

	@Override
	protected void initSubView() {
		contentView = findViewById(R.id.ll_giftbox_content);
		headerLayout = (ConstraintLayout) findViewById(R.id.rl_giftbox_header);

		receiveView = (GiftBoxReceiveView) findViewById(R.id.gift_receive_view);

		redPacketView = (RedPacketView) findViewById(R.id.view_red_packet);
		redPacketView.setVisibility(View.VISIBLE);

		// Only one container is bound per orientation; showGuide picks the portrait path by
		// checking containerLayout for null.
		if (!mIsLandscape) {
			containerLayout = (FrameLayout) findViewById(R.id.fl_container);
		}else {
			landscapeContainer =  findViewById(R.id.ll_container);
		}
	}

	@Override
	public void loginEventChange() {
		// On login change the presenter is registered again under the new user's id.
		unregisterEvents();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateRechargeView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterRxBus();
	}

	@Override
	protected void sendGift(String giftCount) {
		if (mUserManager == null)
			return;
		// With no business interface the gift is not sent but the dialog still closes; with a null
		// socket a toast shows and the dialog stays open.
		if (mRoomActivityBusinessable != null) {
			ChatMsgSocket chatSocket = mRoomActivityBusinessable.getChatSocket();
			if (chatSocket == null) {
				ToastUtils.showToast("socket 获取失败！");
				return;
			}
			sendGiftToSingle(giftCount, chatSocket);
		}

		dismiss();
	}

	/**
	 * 单个赠送礼物
	 *
	 * @param num
	 *            取的num
	 */
	protected void sendGiftToSingle(String num, ChatMsgSocket chatSocket) {
		SendGiftBean sendGiftBean = new SendGiftBean();
		// The target uid is set before fillSendGiftBean so the bean is complete; a selected
		// anonymous toggle sends through sendAnonymGift.
		sendGiftBean.setTid(mUserManager.getTargetUid());
		fillSendGiftBean(sendGiftBean, num, getStockGiftTag());
		if (!mAnonymousView.isSelected()) {
			chatSocket.sendGift(sendGiftBean);
		} else {
			chatSocket.sendAnonymGift(sendGiftBean);
		}
	}

	@Override
	public void show() {
		super.show();
		// The recharge label is refreshed only while the host activity is running.
		if (!isActivityRunning()) {
			return;
		}
		updateRechargeView();
	}

	/**
	 *  展示礼物描述
	 * @param describeCotent 展示的描述文字
	 * @param link 活动的链接
	 * @param linkContent 活动按钮的内容
	 * @param extm 云仓礼物展示的天数
	 */
	@Override
	public void showCommonDescribe(String describeCotent, final String link,
								   String linkContent, long extm) {
		LogUtils.d("RoomGiftBoxDialog", "extm=" + extm);
		// Any open description popup is closed first, so at most one is on screen.
		if(mDesPopWindow != null && mDesPopWindow.isShowing()){
			hideDesPopWindow();
		}
		// Nothing is shown until a gift is selected and the pager has loaded.
		if (null == mSelectGiftInfo || !viewLoaded)
			return;
		View popView = View.inflate(mContext, R.layout.gift_box_des_pop, null);
		TextView describeView = (TextView) popView
				.findViewById(R.id.tv_gift_describe_popup);
		TextView linkView = (TextView) popView.findViewById(R.id.tv_link);
		TextView desExtm = (TextView) popView.findViewById(R.id.tv_extm);
		if (!TextUtils.isEmpty(describeCotent)) {
			describeView.setVisibility(View.VISIBLE);
			// The link button appears only when both link and linkContent are non-empty; otherwise
			// the description gets 3dp of bottom padding instead.
			if (TextUtils.isEmpty(link) || TextUtils.isEmpty(linkContent)) {
				linkView.setVisibility(View.GONE);
				describeView.setPadding(0, 0, 0, DensityUtil.dip2px(3));
			} else {
				linkView.setVisibility(View.VISIBLE);
				linkView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clicking the link clears the description and closes the dialog, then
						// opens link in an H5 dialog with position "bottom".
						cleanGiftDescribe();
          				dismiss();
						getGiftNumber();
          				SendGiftBean sendGiftBean = new SendGiftBean();
          				sendGiftBean.setNum((int)mGiftNumber);
          				sendGiftBean.setTid(mUserManager.getTargetUid());
          				fillSendGiftBean(sendGiftBean,"",getStockGiftTag());
						// 直接显示H5弹框
						V6Router.getInstance().navigation(V6CommonH5DialogService.class).showDialog(mContext, H5UrlUtil.generateUrl(link, "bottom", null));
					}
				});
				linkView.setText(linkContent);
				linkView.setVisibility(View.VISIBLE);
				describeView.setPadding(0, 0, 0, DensityUtil.dip2px(0));
			}
			describeView.setText(describeCotent);
		}else{
			describeView.setVisibility(View.GONE);
			linkView.setVisibility(View.GONE);
		}
		RelativeLayout.LayoutParams extmLayoutParams;
		// A positive extm shows the day text from computerDay, 2dp below a visible description;
		// otherwise the extm row is collapsed to a 1px height.
		if(extm > 0){
			extmLayoutParams = (RelativeLayout.LayoutParams)desExtm.getLayoutParams();
			if(describeView.getVisibility() == View.VISIBLE){ // 描述显示的情况下
				extmLayoutParams.topMargin = DensityUtil.dip2px(2);
			}else{
				extmLayoutParams.topMargin = DensityUtil.dip2px(0);
			}
			extmLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			String value = GiftBoxUtils.Companion.computerDay(extm);
			if (!TextUtils.isEmpty(value)) {
				desExtm.setText(value);
			}
		}else{
			extmLayoutParams = (RelativeLayout.LayoutParams)desExtm.getLayoutParams();
			extmLayoutParams.topMargin = DensityUtil.dip2px(0);
			extmLayoutParams.height =  1;
			desExtm.setLayoutParams(extmLayoutParams);
		}

		// measure(0, 0) asks for the content's natural size; the popup then adds 3dp of height to
		// it.
		popView.measure(0, 0);
		mDesPopWindow = new PopupWindow(popView,
				popView.getMeasuredWidth(), popView.getMeasuredHeight() + DensityUtil.dip2px(3));
		// A background drawable is set so that outside touches can dismiss the popup.
		mDesPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mDesPopWindow.setTouchable(true);
		mDesPopWindow.setOutsideTouchable(true);
		int popupWidth = mDesPopWindow.getWidth();
		int popupHeight = mDesPopWindow.getHeight();
		int mSelectViewWidth = mSelectGiftInfo.itemViewW;
		int mSelectViewHetght = mSelectGiftInfo.itemViewH;
		if (mIsLandscape) {
			int[] location = mSelectGiftInfo.screenLocation;
			// Centers the popup over the item, e.g. popup 200 wide and item 120 wide: (80)/2 + 0.5
			// = 40.5, cast to 40, so x = itemX - 40.
			int locationX = location[0]
					- (int) ((popupWidth - mSelectViewWidth) / 2 + 0.5f);
			// Landscape places the popup under the item; portrait places it above with a 5dp gap,
			// e.g. item y 900, popup 150 tall, 5dp = 15px at density 3, giving 735.
			int locationY = (int) (location[1] + mSelectViewHetght);
			mDesPopWindow.showAtLocation(mPagerIndicator, Gravity.NO_GRAVITY,
					locationX, locationY);
		} else {
			int[] location = mSelectGiftInfo.screenLocation;
			int locationX = location[0]
					- (int) ((popupWidth - mSelectViewWidth) / 2 + 0.5f);
			int locationY = (int) (location[1] - popupHeight
					- DensityUtil.dip2px(5));
			// A finishing activity makes portrait skip the show; the landscape branch has no such
			// check.
			if (mContext == null || mContext.isFinishing()) {
				return;
			}
			mDesPopWindow.showAtLocation(mPagerIndicator, Gravity.NO_GRAVITY,
					locationX, locationY);
		}

	}

	@Override
	protected boolean showGuide(RectF tabRectF, RectF giftRectF) {
		// Portrait: the guide is sized to the content and pinned to the bottom of containerLayout;
		// offset is the height above the content, e.g. 1800 - 1000 = 800, which cutTop takes off
		// both rects.
		if (containerLayout != null){
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(contentView.getWidth(),contentView.getHeight());
			layoutParams.gravity = Gravity.BOTTOM;
			GiftGuideView guideView = new GiftGuideView(getContext());
			containerLayout.addView(guideView,layoutParams);
			int offset = containerLayout.getHeight() - contentView.getHeight();
			guideView.setRectF(cutTop(tabRectF,offset),cutTop(giftRectF,offset));
			return true;
		}
		Window window = getWindow();
		if (window != null ){
			View decorView = window.getDecorView();
			// Landscape: the guide goes into the window's decor FrameLayout pinned right, and
			// cutLeft shifts the rects by the width difference.
			if (decorView instanceof FrameLayout && landscapeContainer != null){
				FrameLayout container = (FrameLayout) decorView;
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(contentView.getWidth(),contentView.getHeight());
				layoutParams.gravity = Gravity.RIGHT;
				GiftGuideView guideView = new GiftGuideView(getContext());
				int offset = landscapeContainer.getWidth() - contentView.getWidth();
				container.addView(guideView,layoutParams);
				guideView.setRectF(cutLeft(tabRectF,offset),cutLeft(giftRectF,offset));
				return true;
			}
		}
		// Returns false when neither container is available, so no guide was added.
		return false;
	}


	public void unregisterRxBus(){
		LogUtils.e("RoomGiftBoxDialog","unregisterRxBus");
		disposables.clear();
	}

	@Override
	public void updateOnlineAnchor(T onlineBean) {
		// Only ChatMicBean updates are handled, and only in rooms where mIsShowRoom is true.
		if(onlineBean instanceof ChatMicBean){
			if(!mIsShowRoom)return; //not mIsShowRoom
			micBean = (ChatMicBean) onlineBean;
			if (receiveView!=null) {
				receiveView.dismiss();
			}
			// An empty uid means the mic is empty, so notifyGiftSelectEvent removes the mic-1 head
			// entry.
			if(TextUtils.isEmpty(micBean.getUid())){// 麦上无人
				notifyGiftSelectEvent();
				return;
			}
			if(receiveView.getmShowGiftUserList().size() == 0){
				showIfActivityRunning();
				return;
			}
			// If the head is already the mic-1 entry, it is updated in place; otherwise
			// showIfActivityRunning prepends it.
			UserInfoBean u = receiveView.getmShowGiftUserList().get(0);
			boolean isMic1User = u.isMic1User();
			if (isMic1User) {
				updateMic1User(micBean);
			} else
				showIfActivityRunning();

		}
	}

	@Override
	protected void updateReceiverUI(UserInfoBean userInfo) {
		if (null == receiveView)
			return;

		// The target is resolved in order: the explicit pick, then any pending change user
		// (consumed and reset to empty), then below, the first listed user when mIsShowRoom is
		// true, or else the room owner.
		if (userInfo != null) {
			mUserManager.setTargetUserInfo(userInfo.getUid(), userInfo.getUname());
		}else {
			if (!TextUtils.isEmpty(mUserManager.getChangeUid())){
				mUserManager.setTargetUserInfo(mUserManager.getChangeUid(),mUserManager.getChangeAlias());
				mUserManager.setChangeUserInfo("","");
			}
		}

		if (TextUtils.isEmpty(mUserManager.getTargetUid())) {
			if (mIsShowRoom && receiveView.getmShowGiftUserList().size() > 0) {
				UserInfoBean u = receiveView.getmShowGiftUserList().get(0);
				if(u != null)
					mUserManager.setTargetUserInfo(u.getUid(), u.getUname());
			} else {
				mUserManager.setTargetUserInfo(mUserManager.getRoomUid(),mUserManager.getRoomAlias());
			}
		}
		receiveView.setTargetViewText(mUserManager.getTargetAlias());

		// 点烟火选择旁边默认为所有人
		if (null != mSelectGiftInfo) {
			// For gift ids "430", "99" and "98", the plain target alias is replaced with a group
			// label and setFireworksSendUserInfo is called.
			if ("430".equals(mSelectGiftInfo.selectedGiftId)) {
				receiveView.setTargetViewText("主播及房间注册玩家");
				setFireworksSendUserInfo();
			} else if ("99".equals(mSelectGiftInfo.selectedGiftId)) {
				receiveView.setTargetViewText("房间注册玩家");
				setFireworksSendUserInfo();
			} else if ("98".equals(mSelectGiftInfo.selectedGiftId)) {
				receiveView.setTargetViewText("主播和房管");
				setFireworksSendUserInfo();
			}
		}
	}
	protected void updateRechargeView() {
		if (mPayLayout != null){
			// The pay tag text depends on UserInfoUtils.isFirstRecharge().
			if (!UserInfoUtils.isFirstRecharge()){
				mPayLayout.setTextTag("一折首充");
			}else {
				mPayLayout.setTextTag("充值");
			}
		}
	}


	@Override
	protected boolean shouldShowPageIndicate() {
		return true;
	}

	@Override
	protected boolean shouldShowBanner() {
		return true;
	}

	@Override
	protected boolean isUseSixZuan() {
		return false;
	}

	@Override
	protected boolean isMultiVideo() {
		return false;
	}

	/**-----------------start show red packet-----------------*/
	@Override
	public void updateRed(RedInfoBean redInfo) {
		if (redPacketView != null) {
			this.redInfo = redInfo;
			// The post runs on the UI thread and reads the redInfo field when it runs, so the
			// latest update wins.
			redPacketView.post(new Runnable() {
				@Override
				public void run() {
					String curRed = RoomGiftBoxDialog.this.redInfo.getCurrentRed();
					// "[0-9]*" accepts only digits, so empty or non-numeric values show as "0".
					if (TextUtils.isEmpty(curRed) || !curRed.matches("[0-9]*")) {
						curRed = "0";//防止异常
					}
					redPacketView.setRedPacketNum(curRed);
				}
			});
		}
	}

	@Override
	public void updateRedTm(String time) {
		if(redPacketView != null) redPacketView.updateRedPacketTime(time);
	}

	private void unregisterEvents() {
		// The presenter is reused if it already exists; registration needs the user id and
		// Provider.readEncpass().
		if (redPresenter == null) {
			redPresenter = new RedPresenter();
		}
		if(UserInfoUtils.getUserBean()!=null){
			if (redPresenter != null) {
				redPresenter.register(this, UserInfoUtils.getUserBean().getId(),
						Provider.readEncpass()); // 红包
			}
		}
	}

	private void notifyGiftSelectEvent() {
		// Only a mic-1 head entry is removed; other configured receivers stay.
		if(receiveView.getmShowGiftUserList().size() == 0)return;
		UserInfoBean u = receiveView.getmShowGiftUserList().get(0);
		boolean isMic1User = u.isMic1User();
		if(isMic1User)
			receiveView.getmShowGiftUserList().remove(0);
	}

	/**
	 * @param stepRed
	 *            个数
	 */
	private void applyExtraHeight(int stepRed) {

		if (mRoomActivityBusinessable != null) {
			ChatMsgSocket chatSocket = mRoomActivityBusinessable.getChatSocket();
			if (chatSocket == null) {
				return;
			}
			// The count is read back from the view, so it reflects the last updateRed or
			// updateLocalRed.
			String redPacketNumStr = redPacketView.getRedPacketNum();

			// 如果数字超出Integer表示范围，会造成crash
			int redPacketNum = -1;
			try {
				redPacketNum = Integer.parseInt(redPacketNumStr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// -1 stays set when parsing fails, for example on a value beyond int range, and then
			// nothing is sent.
			if (redPacketNum == -1) {
				return;
			}

			// E.g. count 10, step 3: sendRed(roomId, 3) and the local count becomes 7; with step
			// 12 a "not enough" toast shows instead.
			if (redPacketNum - stepRed >= 0 && mWrapRoomInfo != null) {
				mRoomActivityBusinessable.getChatSocket()
						.sendRed(mWrapRoomInfo.getRoominfoBean().getId(), stepRed);
				if(redPresenter!=null)redPresenter.updateLocalRed(redPacketNum - stepRed);
			} else {
				ToastUtils.showToast(mContext.getString(R.string.red_packet_not_enough));
			}
		}
	}

	private void showIfActivityRunning() {
		// The entry is prepended only when the mic user differs from the room owner; the same
		// mic1UserInfo object is inserted each time.
		if(micBean == null)return;
		if (null != micBean.getUid() && !micBean.getUid().equals(mUserManager.getRoomUid())) {
			mic1UserInfo.setUname(micBean.getAlias());
			mic1UserInfo.setUid(micBean.getUid());
			mic1UserInfo.setMic1User(true);
			receiveView.getmShowGiftUserList().add(0, mic1UserInfo);
			LogUtils.e("TAGTAG", " addListMic1User add 0");
		}
	}

	private void updateMic1User(ChatMicBean m1){
		// Updating the shared object changes the entry already in the receiver list without any
		// list operation.
		mic1UserInfo.setUid(m1.getUid());
		mic1UserInfo.setUname(m1.getAlias());
	}

	private void updateMicFromLiveInfo(LiveinfoBean liveinfoBeanMic) {
		if (liveinfoBeanMic == null) {
			return;
		}
		LiveinfoContentBean liveinfoContentBean = liveinfoBeanMic.getLiveinfoContentBean();
		if (liveinfoContentBean == null) {
			return;
		}

		LiveinfoContentMicSequence mic1 = liveinfoContentBean.getMic1();
		// micBean is replaced only when mic 1 has a uid; otherwise the earlier value is kept.
		if(mic1 != null && !TextUtils.isEmpty(mic1.getUid())){
			micBean = new ChatMicBean();
			micBean.setUid(mic1.getUid());
			micBean.setAlias(mic1.getAlias());
		}
	}
	/**-----------------end show red packet-----------------*/
}
