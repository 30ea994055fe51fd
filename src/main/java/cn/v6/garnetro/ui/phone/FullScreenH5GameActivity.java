/*
 * Shows a full-screen web page whose address arrives in the launching intent, and decides how each
 * link tapped inside it is handled. onCreate injects the routed service, makes the window
 * full-screen, reads the intent extras, optionally strips a "&qqbrows" suffix into a target
 * package and protocol, and then loads the page. H5WebViewClient checks each URL against a fixed
 * chain of rules. These are the injected interceptor, two payment URL schemes, a per-URL
 * repeat-tap guard, ".apk" links, the parsed protocol and ".pdf" files. Anything else falls back
 * to default loading. urlActionStates and gameUrl are shared between the client and the
 * GameParamsEngine callback, so a game link stays blocked while its parameters are being fetched.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.v6.api.recharge.AliPayUrlInterceptService;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.engine.GameParamsEngine;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppSclickManager;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title:FullScreenH5GameActivity </p>
 * <p>Description: 全屏游戏页面 </p>
 */
@Route(path = "/garnetro/fullscreen_h5_game_activity")
public class FullScreenH5GameActivity extends BaseFragmentActivity{

	protected static final String WEIXIN = "com.tencent.mm"; // 微信
	/**
	 * Taken from the "eventurl" extra; parseQqBrowsUrl may replace it with a shorter address
	 * before initView loads it.
	 */
	private String url ;
	private Activity activity;
	private boolean keepScreenOn;
	private CommonWebView webView;

	/**
	 * Set by V6Router.inject in onCreate and may still be null, which the client checks before
	 * calling it.
	 */
	@Autowired
	AliPayUrlInterceptService aliPayUrlInterceptService;

	/**
	 * Both values are set only by parseQqBrowsUrl; while either is empty, the protocol rule in
	 * shouldOverrideUrlLoading never applies.
	 */
	private String payProtocol = "";
	private String targetPackage = "";
	/**
	 * Must run after setContentView and handleIntent, because it looks up the view and reads url
	 * and keepScreenOn; the address passes through H5UrlUtil.generateH5Url before loading.
	 */
	private void initView() {
		webView = findViewById(R.id.common_webview);
		webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(this));

		// Installing this client routes every in-page navigation through the rule chain below.
		webView.getSixRoomWebView().setWebViewClient(new H5WebViewClient());
		webView.showUrl(H5UrlUtil.generateH5Url(url));
		// webview保持屏幕常亮的开关
		webView.getSixRoomWebView().setKeepScreenOn(keepScreenOn);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection comes first so aliPayUrlInterceptService is ready before any page can reach
		// the client.
		V6Router.getInstance().inject(this);
		// requestWindowFeature must be called before setContentView, otherwise Android throws, so
		// the window setup precedes the layout.
		setFullScreenWindow();
		setContentView(R.layout.activity_fullscreen_h5_game);
		activity = this;
		handleIntent();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView is assigned only in initView, so destroy is skipped if the view was never set
		// up.
		if(webView!=null){
			webView.onDestroy();
		}
	}

	/**
	 * 设置全屏 Window
	 */
	private void setFullScreenWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}


	private void handleIntent() {
		Intent intent = getIntent();
		if(intent != null){
			url = intent.getStringExtra("eventurl");
			// Runs before the click report so both use the same value, but the report below passes
			// url after any rewrite.
			parseQqBrowsUrl(url);
			if (intent.getBooleanExtra("IS_NEED_SEND", false)) {
				AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.BANANER,
						AppSclickManager.Mod.BANANER, url);
			}
			// Defaults to false, so the screen may turn off unless the caller asks otherwise.
			keepScreenOn = intent.getBooleanExtra("WebViewKeepScreenOn",false);
		}
	}

	// 解析带 &qqbrows 的地址：# 后为目标包名，&protocol= 后为协议
	private void parseQqBrowsUrl(String eventurl){
		// Example: "h/p?a=1&qqbrows&protocol=xy&b=2#pkg" gives targetPackage "pkg", payProtocol
		// "xy" and url "h/p?a=1&b=2". Without "&protocol=", only targetPackage is set and url is
		// kept. Any exception is swallowed, leaving whatever fields were already assigned.
		if (!TextUtils.isEmpty(eventurl) && eventurl.contains("&qqbrows")){
			try {
				String[] split = eventurl.split("#");
				if (split.length>0){
					targetPackage = split[1];
					if (eventurl.contains("&protocol=")) {
						String protocol = eventurl.substring(eventurl.indexOf("&protocol=") + "&protocol=".length());
						int protocolEnd = protocol.indexOf("&");
						// The protocol ends at the next "&"; if none follows, it ends before "#",
						// so "xy#pkg" yields "xy".
						payProtocol = protocolEnd >= 0 ? protocol.substring(0, protocolEnd) : protocol.split("#")[0];
						url = split[0].replace("&qqbrows", "").replace("&protocol=" + payProtocol, "");
						return;
					}
				}
			} catch (Exception e){

			}
		}

	}

	/**
	 * Rules run in a fixed order and the first one that returns true stops loading; payment
	 * schemes that fail to launch fall through to the later rules.
	 */
	private class H5WebViewClient extends SixWebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(IWebView view, String url) {
			// 判断支付的url
			if(!TextUtils.isEmpty(url)){
                // 采用服务方式
                if (aliPayUrlInterceptService != null ? aliPayUrlInterceptService.isIntercepted(activity, url, view) : false) {
                    // A true from the injected service means it has handled the URL itself.
                    return true;
                }
                // Opened through the system only when the WEIXIN package is installed; otherwise,
                // or if starting fails, a toast is shown and checking continues.
                if (url.startsWith("weixin://wap/pay?")) {
                    boolean mwxappInstalled = PackageInfoUtils.isAppInstalled(activity, WEIXIN);
                    if (mwxappInstalled) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            ToastUtils.showToast("请安装微信最新版！");
                        }
                    } else {
                        ToastUtils.showToast("请安装微信！");
                    }
                }else if (url.startsWith("alipays://platformapi/startapp?")){
                    // This scheme is opened without an install check; if no app accepts it, a
                    // toast is shown and checking continues.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtils.showToast("请安装支付宝！");
                    }
                }
            }

            // State 1 allows the tap and 0 blocks it, and a URL seen for the first time is
            // recorded as 1. While a game's parameters are pending, its URL holds 0, so a second
            // tap returns true and does nothing.
            int state = 1;
            if (urlActionStates != null) {
                // 处理多次点击的操作：等于1则允许点击，等于0则不允许点击
                if (urlActionStates.containsKey(url)) {
                    state = urlActionStates.get(url);
                } else {
                    state = 1;
                    urlActionStates.put(url, state);
                }
                if (state == 0) {
                    return true;
                }
            }
            // Expected form is "path.apk?type=..&classname=..&gid=..#package". For example,
            // "h/g.apk?type=1&gid=7#pkg" gives packageUrl "h/g.apk", other "1", gid "7", classname
            // null and package "pkg".
            if (url.contains(".apk")) {
                String[] split = url.split("#");
                String[] urlSplit = split[0].split("\\?");
                String packageUrl = urlSplit[0];
                String[] parameterss = new String[] {};
                if (urlSplit.length > 1) {
                    parameterss = urlSplit[1].split("&");
                }
                String other = null;
                String gid = null;
                String classname = null;
                for (String str : parameterss) {
                    if (str.startsWith("type=")) {
                        other = str.replace("type=", "").trim();
                    } else if (str.startsWith("classname=")) {
                        classname = str.replace("classname=", "").trim();
                    } else if (str.startsWith("gid=")) {
                        gid = str.replace("gid=", "").trim();
                    }
                }
                // If the package after "#" is installed, type "1" fetches launch parameters first
                // and any other type launches it directly. If no package is given or it is not
                // installed, the link without its query is opened externally.
                if (split.length > 1 && PackageInfoUtils.isAppInstalled(activity, split[1])) {
                    if (!"1".equals(other)) {
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(split[1]);
                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                            activity.startActivity(intent);
                        }
                        return true;
                    } else {
                        // Holds the stored encpass, the user id and gid, in that order, as the
                        // argument to getGameParams.
                        String[] str = new String[3];
                        str[0] = Provider.readEncpass();
                        UserBean userBean = UserInfoUtils.getUserBean();

                        // Needs both a user bean and a stored encpass; otherwise the login dialog
                        // is shown.
                        if (userBean != null && str[0] != null) {
                            if (!TextUtils.isEmpty(userBean.getId())) {
                                str[1] = userBean.getId();
                            } else {
                                str[1] = "";
                            }
                            if (str[1] == null) {
                                HandleErrorUtils.showLoginDialog(activity);
                                return true;
                            } else {
                                str[2] = gid;
                                GameCenterBean gameBean = new GameCenterBean();
                                gameBean.setPackagename(split[1]);
                                gameBean.setClassname(classname);

                                // The engine is created once; its callback reads the gameUrl
                                // field, so it unblocks whichever URL was requested most recently.
                                if (gameParamsEngine == null) {
                                    gameParamsEngine = new GameParamsEngine(new GameParamsEngine.CallBack() {

                                        @Override
                                        public void onGetParams(GameCenterBean gameBean, String key, String value) {
                                            // Unblocks the game URL so it can be tapped again.
                                            urlActionStates.put(gameUrl, 1);
                                            String action = gameBean.getAction();
                                            Intent intent = new Intent();
                                            // A non-empty action from the server is used;
                                            // otherwise an explicit component is built from the
                                            // package and classname. The extra is added only when
                                            // value is non-empty.
                                            if (!TextUtils.isEmpty(action)) {
                                                intent.setAction(action);
                                            } else {
                                                ComponentName componentName = new ComponentName(gameBean.getPackagename(), gameBean.getClassname());
                                                intent.setComponent(componentName);
                                            }
                                            if (!TextUtils.isEmpty(value)){
                                                intent.putExtra(key, value);
                                            }

                                            intent.setSelector(null);
                                            intent.addCategory("android.intent.category.DEFAULT");
                                            activity.startActivity(intent);
                                        }

                                        @Override
                                        public void onGetFail(String msg) {
                                            urlActionStates.put(gameUrl, 1);
                                            if (!activity.isFinishing()) {
                                                ToastUtils.showToast(msg);
                                            }
                                        }
                                    });
                                }

                                // gameUrl is recorded before the request, and the URL is then
                                // marked 0 so repeat taps are ignored until a callback sets it
                                // back to 1.
                                gameUrl = url;
                                gameParamsEngine.getGameParams(gameBean, str);
                                urlActionStates.put(url, 0);
                            }
                        } else {
                            HandleErrorUtils.showLoginDialog(activity);
                            return true;
                        }
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(packageUrl));
                    activity.startActivity(intent);
                    return true;
                }
            }

            // Applies only after parseQqBrowsUrl found both values. A URL containing the protocol
            // opens in the target app and this screen closes; if the app is not installed,
            // checking continues.
            if (!TextUtils.isEmpty(payProtocol) && !TextUtils.isEmpty(targetPackage) && url.contains(payProtocol) ){
                if (PackageInfoUtils.isAppInstalled(activity,targetPackage)){
                    Uri uri = Uri.parse(url);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(mIntent);
                    activity.finish();
                    return true;
                }
            }

			// PDF links are handed to the system viewer instead of being loaded in the page.
			if(!TextUtils.isEmpty(url) && url.endsWith(".pdf")){
				Uri uri = Uri.parse(url);
				Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(mIntent);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	/**
	 * Keyed by the full URL string, so the same link with different parameters gets its own state.
	 */
	private Map<String, Integer> urlActionStates = new HashMap<>();  // 处理多次点击的操作
	private GameParamsEngine gameParamsEngine = null; // 引擎
	/**
	 * Read by the engine callbacks to know which entry in urlActionStates to reset.
	 */
	private String gameUrl = null; // 当前请求游戏参数的地址
}
