/*
 * Lists events fetched by EventListEngine and opens each tapped event in one of several ways.
 * onCreate adds header and footer spacers and attaches the click listener. With no network it
 * shows an error view that opens wireless settings; otherwise it starts the load in initData and
 * sends a click-statistics event. The engine callback replaces the events field with the list
 * stored under key "2" and builds a fresh adapter for it. A url containing ".apk" is split into a
 * download url, query parameters and a package name after '#'. That launches the installed app,
 * fetches game parameters before launching it, or opens the download url. Any other url opens in
 * EventActivity.
 */
package cn.v6.garnetro.ui.phone;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.EventListAdapter;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.engine.EventListEngine;
import cn.v6.garnetro.engine.GameParamsEngine;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppSclickManager;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能说明: 活动列表界面
 */
@Route(path = "/garnetro/event_list_activity")
public class EventListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private LinearLayout rootLayout;
    private ListView eventsListView;
    private EventListAdapter eventListAdapter;
    private RelativeLayout progressBar;
    /**
     * Starts empty, so a tap that arrives before the load finishes finds no index in range.
     * initData replaces it with the fetched list.
     */
    private List<EventBean> events;
    /**
     * The engine is cached together with the event it was built for in gameParamsEvent. A new
     * engine is made only when none exists or a different event is tapped, because its callback
     * captures that event to re-enable its clicks.
     */
    private GameParamsEngine gameParamsEngine;
    private EventBean gameParamsEvent;

    private EventListEngine eventListEngine;

    public EventListActivity() {
        events = new ArrayList<>();
    }

    private void initData() {
        // Every callback branch hides the progress view that was shown after the request was sent.
        eventListEngine = new EventListEngine(new EventListEngine.CallBack() {
            @Override
            public void result(Map<String, List<EventBean>> result) {
                // The map is keyed by the type string that getEventList was given below, "2". The
                // entry under that key becomes both the displayed list and the list the click
                // handler indexes.
                events = result.get(String.valueOf(2));
                eventListAdapter = new EventListAdapter(EventListActivity.this, events);
                eventsListView.setAdapter(eventListAdapter);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void handleErrorInfo(String code, String info) {
                progressBar.setVisibility(View.GONE);
                handleErrorResult(code, info, EventListActivity.this);
            }

            @Override
            public void error(int requestCode) {
                progressBar.setVisibility(View.GONE);
                showErrorToast(requestCode);
            }
        });

        // The request carries the uid or visitor id and the stored encpass. The progress view is
        // made visible right after the call is issued.
        eventListEngine.getEventList(UserInfoUtils.getUidWithVisitorId(), Provider.readEncpass(), "2");
        progressBar.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        eventsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeated taps are dropped before any index math.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                int headerViewsCount = eventsListView.getHeaderViewsCount();
                // The list position counts the header spacer added in initUI, so the first event
                // has position 1, which gives index 0. Taps on the header or footer spacer are
                // ignored.
                int index = position - headerViewsCount;
                if (index < 0 || index >= events.size()) {
                    return;
                }
                final EventBean event = events.get(index);
                // An event is marked unclickable while its game parameters are being fetched, and
                // clickable again in either GameParamsEngine callback. Until then, repeat taps
                // only show the opening toast.
                if (!event.isClickable()) {
                    ToastUtils.showToast("正在打开...");
                    return;
                }
                String url = event.getUrl();
                // For example, "a.apk?type=1&gid=7#pkg.name" gives packageUrl "a.apk", type "1",
                // strGid "7", classname null and package name "pkg.name". Without '#', arrAfter
                // has one element and the app branch is skipped.
                if (url.contains(".apk")) {
                    String[] arrAfter = url.split("#");

                    //拆解传递的参数信息
                    int length;
                    String[] param;
                    String strGid = null;
                    String type = null;
                    String classname = null;
                    // The '?' is escaped because split takes a regular expression. With no query
                    // part, param becomes an empty array and all three values stay null.
                    String[] arrBefore = arrAfter[0].split("\\?");
                    String packageUrl = arrBefore[0];
                    if (arrBefore.length > 1) {
                        param = arrBefore[1].split("\\&");
                    } else {
                        param = new String[0];
                    }
                    // Keys are matched by prefix, unknown keys are ignored, and when a key repeats
                    // the last value wins.
                    for (length = 0; length < param.length; length++) {
                        if (param[length].startsWith("type=")) {
                            type = param[length].replace("type=", "").trim();
                        } else if (param[length].startsWith("classname=")) {
                            classname = param[length].replace("classname=", "").trim();
                        }else if (param[length].startsWith("gid=")) {
                            strGid = param[length].replace("gid=", "").trim();
                        }
                    }


                    // The app branch runs only when a package name follows '#' and that package is
                    // installed. Otherwise the download url is opened with ACTION_VIEW.
                    if (arrAfter.length > 1 && PackageInfoUtils.isAppInstalled(EventListActivity.this, arrAfter[1])) {
                        // Any type other than "1", including a missing type, opens the package's
                        // launcher activity. If the package has no launch intent, nothing happens.
                        if (!"1".equals(type)) {
                            Intent intent = getPackageManager().getLaunchIntentForPackage(arrAfter[1]);
                            if (intent != null) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                                startActivity(intent);
                            }
                        } else {
                            // Holds encpass, user id and gid in the order getGameParams receives
                            // them. The user id slot is filled below.
                            String[] str = new String[] {Provider.readEncpass(), "", strGid};
                            UserBean userBean = UserInfoUtils.getUserBean();

                            // Without a user bean or a stored encpass, the login dialog is shown
                            // and no request is made.
                            if (userBean == null || str[0] == null) {
                                HandleErrorUtils.showLoginDialog(mActivity);
                                return;
                            } else {
                                if (userBean != null && !TextUtils.isEmpty(userBean.getId())) {
                                    str[1] = userBean.getId();
                                } else {
                                    str[1] = "";
                                }
                                if (str[1] == null) {
                                    HandleErrorUtils.showLoginDialog(mActivity);
                                    return;
                                }
                            }
                            GameCenterBean gameBean = new GameCenterBean();
                            gameBean.setPackagename(arrAfter[1]);
                            gameBean.setClassname(classname);
                            if (gameParamsEngine == null || gameParamsEvent != event) {
                                gameParamsEvent = event;
                                // The callback captures the tapped event, so each engine serves
                                // only the event recorded in gameParamsEvent.
                                gameParamsEngine = new GameParamsEngine(new GameParamsEngine.CallBack() {
                                    @Override
                                    public void onGetParams(GameCenterBean gameBean, String paramName, String paramValue) {
                                        // The event is made clickable again before the launch
                                        // intent is built, as it also is on failure.
                                        event.setClickable(true);
                                        String action = gameBean.getAction();
                                        Intent intent = new Intent();

                                        // A non-empty action from the returned bean is used for
                                        // the launch. Otherwise the intent targets the bean's
                                        // package and class name.
                                        if (!TextUtils.isEmpty(action)) {
                                            intent.setAction(action);
                                        } else {
                                            //判断是否使用新的包名及类名跳转
                                            intent.setComponent(new ComponentName(gameBean.getPackagename(), gameBean.getClassname()));
                                        }

                                        // The game parameter is added as an extra only when a
                                        // non-empty value came back.
                                        if (!TextUtils.isEmpty(paramValue)) {
                                            intent.putExtra(paramName, paramValue);//游戏参数
                                        }
                                        intent.setSelector(null);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onGetFail(String trim) {
                                        event.setClickable(true);
                                        // The failure text is toasted only while the activity is
                                        // not finishing.
                                        if (!isFinishing())
                                            ToastUtils.showToast(trim);
                                    }
                                });
                            }

                            gameParamsEngine.getGameParams(gameBean, str);
                            // Disables further taps on this event until one of the callbacks above
                            // re-enables it.
                            event.setClickable(false);
                        }

                    } else {
                        // Opens packageUrl, the part before '?', so the query and the package name
                        // after '#' are not sent.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(packageUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                } else {
                    // Non-apk urls open in EventActivity, which gets the url under "eventurl" and
                    // IS_NEED_SEND set to true.
                    Intent descIntent = new Intent(EventListActivity.this, EventActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("eventurl", url);
                    bundle.putBoolean("IS_NEED_SEND", true);
                    descIntent.putExtras(bundle);
                    startActivity(descIntent);
                }
            }
        });
    }


    private void initUI() {
        rootLayout = findViewById(R.id.ll_event_list_root);
        eventsListView = findViewById(R.id.events_list1);

        // Two spacer views are used as header and footer. The header moves every event's list
        // position up by one, which the click handler subtracts.
        View view = new View(EventListActivity.this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.px2dip(10));
        view.setLayoutParams(lp);
        eventsListView.addHeaderView(view);
        View footerView = new View(EventListActivity.this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.px2dip(10)));
        eventsListView.addFooterView(footerView);

        // rl_progressBar is the loading view that initData shows and every engine callback hides.
        progressBar = findViewById(R.id.rl_progressBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLightFullScreen();
        setWhiteStatusBar();

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        setContentView(R.layout.phone_activity_eventlist);

        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null,
                null,
                getResources().getString(R.string.eventlist_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                null);

        // The network-error view sends the user to the system wireless settings.
        View viewNetwork = findViewById(R.id.view_networkError);
        viewNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });


        //初始化控件
        initUI();

        //初始化监听器
        initListener();

        // Without a connection, only the error view is shown and no load starts. The click
        // listener is already attached, but events is still empty, so taps are ignored.
        if (!NetworkState.checkNet(this)) {
            viewNetwork.setVisibility(View.VISIBLE);
            return;
        } else {//有网络联接的时候
            //异步获取活动数据
            initData();
            AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.U_PANEL, AppSclickManager.Mod.HEVENT);
        }

    }


    @Override
    public void onClick(View v) {

    }

}
