/*
 * Settings screen for one IM contact, opened with the contact's uid, nickname and picture URL as
 * intent extras. onCreate builds the views, slides the layout in, sets up the sliding menu and the
 * title, registers a socket listener and then loads the user's info; FriendInfoCallback fills in
 * the delete button from that info. A socket event deleting or blocking the contact, or success of
 * the cancel-follow request, ends in finishHandler closing the screen.
 */
package cn.v6.garnetro.ui.IM;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.provider.IMProvider;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.CancelFollowRequest;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import com.slidingmenu.lib.SlidingMenu;

import org.json.JSONObject;

public class IMFriendSettingActivity extends IMSlidingActivity implements View.OnClickListener {
	private String userId = "";
	private String userNick = "";
	private String userPicUrl = "";
	
	private RelativeLayout friendSettingLayout;
	private int screenWidth;
	
	private RelativeLayout infoLayout;
	private SwitchButton msgNoticeSwitch;
	private TextView addBlackView;
	TextView deleteFriendView;
	
	RelativeLayout progressBar;
	
	/**
	 * Created in loadUserInfo, which onCreate always calls, and cancelled in onDestroy; it wraps
	 * the callback of the cancel-follow request.
	 */
	private SimpleCancleableImpl<Boolean> cancelRequest;
	
	@SuppressLint("HandlerLeak")
	private Handler finishHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://"im_baduser"
			case 2://"im_deluser"
				finish();
				break;
			default:
				break;
			}
		}

	};
	private IMListener imListener = new IMListener() {

		@Override
		public void onActionReceive(int errorCode,
				long senderCode, String type) {
			// Only error code 701 is acted on, and only for the delete and block event types;
			// every other code and type is ignored.
			if (errorCode == 701) {
				if (type.equals("im_deluser")) {
					finishHandler.sendEmptyMessage(2);
				} else if (type.equals("im_baduser")) {
					finishHandler.sendEmptyMessage(1);
				}
			}

		}

        @Override
        public void onContentReceive(final int code, final long time, final String type, final String content) {

        }
        @Override
        public void onContentReceive(final int code, final long time, final String type, final JSONObject content) {
            // Delete and block events that carry a JSON body are passed, with their typeID and
            // content fields, to the shared IM error handler on the handler's thread.
            if ("im_deluser".equals(type) || "im_baduser".equals(type)) {
                IMFriendSettingActivity.this.finishHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String typeID = JsonParseUtils.getString(content, "typeID");
                        String contents = JsonParseUtils.getString(content, "content");
                        IMFriendSettingActivity.this.handleIMSocketErrorResult(code, type, typeID, contents);
                    }
                });
            }
        }

    };
	
	/**
	 * Sets imListener on the socket instance for the logged-in user; when no user is logged in,
	 * nothing is registered.
	 */
	private void addIMListener() {
		// 添加监听
		if(UserInfoUtils.getUserBean() != null){
			try {
				IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(),Provider.readEncpass()).setImListener(imListener);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				HandleErrorUtils.showLogoutDialog(this);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Registers the listener again on return from the stopped state; for the first start,
		// initTitleBar covers it during onCreate.
		addIMListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imListener != null) {
			// Removing the listener here stops the socket from calling back into a destroyed
			// activity.
			IMMsgSocket.removeImListener(imListener);
		}
		cancelRequest.cancel();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_im_friendsetting);

		Intent intent = getIntent();
		userId = intent.getStringExtra("uid");
		userNick = intent.getStringExtra("unick");
		userPicUrl = intent.getStringExtra("picurl");

		// The title bar's back action opens the sliding menu, and the menu's opened listener
		// finishes the activity.
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				"", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getSlidingMenu().showMenu();
					}
				}, null);
		getTitlePic().setVisibility(View.VISIBLE);
		initUI();
		
		startEntranceAnimation();

		// 初始化滑动菜单
		initSlidingMenu();
		// 初始化自定义标题
		initTitleBar();
		
		// Must run after initUI, because FriendInfoCallback writes to progressBar and
		// deleteFriendView, which initUI assigns.
		loadUserInfo(userId);
	}

	private void initUI() {
		friendSettingLayout = (RelativeLayout) findViewById(R.id.friendsetting);

		infoLayout = (RelativeLayout) findViewById(R.id.rl_2_info);

		progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
		
		msgNoticeSwitch = (SwitchButton) findViewById(R.id.action_msg_notice_switch);
		// 初始化开关状态
        msgNoticeSwitch.setChecked(IMProvider.getMsgMuteState(this, userId), false);
		addBlackView = (TextView) findViewById(R.id.im_tv_add_black);
		deleteFriendView = (TextView) findViewById(R.id.im_delete_friend);
		initListeners();
	}

	private void initListeners() {
		addBlackView.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		// 设置免打扰监听
		msgNoticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				IMProvider.writeMsgMuteId(IMFriendSettingActivity.this, userId, isChecked);
			}
		});
	}

	private void startEntranceAnimation() {
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// 创建动画
		TranslateAnimation animation = new TranslateAnimation(screenWidth, 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		friendSettingLayout.startAnimation(animation);
	}

	/**
	 * 初始化SlidingMenu
	 */
	private void initSlidingMenu() {
		SlidingMenu slidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		slidingMenu.setShadowWidth(20);
		slidingMenu.setMode(0);
		slidingMenu.setTouchModeAbove(1);
		// Opening the menu, whether by swipe or from the title bar, closes the screen.
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				finish();
			}
		});
	}

	/**
	 * 初始化自定义标题
	 */
	private void initTitleBar() {
		addIMListener();
		// The title and picture come straight from the intent extras, not from the loaded user
		// info.
		setTitleText(userNick);
		getTitlePic().setImageURI(userPicUrl);
	}
	 //加载用户资料
    private void loadUserInfo(String uid){
        // Success of the cancel-follow call, made after confirming deletion of a fan, closes the
        // screen through message 2.
        cancelRequest = new SimpleCancleableImpl<Boolean>(new RetrofitCallBack<Boolean>() {

			@Override
			public void onSucceed(Boolean bean) {
				finishHandler.sendEmptyMessage(2);
			}

			@Override
			public void error(Throwable e) {
				HandleErrorUtils.showSystemErrorByRetrofit(e, mActivity);
			}

			@Override
			public void handleErrorInfo(String eventType, String result) {
				HandleErrorUtils.handleErrorResult(eventType, result, IMFriendSettingActivity.this);
			}
		});
        // The request and onDestroy share this same cancelRequest wrapper.
        CancelFollowRequest newRequest = new CancelFollowRequest(cancelRequest);
        UserInfoEngine.CallBack callback = new FriendInfoCallback(this, newRequest, uid);
        UserInfoEngine engine = new UserInfoEngine(callback);
        // Info is requested with the stored encpass value and the contact id, and the reply
        // arrives in FriendInfoCallback.
        engine.getUserInfo(Provider.readEncpass(),uid);
    }



	public void onClick(View v) {
		int id = v.getId();
		// Adding to the blacklist asks for confirmation first, then sends the request over the IM
		// socket for the logged-in user. Without a logged-in user, confirming does nothing.
		if (id == R.id.im_tv_add_black) {
			new DialogUtils(this).createConfirmDialog(0 , getString(R.string.tip_show_tip_title), getString(R.string.im_friend_add_black), getString(R.string.phone_cancel), getString(R.string.phone_confirm), new DialogUtils.DialogListener() {
				
				@Override
				public void positive(int id) {
					if(UserInfoUtils.getUserBean() != null){
						try {
							IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(),Provider.readEncpass()).imBlackListAdd(userId);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
							HandleErrorUtils.showLogoutDialog(IMFriendSettingActivity.this);
						}
					}
				}
				
				@Override
				public void negative(int id) {
					
				}
			}).show();
		} else if (id == R.id.rl_2_info) {
			// 信息
			IntentUtils.gotoPersonalActivity(mActivity, -1, userId, null, false, null);
		}
	}

	
}
