/*
 * Lets a logged-in user exchange coin6 for a game's currency. onCreate reads the uid and gid
 * extras and builds the views and a left sliding menu whose opening finishes the activity. Without
 * an encpass it goes to login; otherwise it shows the loading overlay and either calls initData or
 * first fetches the user through loadUserInfo. initData fills the balance labels, rejects a
 * mismatched account, requests the game's pay info with retries and creates the exchange engine.
 * Pay info fills the rate, the gold list and the zone popup. exchange() then sends the request,
 * and a "503" reply opens an SMS verification dialog. The needInit flag decides whether a
 * user-info refresh reruns initData or only redraws the labels.
 */
package cn.v6.garnetro.ui.phone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.api.recharge.RechargeService;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.ExchangeCoin6ToGoldAdapter;
import cn.v6.garnetro.bean.GamePayInfoBean;
import cn.v6.garnetro.engine.ExchangeCoin6ToGoldEngine;
import cn.v6.garnetro.engine.PayGameEngine;
import cn.v6.garnetro.user.bean.AuthCodeBean;
import cn.v6.garnetro.user.dialog.MsgVerifyDialog;
import cn.v6.garnetro.user.engines.AuthCodeEngine;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.List;
import java.util.Map;

@Deprecated
public class GameExchangeActivity extends SlidingActivity implements View.OnClickListener {

    private static final String logTag = GameExchangeActivity.class.getSimpleName();

    private TextView userNameView;
    /**
     * userId and gameId come from the "uid" and "gid" intent extras; selectedZoneId stays null
     * until a zone is picked in the popup.
     */
    private String userId, gameId, selectedZoneId;
    private TextView zoneSelectView;
    private ListView zoneListView;
    private ListView goldListView;
    private TextView rateView;
    private String coin6Amount, wealthAmount;
    private TextView coin6View, beanView;
    private RelativeLayout progressBarLayout;
    private PopupWindow zonePopupWindow;
    private ExchangeCoin6ToGoldEngine exchangeEngine;
    private UserInfoEngine userInfoEngine;
    private PayGameEngine payGameEngine;
    /**
     * True until the first user-info fetch completes; while true, loadUserInfo's callback runs
     * initData instead of only refreshing the labels.
     */
    private boolean needInit = true;
    /**
     * Counts pay-info attempts: set to 1 after the first request, raised on each failure, reset to
     * 0 on success.
     */
    private int retryCount = 0;
    /**
     * Zone entries from the pay info; each map is read with key "k" for the zone id and "v" for
     * its label.
     */
    private List<Map<String, String>> zoneList;
    private LinearLayout coin6Layout;

    /**
     * 登录请求码
     */
    public static final int LOGIN_REQUESTCODE = 10001;

    /**
     * 充值请求码
     */
    public static final int RECHARGE_REQUESTCODE = 10002;

    /**
     * Message 1 redraws the name, coin6 and wealth labels from the cached UserBean and stores the
     * two amounts in fields; it is posted after every user refresh.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    UserBean bean = UserInfoUtils.getUserBean();
                    String name = bean.getAlias();
                    String tempUserNameStr = String.format(getString(R.string.exchange_userName), name);
                    userNameView.setText(tempUserNameStr);
                    GameExchangeActivity.this.coin6Amount = bean.getCoin6();
                    GameExchangeActivity.this.wealthAmount = bean.getWealth();
                    LogUtils.i(logTag, "coin6/wealth = " + GameExchangeActivity.this.coin6Amount + "/"
                            + GameExchangeActivity.this.wealthAmount);
                    coin6View.setText(GameExchangeActivity.this.coin6Amount);
                    beanView.setText(GameExchangeActivity.this.wealthAmount);
                    break;
            }
        }
    };

    private void initData() {
        // Posted rather than run directly, so the labels fill on the next loop turn from whatever
        // UserBean is cached then.
        this.handler.sendEmptyMessage(1);
        final String encpass = Provider.readEncpass();
        final String uid = UserInfoUtils.getUserBean().getId();
        // The check runs only when a "uid" extra was given; a null or empty extra skips it.
        if (!TextUtils.isEmpty(userId) && !userId.equals(uid)) {
            ToastUtils.showToast("充值账号与登录游戏的账号不统一");
            finish();
            return;
        }
        payGameEngine = new PayGameEngine(new PayGameEngine.CallBack() {

            @Override
            public void handleResult(GamePayInfoBean bean) {
                // Success resets the counter, and the listeners are attached only once pay info
                // exists, so the zone and coin6 taps stay inactive while loading.
                retryCount = 0;
                initListener();
                bindPayInfo(bean);
                showLoadingScreen(false);
            }

            @Override
            public void error(int arg0) {
                // Trace: the first request leaves retryCount at 1; failures raise it to 2 and 3,
                // each sending another request, and the failure that makes it 4 finishes the
                // activity, so at most three requests are made.
                ++retryCount;
                if (retryCount > 3) {
                    finish();
                } else {
                    payGameEngine.getGamePayInfo(encpass, uid, gameId);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ++retryCount;
                if (retryCount > 3) {
                    finish();
                } else {
                    payGameEngine.getGamePayInfo(encpass, uid, gameId);
                }
            }
        });

        payGameEngine.getGamePayInfo(encpass, uid, gameId);
        retryCount = 1;
        exchangeEngine = new ExchangeCoin6ToGoldEngine(new ExchangeCoin6ToGoldEngine.CallBack() {


            @Override
            public void result(String msg) {
                // needInit is cleared first, so loadUserInfo only refreshes the balance labels
                // instead of rerunning initData.
                needInit = false;
                loadUserInfo();
                showLoadingScreen(false);
                DialogUtils dialogUtils = new DialogUtils(GameExchangeActivity.this);
                dialogUtils.createDiaglog(msg).show();

            }

            @Override
            public void error(int arg0) {
                DialogUtils dialogUtils = new DialogUtils(GameExchangeActivity.this);
                String errorMsg = HandleErrorUtils.getErrorMsg(arg0);
                dialogUtils.createDiaglog(errorMsg).show();
                showLoadingScreen(false);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // A "503" reply leaves the loading overlay up; the verification dialog hides it
                // when it is dismissed or when the auth engine reports a failure.
                if ("503".equals(code)) {
                    showAuthCodeDialog();
                } else {
                    showLoadingScreen(false);
                    handleErrorResult(code, msg, GameExchangeActivity.this);
                }
            }
        });

    }

    /**
     * 注册监听器
     */
    private void initListener() {
        // setOnClickListener makes a view clickable, so bindPayInfo's later call to initZonePopup
        // must run after this to leave an empty zone selector disabled.
        zoneSelectView.setOnClickListener(this);
        coin6Layout.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_exchange_game_gold);
        Intent intent = getIntent();
        userId = intent.getStringExtra("uid");
        gameId = intent.getStringExtra("gid");
        initView();
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "六币兑换游戏币", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back button and the back key both open the sliding menu instead of
                // finishing; finishing happens in its onOpened listener.
                getSlidingMenu().showMenu();
            }
        }, null);
        initSlidingMenu();
        /**
         * 判断是否有encpass,如果没有，则跳转到登录界面。
         * 如果登录后，用户id和登录游戏的用户id不一致，则提示账号不统一。返回游戏。
         */
        final String encpass = Provider.readEncpass();
        // With a cached UserBean initData runs at once; otherwise loadUserInfo fetches it, and its
        // callback calls initData because needInit is still true.
        if (!TextUtils.isEmpty(encpass)) {
            showLoadingScreen(true);
            if (UserInfoUtils.getUserBean() != null) {
                initData();
            } else {
                LogUtils.e(logTag, "getUserInfo");
                loadUserInfo();
            }
        } else {
            IntentUtils.gotoLogin(mActivity);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Consumes the back key so leaving always goes through the sliding menu's open animation,
        // whose listener calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        intent.getStringExtra("");
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Only the recharge code is handled, and the result code and data are ignored; needInit is
        // cleared so the refresh only updates the balances.
        if (arg0 == GameExchangeActivity.RECHARGE_REQUESTCODE) {
            this.needInit = false;
            loadUserInfo();
        }
    }

    @Override
    public void onClick(View arg0) {
        int viewID = arg0.getId();
        if (viewID == R.id.tv_select_sid) {
            showZonePopup();
        } else if (viewID == R.id.ll_coin6) {
            // Records this class as the module that started the recharge before opening the
            // recharge screen through the router.
            StatisticValue.getInstance().setRechargeCurrentModule(GameExchangeActivity.class.getSimpleName());
            V6Router.getInstance().navigation(RechargeService.class).openRecharge(this, "0");
        }
    }

    @Override
    public void finish() {
        LogUtils.e("rechargeactivity", "finish");
        super.finish();
    }

    private void initView() {
        userNameView = (TextView) findViewById(R.id.userName);
        zoneSelectView = (TextView) findViewById(R.id.tv_select_sid);
        goldListView = (ListView) findViewById(R.id.listView);
        rateView = (TextView) findViewById(R.id.rate);
        coin6View = (TextView) findViewById(R.id.current_coin6);
        beanView = (TextView) findViewById(R.id.current_bean6);
        progressBarLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
        coin6Layout = (LinearLayout) findViewById(R.id.ll_coin6);
    }

    /**
     * 进行兑换操作
     *
     * @param goldNumber
     */
    public void exchange(String goldNumber) {
        // A zone is required only when the pay info listed zones; with none, sid is sent as null.
        if (zoneList != null && !zoneList.isEmpty() && TextUtils.isEmpty(this.selectedZoneId)) {
            showToast("请先选择游戏分区");
            return;
        }
        showLoadingScreen(true);
        String encpass = Provider.readEncpass();
        String uid = UserInfoUtils.getUserBean().getId();
        String gid = this.gameId;
        String sid = this.selectedZoneId;
        exchangeEngine.sendRequest(encpass, uid, gid, sid, goldNumber);
    }

    public void showLoadingScreen(boolean isShow) {
        if (isShow) {
            this.progressBarLayout.setVisibility(View.VISIBLE);
        } else {
            this.progressBarLayout.setVisibility(View.GONE);
        }
    }

    // #### void initSlidingMenu()---begin
    private void initSlidingMenu() {
        // Left mode with full-screen touch lets a swipe from anywhere open the menu, and opening
        // it finishes the activity.
        SlidingMenu sm = getSlidingMenu();
        setBehindContentView(R.layout.phone_room_behind);
        sm.setShadowWidth(20);
        sm.setShadowDrawable(R.drawable.shadowleft);
        sm.setMode(SlidingMenu.LEFT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                GameExchangeActivity.this.finish();
            }
        });
    }

    // #### void initSlidingMenu()---end

    /**
     * 显示sid下拉列表菜单
     */
    private void showZonePopup() {
        // zonePopupWindow exists only when initZonePopup saw a non-empty zone list, which is also
        // the only case where this selector is left clickable.
        zonePopupWindow.showAsDropDown(zoneSelectView, 0, 0);
    }

    private void showAuthCodeDialog() {
        // The dialog is shown only after the first auth-code request at the end of this method
        // succeeds.
        final MsgVerifyDialog d = new MsgVerifyDialog(this);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                showLoadingScreen(false);
            }
        });
        final AuthCodeEngine engine = new AuthCodeEngine(new AuthCodeEngine.OnRequestFailedListener() {

            @Override
            public void error(int arg0) {
                showErrorToast(arg0);
                // A network failure closes the dialog and hides the overlay.
                if (d.isShowing()) {
                    d.dismiss();
                }
                showLoadingScreen(false);
            }

            @Override
            public void handleErrorInfo(String arg0, String arg1) {
                handleErrorResult(arg0, arg1, GameExchangeActivity.this);
                // On a "401" reply the dialog stays open, while any other server error closes it;
                // the overlay is hidden in both cases.
                if (!"401".equals(arg0)) {
                    if (d.isShowing()) {
                        d.dismiss();
                    }
                }
                showLoadingScreen(false);
            }
        });
        d.setCodeBtnOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The resend button is disabled before requesting a new code, and the dialog
                // receives the phone number from the reply.
                d.switchCodeBtnClickable(false);
                engine.getAuthCode(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), new AuthCodeEngine.GetAuthCodeCallBack() {

                    @Override
                    public void success(AuthCodeBean bean) {
                        d.notifyRecieveCode(bean.getPhone());
                    }

                    @Override
                    public void error(int arg0) {

                    }

                    @Override
                    public void handleErrorInfo(String arg0, String arg1) {

                    }
                });
            }
        });
        d.setComfirmOnclickListener(new MsgVerifyDialog.OnConfirmClickListener() {

            @Override
            public void onClick(final String code) {
                engine.verifyAuthCode(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), code, new AuthCodeEngine.VerifyAuthCodeCallBack() {

                    @Override
                    public void success(String result) {
                        // The verify result is saved per user id before the dialog closes; the
                        // exchange request is not sent again here.
                        SharedPreferencesUtils.saveUserCoinV(GameExchangeActivity.this, UserInfoUtils.getUserBean().getId(), result);
                        d.dismiss();
                        DialogUtils dialogUtils = new DialogUtils(GameExchangeActivity.this);
                        dialogUtils.createDiaglog("验证成功").show();
                    }
                });
            }
        });

        engine.getAuthCode(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), new AuthCodeEngine.GetAuthCodeCallBack() {

            @Override
            public void success(AuthCodeBean bean) {
                d.notifyRecieveCode(bean.getPhone());
                d.show();
            }

            @Override
            public void error(int arg0) {

            }

            @Override
            public void handleErrorInfo(String arg0, String arg1) {

            }
        });
    }

    /**
     * 网络加载用户信息
     */
    private void loadUserInfo() {
        LogUtils.e(logTag, "getUserInfo");
        // The engine is created once and reused, so later refreshes share the same callback and
        // its needInit check.
        if (userInfoEngine == null) {
            this.userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {

                @Override
                public void handleInfo(UserBean userBean) {
                    // A null bean is ignored, which leaves the screen as it is; a non-null one
                    // replaces the cached user and its id is persisted.
                    if (userBean != null) {
                        UserInfoUtils.setUserBean(userBean);
                        Provider.writeId(GameExchangeActivity.this, userBean.getId());
                        LogUtils.i("LogTool", "saveUserId:" + userBean.getId());
                        if (GameExchangeActivity.this.needInit) {
                            GameExchangeActivity.this.initData();
                        } else {
                            GameExchangeActivity.this.handler.sendEmptyMessage(1);
                        }
                        // Cleared after the branch, so only the first successful fetch with
                        // needInit set runs initData.
                        GameExchangeActivity.this.needInit = false;
                    }
                }

                @Override
                public void error(int arg0) {
                    // Any failure to load the user closes the screen, since the exchange needs a
                    // known user id.
                    showErrorToast(arg0);
                    finish();
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    finish();
                }
            });
        }
        userInfoEngine.getUserInfo(Provider.readEncpass(), "");
    }

    /**
     * sid下拉框列表初始化
     */
    private void initZonePopup() {
        // With no zones the selector is grayed out and made unclickable, and no popup is built.
        if (zoneList == null || zoneList.size() == 0) {
            zoneSelectView.setClickable(false);
            zoneSelectView.setTextColor(getResources().getColor(R.color.gray));
        } else {
            zoneSelectView.setOnClickListener(this);
            zoneSelectView.setClickable(true);
            zoneSelectView.setTextColor(getResources().getColor(R.color.black));

            zoneListView = (ListView) View.inflate(this, R.layout.game_select_sid_popwindow_view, null);
            zoneListView.setDivider(null);// 去黑边线
            zoneListView.setVerticalScrollBarEnabled(false);// 去右侧滑动边

            // Full screen width and 200 dp tall, with focus so it takes touches; the background
            // drawable lets an outside touch dismiss it.
            zonePopupWindow = new PopupWindow(zoneListView, DensityUtil.getScreenWidth(), DensityUtil.dip2px(200), true);
            zonePopupWindow.setOutsideTouchable(true);
            zonePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.album_btn_gray_bg));

            zoneListView.setAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    return zoneList.size();
                }

                @Override
                public Object getItem(int position) {
                    return zoneList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = View.inflate(GameExchangeActivity.this, R.layout.game_select_sid_popwindow_view_item, null);
                    }
                    Map<String, String> temp = zoneList.get(position);
                    TextView giftNameTextView = (TextView) convertView.findViewById(R.id.id_gift_item_text);
                    giftNameTextView.setText(temp.get("v"));
                    return convertView;
                }
            });
            zoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    zonePopupWindow.dismiss();
                    Map<String, String> map = zoneList.get(position);
                    zoneSelectView.setText("选择游戏分区： " + map.get("v"));
                    // The chosen map's "k" value becomes the zone id that exchange() sends as sid,
                    // and its "v" label is shown in the selector.
                    selectedZoneId = map.get("k");
                }
            });
        }
    }

    /**
     * 绑定支付信息
     *
     * @param bean
     */
    private void bindPayInfo(GamePayInfoBean bean) {
        setTitleText("六币兑换" + bean.getName() + "游戏币");
        this.rateView.setText(bean.getMemo());
        // goldPrice must be an integer string; anything else makes Integer.parseInt throw
        // NumberFormatException.
        int coin6Rate = Integer.parseInt(bean.getGoldPrice());
        ExchangeCoin6ToGoldAdapter adapter = new ExchangeCoin6ToGoldAdapter(bean.getGoldNum(), coin6Rate, GameExchangeActivity.this, bean.getGoldName());
        this.goldListView.setAdapter(adapter);
        // The zone list comes from the pay info, so the popup is rebuilt here each time pay info
        // is bound.
        this.zoneList = bean.getSidList();
        initZonePopup();
    }
}
