/*
 * Gift box dialog for a radio room, letting the user send a gift either to one target user or to
 * several mic holders at once. A flag passed in the constructor (isVideoLove) chooses the gift
 * list, page adapter, coin icon, recharge label, balance source and which socket send methods are
 * used. Two receiver views share one screen area: receiveView shows a single target, and
 * receiveRecycleView lists mic users with per-user selection; setGiftReceiver toggles between
 * them. sendGift reads which one is visible to choose the single or multi-receiver path, both of
 * which build SendGiftBean objects and hand them to the room's ChatMsgSocket.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.giftbox.adapter.GiftBoxPageAdapter2;
import cn.v6.giftbox.bean.BoxParams;
import cn.v6.giftbox.bean.RadioUser;
import cn.v6.giftbox.utils.GiftBoxUtils;
import cn.v6.giftbox.view.GiftBoxReceiveRecyceView;
import cn.v6.giftbox.view.GiftBoxReceiveView;
import cn.v6.multivideo.util.MultiGiftListManager;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.runnable.IChooseGiftsListener;
import cn.v6.garnetro.widgets.GiftGuideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台房间的礼物框
 */
public class RadioGiftBoxDialog<T> extends BaseGiftBoxDialog<T> implements
		View.OnClickListener, DialogInterface.OnShowListener {

	/**
	 * Set once from the constructor's isGift6Zuan argument and never changed, so every branch on
	 * it stays consistent for the dialog's lifetime.
	 */
	private boolean isVideoLove;
	/**
	 * Single-receiver view; its user list is filled in initSubUserInfo and is the source of the
	 * default target in updateReceiverUI.
	 */
	private GiftBoxReceiveView receiveView;
	/**
	 * 收礼人列表
	 */
	private GiftBoxReceiveRecyceView receiveRecycleView;
	/**
	 * Gift box content view and its enclosing container; showGuide uses the difference in their
	 * heights to place the guide overlay.
	 */
	private View contentView;
	private FrameLayout containerLayout;

	public RadioGiftBoxDialog(Activity context, BoxParams params,
							  IChooseGiftsListener listener, RoomActivityBusinessable roomActivityBusinessable, boolean isGift6Zuan) {
		super(context, params, listener, roomActivityBusinessable);
		this.isVideoLove = isGift6Zuan;
	}

	@Override
	protected boolean isUseSixZuan() {
		return isVideoLove;
	}

	/**
	 * True only while the multi-receiver list is on screen, which makes sendGift route through
	 * sendGiftToSelectedUsers instead of sendGiftToSingle.
	 */
	private boolean unregisterEvents() {
		return receiveRecycleView != null && receiveRecycleView.getVisibility() == View.VISIBLE;
	}

	@Override
	public List<WrapGiftType> getDisplayWrapTypeList(String str) {
		// With the flag set, the list comes from MultiGiftListManager and the str filter is not
		// used; otherwise the gift engine filters by str and the mobile-live state.
		return isVideoLove ? MultiGiftListManager.getRadioGiftList("", mGiftEngine, true) : mGiftEngine.getDisplayGiftTypeList(mIsMobileLive, str);
	}

	@Override
	protected GiftBoxPageAdapter2 getPageAdapter() {
		return new GiftBoxPageAdapter2(mContext, mDisplayWrapTypeList, isVideoLove);
	}

	@Override
	protected boolean showGuide(RectF childRectF, RectF tabRect) {
		// The guide view is sized to the content panel and anchored to the bottom, so it covers
		// only the gift box and not the whole container.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(contentView.getWidth(), contentView.getHeight());
		lp.gravity = Gravity.BOTTOM;//矩形位置相对底部
		GiftGuideView guideView = new GiftGuideView(getContext());
		containerLayout.addView(guideView, lp);

		// Example: a 1920 px container with an 800 px content panel gives 1120 px, the distance
		// the gift and tab rectangles are adjusted by to match the guide view's coordinates.
		int cutTop = containerLayout.getHeight() - contentView.getHeight();//要剪切掉的距离 单位：像素
		guideView.setRectF(cutTop(childRectF, cutTop), cutTop(tabRect, cutTop));
		return true;
	}

	@Override
	public void show() {
		super.show();
		// The recharge label is refreshed on every show, not only in onCreate, so a change in
		// first-recharge status after the dialog was built is picked up; it is skipped if the
		// activity is no longer running.
		if (!isActivityRunning()) {
			return;
		}
		updateRechargeView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateRechargeView();
	}

	@Override
	protected void initSubView() {
		containerLayout = (FrameLayout) findViewById(R.id.fl_container);
		contentView = findViewById(R.id.ll_giftbox_content);
		receiveRecycleView = (GiftBoxReceiveRecyceView) findViewById(R.id.gift_receive_recycle_view);
		receiveView = (GiftBoxReceiveView) findViewById(R.id.gift_receive_view);
		// The pay layout may be absent from the layout, so the coin icon is set only when it
		// exists.
		if (mPayLayout != null) {
			if (isVideoLove){
				mPayLayout.setTextCoinIcon(R.drawable.icon_6zuan_small);
			}else {
				mPayLayout.setTextCoinIcon(R.drawable.common_currency6);
			}
		}
	}

	@Override
	protected void initSubListener() {
		receiveView.setOnItemClicker(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the view's shown user list, which is read before the popup
				// is dismissed.
				List<UserInfoBean> showList = receiveView.getmShowGiftUserList();
				receiveView.dissMissPop();
				UserInfoBean userInfoBean = showList.get(position);
				if (userInfoBean != null) {
					updateReceiverUI(userInfoBean);
				}
			}
		});
	}


	@Override
	protected void initSubUserInfo() {
		// Without room info there are no receivers to offer, so the dialog closes right away.
		if (mWrapRoomInfo == null){
			ToastUtils.showToast("房间数据加载失败");
			dismiss();
			return;
		}

		//宝箱界面接收人初始化显示给到界面
		List<UserInfoBean> mGiftUserList = mWrapRoomInfo.getGiftUserConf();
		if (mGiftUserList != null) {
			LogUtils.e("TAGTAG", "init add ");
			// The shown list is cleared before refilling, so calling this again replaces the users
			// instead of appending duplicates.
			receiveView.getmShowGiftUserList().clear();
			receiveView.getmShowGiftUserList().addAll(mGiftUserList);
		}
	}

	protected void updateRechargeView() {
		if (mPayLayout == null) {
			return;
		}

		// The plain recharge label is used when the flag is set or when
		// UserInfoUtils.isFirstRecharge() is true; otherwise the first-recharge offer label is
		// shown.
		if (isVideoLove || UserInfoUtils.isFirstRecharge()) {
			mPayLayout.setTextTag("充值");
		}else {
			mPayLayout.setTextTag("一折首充");
		}
	}


	@Override
	protected int getLayoutId() {
		return R.layout.dialog_giftbox_radio;
	}

	@Override
	public void loginEventChange() {

	}

	@Override
	protected void sendGift(String giftResourceId) {
		// Nothing is sent unless both the user manager and the room business object exist; a
		// missing socket shows a toast and also sends nothing.
		if (mUserManager == null) {
			return;
		}
		if (mRoomActivityBusinessable != null) {
			ChatMsgSocket chatMsgSocket = mRoomActivityBusinessable.getChatSocket();
			if (chatMsgSocket == null) {
				ToastUtils.showToast("socket 获取失败！");
				return;
			}

			if (unregisterEvents()) {
				sendGiftToSelectedUsers(giftResourceId, chatMsgSocket);
			} else {
				// The single path always dismisses here, while the multi path dismisses inside
				// sendGiftToSelectedUsers and only when at least one bean was sent.
				sendGiftToSingle(giftResourceId, chatMsgSocket);
				dismiss();
			}
		}
	}

	public void updateMicRadio(String[] radios) {
		if (receiveRecycleView == null) {
			return;
		}
		// Each user's selection is recomputed: it is cleared, then set again if any entry plus the
		// mic suffix equals the user's seat. Example: radios {"2"} selects the user whose seat is
		// "2麦", the format convertToRadioUser produces.
		List<RadioUser> radioUsers = receiveRecycleView.getmRadioUserList();
		for (RadioUser user : radioUsers) {
			user.setSelect(false);
			for (String radio : radios) {
				if ((radio + "麦").equals(user.getMicSeat())) {
					user.setSelect(true);
				}
			}
		}
		if (receiveRecycleView != null) {
			receiveRecycleView.notifyDataSetChanged();
		}
	}

	@Override
	public void updateOnlineAnchor(T obj) {
		if (receiveRecycleView == null) {
			ToastUtils.showToast(R.string.load_gift_error);
			return;
		}
		// Only a List payload is handled, and it is cast to mic content beans; any other payload
		// is ignored and the list stays unchanged.
		if (obj instanceof List)  {
			List<RadioMICListBean.RadioMICContentBean> contents = (List<RadioMICListBean.RadioMICContentBean>) obj;

			List<RadioUser> receiveUsers = receiveRecycleView.getmRadioUserList();
			// The receiver list is rebuilt from scratch, and entries that convertToRadioUser
			// rejects (null or empty uid) are dropped.
			receiveUsers.clear();
			for (RadioMICListBean.RadioMICContentBean content : contents) {
				RadioUser user = convertToRadioUser(content);
				if(user != null) {
					receiveUsers.add(user);
				}
			}
			if(receiveRecycleView != null) {
				receiveRecycleView.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void updateReceiverUI(UserInfoBean userInfoBean) {
		if (receiveView == null) {
			return;
		}

		// The target is picked in this order: the given user, then a pending change user (cleared
		// after use so it applies once), then, if the target uid is still empty, the first shown
		// receiver, and finally the room owner.
		if (userInfoBean != null) {
			mUserManager.setTargetUserInfo(userInfoBean.getUid(), userInfoBean.getUname());
		} else if (!TextUtils.isEmpty(mUserManager.getChangeUid())) {
			mUserManager.setTargetUserInfo(mUserManager.getChangeUid(), mUserManager.getChangeAlias());
			mUserManager.setChangeUserInfo("", "");
		}
		if (TextUtils.isEmpty(mUserManager.getTargetUid())) {
			if (receiveView.getmShowGiftUserList().size() > 0) {
				UserInfoBean defaultInfo = receiveView.getmShowGiftUserList().get(0);
				if (defaultInfo != null) {
					mUserManager.setTargetUserInfo(defaultInfo.getUid(), defaultInfo.getUname());
				}
			} else {
				mUserManager.setTargetUserInfo(mUserManager.getRoomUid(), mUserManager.getRoomAlias());
			}
		}

		// The target alias is written first; for the three gift ids below it is overwritten with a
		// group label and setFireworksSendUserInfo is called.
		receiveView.setTargetViewText(mUserManager.getTargetAlias());

		//特定礼物的收礼人显示为对应的用户群体
		if (mSelectGiftInfo != null) {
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


	/**
	 * 送礼物给当前收礼人
	 */
	protected void sendGiftToSingle(String giftId, ChatMsgSocket chatMsgSocket) {
		SendGiftBean sendGiftBean = new SendGiftBean();
		sendGiftBean.setTid(mUserManager.getTargetUid());
		// The stock tag from the base class is passed to fillSendGiftBean along with the target
		// uid set just above.
		int tag = getStockGiftTag();
		fillSendGiftBean(sendGiftBean, giftId, tag);
		// The anonymous toggle and the flag together pick one of four socket calls.
		if (!mAnonymousView.isSelected()) {
			if (isVideoLove) {
				chatMsgSocket.sendGiftInVideoLove(sendGiftBean);
			} else {
				chatMsgSocket.sendGift(sendGiftBean);
			}
		} else {
			if (isVideoLove) {
				chatMsgSocket.sendAnonymGiftInVideoLove(sendGiftBean);
			} else {
				chatMsgSocket.sendAnonymGift(sendGiftBean);
			}
		}

	}

	@Override
	protected Long getLoadCoin() {
		// Always returns the 6-zuan balance, whatever the flag says.
		return UserInfoUtils.getLoginUserZuan6();
	}

	@Override
	public void setGiftReceiver(UserInfoBean userInfoBean) {
		if (receiveRecycleView == null) {
			return;
		}
		List<RadioUser> radioUsers = receiveRecycleView.getmRadioUserList();

		// A user who is not in the mic list switches the dialog to the single-receiver view.
		// Otherwise, including a null user, the multi-receiver list is shown with every selection
		// cleared, and only the entry with a matching uid is reselected.
		if (userInfoBean != null && !radioUsers.contains(userInfoBean)) {
			if (receiveRecycleView != null) {
				receiveRecycleView.setVisibility(View.GONE);
			}
			if (receiveView != null) {
				receiveView.setVisibility(View.VISIBLE);
			}
			updateReceiverUI(userInfoBean);
		} else {
			if (receiveRecycleView == null) {
				return;
			}
			receiveView.setVisibility(View.GONE);
			receiveRecycleView.setVisibility(View.VISIBLE);
			for (RadioUser user : radioUsers) {
				user.setSelect(false);
			}
			if (userInfoBean != null) {
				for (RadioUser user : radioUsers) {
					if (userInfoBean.getUid().equals(user.getUid())) {
						user.setSelect(true);
						break;
					}
				}
			}
			// The select-all checkbox is unchecked, because the selection now holds at most one
			// user.
			receiveRecycleView.setChecked(false);
			receiveRecycleView.notifyDataSetChanged();
		}
	}

	@Override
	public void showCommonDescribe(String introduce, final String url, String giftProperty, long endTime) {
		// Any description popup already open is closed first, so at most one is on screen.
		if (mDesPopWindow != null && mDesPopWindow.isShowing()) {
			hideDesPopWindow();
		}
		// 礼物信息为空  界面已销毁 不去展示描述界面
		if (mSelectGiftInfo == null || !viewLoaded) {
			return;
		}

		View contentView = View.inflate(mContext, R.layout.gift_box_des_pop, null);

		TextView tvGiftWhereShow = (TextView) contentView.findViewById(R.id.tv_gift_describe_popup);
		TextView tvLink = (TextView) contentView.findViewById(R.id.tv_link);
		TextView tvEXTM = (TextView) contentView.findViewById(R.id.tv_extm);
		if (!TextUtils.isEmpty(introduce)) {
			tvGiftWhereShow.setVisibility(View.VISIBLE);
			SpannableStringBuilder builder = new SpannableStringBuilder(introduce);
			// The link row needs both a url and a label; clicking it closes the popup and the
			// dialog and then opens the url in an H5 dialog.
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(giftProperty)) {
				tvLink.setVisibility(View.VISIBLE);
				tvLink.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cleanGiftDescribe();
						dismiss();
						getGiftNumber();
						SendGiftBean sgb = new SendGiftBean();
						sgb.setNum((int) mGiftNumber);
						sgb.setTid(mUserManager.getTargetUid());
						fillSendGiftBean(sgb, "", getStockGiftTag());
						V6Router.getInstance().navigation(V6CommonH5DialogService.class)
								.showDialog(mContext, H5UrlUtil.generateUrl(url,"bottom",null));
					}
				});
				tvLink.setText(giftProperty);
				tvLink.setVisibility(View.VISIBLE);
				tvGiftWhereShow.setPadding(0, 0, 0, DensityUtil.dip2px(0));
			} else {
				tvLink.setVisibility(View.GONE);
				tvGiftWhereShow.setPadding(0, 0, 0, DensityUtil.dip2px(3));
			}
			tvGiftWhereShow.setText(builder);
		} else {
			tvGiftWhereShow.setVisibility(View.GONE);
			tvLink.setVisibility(View.GONE);
		}
		// If there is no end time, the expiry row is shrunk to 1 px height instead of being
		// hidden. If there is one, it gets a top margin only when the description above it is
		// visible.
		if (endTime > 0) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvEXTM.getLayoutParams();
			if (tvGiftWhereShow.getVisibility() == View.VISIBLE) {
				layoutParams.topMargin = DensityUtil.dip2px(6);
			} else {
				layoutParams.topMargin = DensityUtil.dip2px(0);
			}
			layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			String extmValue = GiftBoxUtils.Companion.computerDay(endTime);
			if (!TextUtils.isEmpty(extmValue)) {
				tvEXTM.setText(extmValue);
			}
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvEXTM.getLayoutParams();
			layoutParams.topMargin = DensityUtil.dip2px(0);
			layoutParams.height = 1;
			tvEXTM.setLayoutParams(layoutParams);
		}
		// Measuring with unspecified specs gives the content's natural size, which sets the popup
		// size plus 3 dp of extra height.
		contentView.measure(0, 0);
		mDesPopWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight() + DensityUtil.dip2px(3));
		mDesPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mDesPopWindow.setTouchable(true);
		mDesPopWindow.setOutsideTouchable(true);
		int width = mDesPopWindow.getWidth();
		int height = mDesPopWindow.getHeight();
		int viewWidth = mSelectGiftInfo.itemViewW;
		int viewHeight = mSelectGiftInfo.itemViewH;
		int dialogLeft;
		int dialogTop;

		// 横屏时显示在礼物下方，竖屏时显示在礼物上方
		if (mIsLandscape) {
			int[] location = mSelectGiftInfo.screenLocation;
			dialogLeft = location[0];
			dialogTop = location[1];
			// The popup is centred horizontally on the gift item: width 300, item 100, left 400
			// gives x = 400 - 100 = 300. In landscape it sits just below the item's bottom edge.
			mDesPopWindow.showAtLocation(mPagerIndicator, Gravity.NO_GRAVITY, dialogLeft - (int) ((width - viewWidth) / 2 + 0.5f), dialogTop + viewHeight);
		} else {
			int[] location = mSelectGiftInfo.screenLocation;
			dialogLeft = location[0];
			// In portrait the popup is placed above the item with a 5 dp gap, and it is shown only
			// if the hosting activity is not finishing.
			dialogTop = location[1] - height - DensityUtil.dip2px(5);
			if (mContext != null && !mContext.isFinishing()) {
				mDesPopWindow.showAtLocation(mPagerIndicator, Gravity.NO_GRAVITY, dialogLeft - (int) ((width - viewWidth) / 2 + 0.5f), dialogTop);
			}
		}
	}
	@Override
	protected boolean isMultiVideo() {
		return false;
	}

	@Override
	protected boolean shouldShowPageIndicate() {
		return true;
	}

	@Override
	protected boolean shouldShowBanner() {
		return false;
	}


	/***
	 * 把上麦列表数据转换为收礼人
	 * @param content 上麦数据
	 * @return 收礼人，数据无效时为null
	 */
	private RadioUser convertToRadioUser(RadioMICListBean.RadioMICContentBean content) {
		// Entries without a uid cannot receive a gift and are dropped, so the caller gets null.
		if (content == null || TextUtils.isEmpty(content.getUid())) {
			return null;
		}
		RadioUser rs = new RadioUser();
		rs.setUname(content.getAlias());
		rs.setUid(content.getUid());
		rs.setUserpic(content.getPicuser());

		// A user added while the select-all checkbox is checked starts out selected.
		if (receiveRecycleView.isCheckBoxChecked()) {
			rs.setSelect(true);
		}
		LogUtils.e("TAGTAG", content.getAlias() + " seat: "+content.getSeat());
		// Seat 99 gets its own label; every other seat gets the "麦" suffix that updateMicRadio
		// matches against.
		if (99 == CharacterUtils.convertToInt(content.getSeat())) {
			rs.setMicSeat("主");
		} else {
			rs.setMicSeat(content.getSeat() + "麦");
		}
		return rs;
	}

	private void sendGiftToSelectedUsers(String giftId, ChatMsgSocket chatMsgSocket) {
		int tag = getStockGiftTag();
		// The balance pre-check runs only when the stock tag is 0 and isLoginWithTips passes. If
		// the price does not parse, price stays 0 and the check does not block.
		if (tag == 0) {
			if (UserInfoUtils.isLoginWithTips(mContext)) {
				int count = (int) mGiftNumber;
				int people = showIfActivityRunning();
				// The total is the gift count times the number of selected users. Example: 5 gifts
				// to 3 users at price 10 requires a balance of at least 150.
				count = count * people;

				int price = 0;
				long userCoin = 0;
				try {
					price = Integer.parseInt(mSelectGiftInfo.gift.getPrice());
					userCoin = isVideoLove?UserInfoUtils.getLoginUserZuan6():UserInfoUtils.getLoginUserCoin6();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (userCoin < price * count) {
					if (isVideoLove) {
						HandleErrorUtils.show6ZuanNotEnoughDialog("您当前拥有的六钻数量不足，请充值", mContext);
					}else {
						HandleErrorUtils.show6CoinNotEnoughDialog("您当前拥有的六币数量不足，请充值", mContext);
					}
					return;
				}
			}
		}
		List<SendGiftBean> sendGiftBeanList = new ArrayList<SendGiftBean>();
		// One bean is built per selected user, each carrying that user's uid and the same gift and
		// tag.
		for (RadioUser mUser : receiveRecycleView.getmRadioUserList()) {
			if (mUser.isSelect()) {
				SendGiftBean sendGiftBean = new SendGiftBean();
				sendGiftBean.setTid(mUser.getUid());
				fillSendGiftBean(sendGiftBean, giftId, tag);
				sendGiftBeanList.add(sendGiftBean);
			}
		}
		if (sendGiftBeanList.size() > 0) {
			if (isVideoLove) {
				chatMsgSocket.sendGiftToMultiPeopleInVideoLove(sendGiftBeanList, mAnonymousView.isSelected());
			} else {
				chatMsgSocket.sendGiftToMultiPeople(sendGiftBeanList, mAnonymousView.isSelected());
			}
			dismiss();
		} else {
			ToastUtils.showToast("您还没有选择收礼人");
		}
		// The tracking event fires after every send attempt that passed the balance check,
		// including one where no receiver was selected.
		StatiscProxy.setEventTrackOfOneClickSendGiftModule();
	}

	/**
	 * Counts the selected users in the mic list; sendGiftToSelectedUsers uses this number to
	 * multiply the gift count.
	 */
	private int showIfActivityRunning(){
		int result = 0 ;
		for (RadioUser radioUser : receiveRecycleView.getmRadioUserList()) {
			if (radioUser.isSelect()) {
				result ++;
			}
		}
		return result;
	}

}
