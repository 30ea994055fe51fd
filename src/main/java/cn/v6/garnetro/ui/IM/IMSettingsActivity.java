/*
 * Shows the instant-messaging privacy settings screen: three switches for adding friends, hiding,
 * and joining groups. Their states are read from IMSettingsManager, and user changes are sent
 * through the socket instance returned by IMMsgSocket.createInstance. onCreate builds the title
 * bar, finds the views and binds listeners (which also registers imListener on the socket), slides
 * the layout in, sets up the sliding menu and fills the switches. Socket callbacks are posted to
 * messageHandler, which re-reads the manager into the switches and, for a failed hide request,
 * shows an error through handleIMErrorResult. Opening the left sliding menu finishes the activity.
 */
package cn.v6.garnetro.ui.IM;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.manager.IM.IMSettingsManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import com.slidingmenu.lib.SlidingMenu;

import org.json.JSONObject;

public class IMSettingsActivity extends IMSlidingActivity implements View.OnClickListener {
	private RelativeLayout settingsLayout;
	private int displayWidth;
	private SwitchButton friendSwitch;
	private SwitchButton hideSwitch;
	private SwitchButton groupSwitch;
	private View welcomeView;
	
	/**
	 * Attaches imListener to the socket for the logged-in user and does nothing when no user is
	 * set; an IllegalArgumentException from createInstance shows the logout dialog instead.
	 */
	private void addIMListener() {
		if(UserInfoUtils.getUserBean() !=null){
			try {
				IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass()).setImListener(imListener);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				HandleErrorUtils.showLogoutDialog(this);
			}
		}

	}
	
	/**
	 * Created on the activity's thread, so it has that thread's looper; switch updates posted here
	 * from socket callbacks run on the UI thread. What 204 comes from onActionReceive, and what 1
	 * carries the JSON of a failed hide request.
	 */
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == 204) {
				 refreshSwitches();
			}else if(what == 1){
				JSONObject jsonObject = (JSONObject)msg.obj;
				String typeId = JsonParseUtils.getString(jsonObject, "typeID");
				String msgType    = JsonParseUtils.getString(jsonObject, "content");
				handleIMErrorResult(typeId, msgType, IMSettingsActivity.this);
				refreshSwitches();
			}
		}
	};
	
	/**
	 * Opening the behind view finishes the activity, so the sliding menu acts as a swipe-to-close
	 * gesture.
	 */
	private void setupSlidingMenu() {
		SlidingMenu slidingMenu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		slidingMenu.setShadowWidth(20);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(1);
		
		
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			
			@Override
			public void onOpened() {
				finish();
			}
		});
	}
	
	/**
	 * Switch states always come from IMSettingsManager, never from the last local toggle, so a
	 * rejected change is reverted on the next refresh.
	 */
	private void refreshSwitches() {
		friendSwitch.setChecked(IMSettingsManager.getInstance().getFriend(), false);
		hideSwitch.setChecked(IMSettingsManager.getInstance().getHid(), false);
		groupSwitch.setChecked(IMSettingsManager.getInstance().getGroup(), false);
	}
	
	private void initUI(){
		settingsLayout = (RelativeLayout)findViewById(R.id.imsettings);
		friendSwitch = (SwitchButton)findViewById(R.id.action_addfriend_switch);
		groupSwitch = (SwitchButton)findViewById(R.id.action_joingroup_switch);
		hideSwitch = (SwitchButton)findViewById(R.id.action_imhide_switch);
		welcomeView = findViewById(R.id.rl_imhide_welcome);
		// INVISIBLE rather than GONE keeps the row's space in the layout when the user is not a
		// serve anchor.
		if (IMMessageLastManager.getInstance().isServeAnchor()) {
			welcomeView.setVisibility(View.VISIBLE);
		}else {
			welcomeView.setVisibility(View.INVISIBLE);
		}
		// Must run after all findViewById calls, because the listeners are attached to these
		// fields.
		bindListeners();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_imhide_welcome:
			// Opens the welcome page in EventActivity, passing its title and address as extras.
			Intent intent = new Intent(mActivity, EventActivity.class);
			intent.putExtra("eventTitle", getResources().getString(R.string.imsetting_im_welcome));
			intent.putExtra("eventurl", "http://m.host.example/operations/anchor/waitress");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_imsettings);
		// The back icon opens the sliding menu, whose onOpened callback then finishes the
		// activity.
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), 
				null, null, getResources().getString(R.string.imsettings_title), new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getSlidingMenu().showMenu();
					}
				}, null);
		// initUI must come first: startEntryAnimation uses settingsLayout, and refreshSwitches
		// uses the switch fields.
		initUI();
		startEntryAnimation();
		setupSlidingMenu();
		refreshSwitches();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from the socket so it stops calling back into a destroyed activity.
		if (imListener != null) {
			IMMsgSocket.removeImListener(imListener);
		}
	}
	
	
	private void bindListeners() {
		welcomeView.setOnClickListener(this);
		// imSetOption receives both options inverted, and the group flag is taken from the
		// manager. Example: turning friends on while the manager's group value is true sends
		// imSetOption(false, false, false).
		friendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (UserInfoUtils.getUserBean() != null) {
					try {
						IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(),
								Provider.readEncpass()).imSetOption(!isChecked, !IMSettingsManager.getInstance().getGroup(), false);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						HandleErrorUtils.showLogoutDialog(IMSettingsActivity.this);
					}
				}
			}
		});
		
		// Unlike the other two switches, the hidden state is sent as-is, without inversion.
		hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (UserInfoUtils.getUserBean() != null) {
					try {
						IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(),
								Provider.readEncpass()).imSetHidden(isChecked);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						HandleErrorUtils.showLogoutDialog(IMSettingsActivity.this);
					}
				}
			}
		});
		
		// Mirrors the friend switch, with the friend flag read from the manager and the group flag
		// taken from this switch, both inverted.
		groupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (UserInfoUtils.getUserBean() != null) {
					try {
						IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(),
								Provider.readEncpass()).imSetOption(!IMSettingsManager.getInstance().getFriend(), !isChecked, false);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						HandleErrorUtils.showLogoutDialog(IMSettingsActivity.this);
					}
				}
			}
		});
		// Registered here so the socket listener is attached only after all three switches have
		// listeners.
		addIMListener();
	}
	

	private void startEntryAnimation(){
		displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Slides the layout horizontally from the right edge to its place. For example, on a
		// 1080-pixel-wide display it starts 1080 pixels right and reaches 0 after 250 ms.
		TranslateAnimation animation = new TranslateAnimation(displayWidth, 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		settingsLayout.startAnimation(animation);
	}
	
	/**
	 * Only two callbacks reach the handler: an im_sethide reply whose typeID is not "001", and an
	 * action with abcid 204. Everything else is ignored.
	 */
	private IMListener imListener = new IMListener() {
		
		@Override
		public void onContentReceive(int abcid, long timestamp, String cmd,
				String content) {
			
		}
		
		@Override
		public void onContentReceive(int abcid, long timestamp, String cmd,
				JSONObject object) {
			if (cmd.equals("im_setoption")) {
             
			}else if(cmd.equals("im_sethide")){
				String typeId = JsonParseUtils.getString(object, "typeID");
				if(!typeId.equals("001")) {
					messageHandler.sendMessage(
							messageHandler.obtainMessage(1, object));
				}
			}
		}
		
		@Override
		public void onActionReceive(int abcid, long timestamp, String cmd) {
			if (abcid == 204) {
				messageHandler.sendEmptyMessage(204);
			}
		};
	};
}
