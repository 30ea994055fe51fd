/*
 * Hosts an H5 game page in a CommonWebView, reachable by its router path. The URL comes from the
 * "game_url" extra and is replaced by the "eventurl" query parameter of the intent data when that
 * parameter is non-empty. Network state at creation decides whether the error view or the web view
 * is shown, and the page loads only when connected. Titles reported by the page fill the title
 * bar, and a bus subscription bound to destroy opens an IM profile card when the page asks for one
 * while the activity is resumed.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.common.base.autodispose.CommonObserver;
import com.common.base.ui.BaseDialogBindingFragment;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/garnetro/v6_h5_game_activity")
public class V6H5GameActivity extends BaseFragmentActivity {

    private CommonWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v6_h5_game);
        String gameUrl = getIntent().getStringExtra("game_url");
        Uri uri = getIntent().getData();
        if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("eventurl"))){
            gameUrl = uri.getQueryParameter("eventurl");
        }
        initViews(gameUrl);
        registerRxEvent();
    }

    private void initViews(String gameUrl) {
        View networkErrorView = findViewById(R.id.view_networkError);
        // Network state is checked only once, at creation. Tapping the error view opens the system
        // wireless settings, and the page is not reloaded on return.
        networkErrorView.setVisibility(NetWorkUtil.isNetworkConnected() ? View.GONE : View.VISIBLE);
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入无线网络配置界面
                Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(wifiSettingsIntent);
            }
        });
        initWebView(gameUrl);
    }

    private void initWebView(String gameUrl){
        webView = (CommonWebView) findViewById(R.id.common_webview);
        webView.setVisibility(NetWorkUtil.isNetworkConnected() ? View.VISIBLE : View.GONE);
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(this));
        webView.setCacheMode(WebSettings.LOAD_DEFAULT);
        if(NetWorkUtil.isNetworkConnected()){
            // The raw game URL passes through H5UrlUtil.generateH5Url before it loads.
            webView.showUrl(H5UrlUtil.generateH5Url(gameUrl));//有网络时才加载页面
        }
        IWebSettings iwebsetting = webView.getWebSettings();
        // Settings can be null. When they exist, images load automatically only on API 19 or
        // later.
        if (iwebsetting != null)
            //设置加载图片
            iwebsetting.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= 19);
        //获取webview兼容层对象
        if(webView.getSixRoomWebView() != null){
            final IWebView webview=webView.getSixRoomWebView();
            //设置页面常亮
            webView.getSixRoomWebView().setKeepScreenOn(true);
            // Each title the page reports rebuilds the title bar through setWebTitle.
            webView.getSixWebView().setSixRoomWebTitleListener(this::setWebTitle);
            //按系统版本选择软件或硬件渲染层
            if (Build.VERSION.SDK_INT <= 19) {
                webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    private void setWebTitle(String title){
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the web view once it exists.
        if(webView != null){
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            webView.onDestroy();
        }
    }

    /**
     * Builds the profile dialog fragment through the router. The single-user arguments (not a
     * group, empty group type and gid) are filled only when it is a BaseDialogBindingFragment. If
     * the fragment is already added it is dismissed instead of shown.
     */
    public void showImUserInfoDialog(String uid) {
        DialogFragment r = (DialogFragment)V6Router.getInstance().build("/garnetro/im6_userinfo_dialog_fragment").navigation();
        Bundle bundle = new Bundle();
        if(r instanceof BaseDialogBindingFragment) {
            bundle.putString("uid", uid);
            bundle.putBoolean("isGroup", false);
            bundle.putString("groupType", "");
            bundle.putString("gid", "");
        }
        r.setArguments(bundle);

        if (r.isAdded()) {
            r.dismiss();
        } else {
            r.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Listens for bus events for this activity's holder id, delivers them on the main thread, and
     * disposes the subscription at ON_DESTROY.
     */
    void registerRxEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<BaseEvent>() {
                    @Override
                    public void onNext(BaseEvent baseEvent) {
                        super.onNext(baseEvent);
                        LogUtils.d("BaseRoomFragment", "registerRxEvent-baseEvent--accept---" + baseEvent.toString());
                        // Only JavascriptEvents received while resumed are handled; events that
                        // arrive while paused are dropped.
                        if (baseEvent instanceof JavascriptEvent && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                            JavascriptEvent javascriptEvent = (JavascriptEvent) baseEvent;
                            if (TextUtils.equals(javascriptEvent.getMethod(), JavascriptEvent.METHOD_OPEN_PROFILE_CARD)) {
                                try {

                                    JSONObject jsonObject = new JSONObject(javascriptEvent.getParameters());
                                    String uid = JsonParseUtils.getString(new JSONObject(javascriptEvent.getParameters()), "uid");
                                    String type = null;
                                    if (jsonObject.has("type")){
                                        type = JsonParseUtils.getString(new JSONObject(javascriptEvent.getParameters()), "type");
                                    }
                                    // A missing, empty or "im" type opens the IM card, and any
                                    // other type shows a toast. Malformed JSON parameters print a
                                    // stack trace and are otherwise ignored.
                                    if (TextUtils.isEmpty(type) || TextUtils.equals(type, "im")){
                                       showImUserInfoDialog(uid);
                                    }else {
                                        ToastUtils.showToast("不支持打开房间资料卡，请使用IM资料卡！");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtils.d("BaseRoomFragment", "registerRxEvent--onComplete---");
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        LogUtils.d("BaseRoomFragment", "registerRxEvent--onError---" + e.getMessage());
                    }
                });
    }
}
