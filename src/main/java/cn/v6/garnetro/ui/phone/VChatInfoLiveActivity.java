/*
 * Live-side video chat screen. It has three tabs (waiting to connect, chat history, likes) in a
 * ViewPager with a MagicIndicator strip, plus an on/off switch for taking video chats. onCreate
 * sets the layout, then calls initUI for the pager and switch, initIndicator for the tab strip
 * bound to the pager, and requestSwitchState. requestSwitchState builds the VideoChatRequest with
 * two callbacks on first use and fetches the current switch state. switchOn is the shared state:
 * the fetch callback sets it from the server value, the set callback flips it, and
 * refreshSwitchState redraws the button and label from it. Turning on goes through the
 * notification-permission flow, while turning off sends "0" directly.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.v6.push.utils.NotificationPushUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.VChatInfoPagerAdapter;
import cn.v6.garnetro.dialog.NotificationOpenDialog;
import cn.v6.garnetro.request.VideoChatRequest;
import cn.v6.garnetro.ui.fragment.VChatBaseInfoFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.VideoChatRouterBean;
import cn.v6.garnetro.v6library.bean.VideoChatSwitchBean;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.GradientIndicator;

import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VChatInfoLiveActivity extends BaseFragmentActivity {

	/**
	 * Starts this screen with a plain intent and no extras.
	 */
	public static void goToVChatInfoLiveActivity(Context context) {
		Intent intent = new Intent(context, VChatInfoLiveActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * The tab strip takes its count and titles from this array, and the same array is passed to
	 * the pager adapter.
	 */
	private String[] tabTitles = {"等待接通", "聊天记录", "喜欢"};
	private MagicIndicator magicIndicator;
	private ViewPager viewPager;
	VChatInfoPagerAdapter pagerAdapter;
    private CommonNavigatorAdapter navigatorAdapter;
    private ImageView switchButton;
    private TextView notifyText;
    /**
     * False until the first switch fetch succeeds.
     */
    private boolean switchOn = false;
    private VideoChatRequest videoChatRequest;

    private void initUI() {
    	viewPager = (ViewPager) findViewById(R.id.v_vchat_pager);
    	magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
    	notifyText = (TextView) findViewById(R.id.tv_vchat_notify);
    	switchButton = (ImageView) findViewById(R.id.iv_switch);
    	switchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click never changes switchOn itself; the string callback flips it only after
				// the set request succeeds.
				if(!switchOn) {
					openNotificationSetting();
				}else {
					// videoChatRequest is created in requestSwitchState, which runs after initUI,
					// hence the null check.
					if(videoChatRequest != null) {
						videoChatRequest.setVideoChatSwitch("0");
					}
				}
			}
		});
    	pagerAdapter = new VChatInfoPagerAdapter(getSupportFragmentManager(), false, tabTitles);
    	viewPager.setAdapter(pagerAdapter);
    	viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if(pagerAdapter == null) {
					return ;
				}
				((VChatBaseInfoFragment)pagerAdapter.getItem(position)).onRefreshData();
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
    }
    /**
     * Matches strings made only of digits: "123" gives true and "12a" gives false. The pattern
     * allows zero digits, so "" gives true, and a null argument throws.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLightFullScreen();
		setWhiteStatusBar();
		// Keeps the screen on while this activity is alive; the flag is cleared in onDestroy.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_room_chat_live_info);
		// Title bar with a back drawable and the title "视频聊天" (video chat); pressing back finishes
		// the activity.
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "视频聊天", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null);
		// initUI must come first, because initIndicator binds to the viewPager that initUI looks
		// up.
		initUI();
		initIndicator();
		requestSwitchState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Returns to the first tab and lets the adapter react to the new intent; this is skipped
		// if the UI has not been built.
		if(pagerAdapter != null) {
			viewPager.setCurrentItem(0);
			pagerAdapter.onNewIntent();
		}
	}

	private void initIndicator() {

		CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Sizes are given in dp and converted to pixels: a 22 by 4 dp bar with 2 dp corner
                // radius and a 1 dp vertical offset, drawn between two colours.
                GradientIndicator indicator = new GradientIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(22));
                indicator.setLineHeight(DensityUtil.dip2px(4));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff4828"), Color.parseColor("#ff57b2"));
                indicator.setYOffset(DensityUtil.dip2px(1));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setPadding(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the matching page, and ViewPagerHelper keeps the
                        // indicator in step with the pager.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
	}

	private void openNotificationSetting() {
        // Below KitKat nothing happens, so the switch cannot be turned on there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationPushUtils.OpenNotificationSetting(this, new NotificationPushUtils.OnNextLitener() {

                @Override
                public void onSetting() {
                    // In this branch a dialog with the notification tip is shown, and no switch
                    // request is sent.
                    NotificationOpenDialog dialogOpenNotice = new NotificationOpenDialog(mActivity,getResources().getString(R.string.notic_video_chat_tips));
                    dialogOpenNotice.show();
                }

                @Override
                public void onNext() {
                	if(videoChatRequest != null) {
                		// This is the only place "1" is sent; switchOn flips later, when the
                		// string callback succeeds.
                		videoChatRequest.setVideoChatSwitch("1");
                	}
                }

            });
        }
    }

	private void refreshSwitchState() {
		switchButton.setImageResource(switchOn ? R.drawable.button_on : R.drawable.button_off);
		notifyText.setText(switchOn ? "视频聊天已开启" : "视频聊天已关闭");
	}

	private void requestSwitchState() {
		// Callbacks are attached only once; later calls just fetch the state again.
		if(videoChatRequest == null) {
			videoChatRequest = new VideoChatRequest();
			videoChatRequest.setVideoChatSwitchCallBack(new ObserverCancelableImpl<VideoChatSwitchBean>(new RetrofitCallBack<VideoChatSwitchBean>() {
				@Override
				public void onSucceed(VideoChatSwitchBean t) {
					if(t == null) {
                        return;
                    }
					// Any state other than "1", including null, counts as off.
					switchOn = "1".equals(t.getState());
					refreshSwitchState();
				}
				@Override
				public void error(Throwable e) {
					// On failure switchOn is left unchanged, so the button keeps its previous
					// look.
					HandleErrorUtils.showSystemErrorByRetrofit(e, mActivity);
				}
				@Override
				public void handleErrorInfo(String errCode, String errMsg) {
					HandleErrorUtils.handleErrorResult(errCode, errMsg, mActivity);
				}
			}));

			videoChatRequest.setVideoChatStringCallBack(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
				@Override
				public void onSucceed(String t) {
					// The response body is not read. Any successful set call, "0" or "1", inverts
					// the local flag, so the flag stays correct only if each request is the
					// opposite of the current state.
					switchOn = !switchOn;
					refreshSwitchState();
					// The beauty prompt runs at most once. It needs the switch to be turning on,
					// first_time_open_beauty to be true (true when unset), and beauty model files
					// to exist. The flag is saved as false before video chat is opened with a
					// VideoChatRouterBean(0, "").
					if (switchOn  && (Boolean) SharedPreferencesUtils.get("first_time_open_beauty", Boolean.valueOf(true)) && BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
						SharedPreferencesUtils.put("first_time_open_beauty", Boolean.valueOf(false));
						ToastUtils.showToast("请调试美颜效果");
						VideoChatRouterBean videoChatRouterBean = new VideoChatRouterBean(0,"");
						IntentUtils.requestViedoChat(mActivity, videoChatRouterBean);
					}
				}
				@Override
				public void error(Throwable e) {
					HandleErrorUtils.showSystemErrorByRetrofit(e, mActivity);
				}
				@Override
				public void handleErrorInfo(String errCode, String errMsg) {
					HandleErrorUtils.handleErrorResult(errCode, errMsg, mActivity);
				}
			}));
		}
		videoChatRequest.getVideoChatSwitch();
	}

}
