/*
 * Shows a shop web page. Its base URL is read from shared preferences under "shopUrl" and gets a
 * "&c=" category appended when the intent carries a "cate" extra. onCreate builds the URL first
 * and only then sets up the views, because initWebView loads shopUrl. The network state at startup
 * decides whether the error view or the web view is shown, and tapping the error view opens
 * wireless settings. Each call to finish first sets RESULT_OK with "hasBoughtSomething" true.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.widgets.phone.CommonWebView;

/**
 * 商店
 */
@Route(path = "/garnetro/v6_h5_shop_activity")
public class V6H5ShopActivity extends BaseFragmentActivity {

    private String shopUrl;
    private String cate;
    private CommonWebView webView;

    /**
     * The result is set before every finish call, so a caller waiting for a result gets RESULT_OK
     * with hasBoughtSomething true, whatever happened on the page.
     */
    @Override
    public void finish() {
        setResultData();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the superclass handling, so setResultData also runs on the back
        // path.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        V6Router.getInstance().inject(this);

        setContentView(R.layout.activity_h5_shop);

        // Must run before initView, since initWebView loads shopUrl.
        loadShopUrl();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            webView.onDestroy();
        }
    }


    private void loadShopUrl(){
        Intent intent = getIntent();
        if (null != intent){
            cate = intent.getStringExtra("cate");
        }
        // Falls back to an empty string when no shop URL is stored.
        shopUrl = (String) SharedPreferencesUtils.get("shopUrl","");

        if(!TextUtils.isEmpty(cate)){
            // The category is joined with "&", so the stored URL is expected to already have a
            // query; for example "shop?a=1" with cate "gift" becomes "shop?a=1&c=gift".
            shopUrl = shopUrl+"&c="+cate;
        }
        Log.d("V6H5ShopActivity", "shopUrl===> "+shopUrl);
    }


    private void initView() {

        View error = findViewById(R.id.view_networkError);
        // The error view and the web view get opposite visibility from the same connectivity
        // check.
        error.setVisibility(NetWorkUtil.isNetworkConnected() ? View.GONE : View.VISIBLE);
        error.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));

        initWebView();
    }

    public void setResultData () {
        Intent data = new Intent( );
        data.putExtra("hasBoughtSomething", true);
        setResult(RESULT_OK, data);
    }

    private void initWebView() {
        webView = (CommonWebView) findViewById(R.id.common_webview);
        webView.setVisibility(NetWorkUtil.isNetworkConnected() ? View.VISIBLE : View.GONE);
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(this));
        webView.setCacheMode(-1);
        // With no connection at startup nothing is loaded, and nothing in this class retries
        // later.
        if(NetWorkUtil.isNetworkConnected()){
            webView.showUrl(shopUrl);
        }

        IWebSettings webSettings = webView.getWebSettings();
        if(webSettings != null) {
            // Images load automatically only on KitKat or newer.
            webSettings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        }

        if(webView.getSixRoomWebView() != null) {
            IWebView whiteBoardWebView = webView.getSixRoomWebView();
            whiteBoardWebView.setKeepScreenOn(true);
            // KitKat and older draw the inner web view in software, and newer versions use
            // hardware layers.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                whiteBoardWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                whiteBoardWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

}
