/*
 * Shows a web page under a title bar. It is opened through gotoEventWithTitle, which packs the URL
 * and title into extras. onCreate reads the extras first, then builds the views, configures the
 * web view client and loads the page only if the network is up, and last wires the error view;
 * each step relies on the ones before it. Back navigation goes through handleBack, which walks web
 * history before leaving. eventUrl, mWebView and webChromeClient are inherited from
 * BaseWebviewActivity.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseWebviewActivity;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.webview.SimpleWebView;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

public class PureWebviewActivity extends BaseWebviewActivity {

    private TextView titleView;
    private TextView closeButton;
    private RelativeLayout progressBar;
    private View networkErrorView;


    private String eventTitle;

    /**
     * Stores the URL under "eventurl" and the title under "eventTitle", the keys loadIntentExtras
     * reads back.
     */
    public static void gotoEventWithTitle(Activity activity, String eventUrl, String eventTitle) {
        Intent eventIntent = new Intent(activity, PureWebviewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("eventurl", eventUrl);
        mBundle.putString("eventTitle",eventTitle);
        eventIntent.putExtras(mBundle);
        activity.startActivity(eventIntent);
    }

    private void initData() {
        // An empty or missing title keeps whatever the layout shows.
        if(!TextUtils.isEmpty(eventTitle)){
            titleView.setText(eventTitle);
        }
        mWebView.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new SixWebViewClient(){
            @Override
            public void onPageFinished(IWebView webView, String url) {
                super.onPageFinished(webView, url);
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onPageStarted(IWebView webView, String s, Bitmap bitmap) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, s, bitmap);
            }
            @Override
            public void onReceivedError(IWebView webView, int i, String s, String s1) {
                networkErrorView.setVisibility(View.VISIBLE);
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(IWebView webView, String url) {
                // The first navigation that passes through here reveals the close button, which
                // finishes at once instead of stepping through history.
                if(closeButton.getVisibility()==View.GONE){
                    closeButton.setVisibility(View.VISIBLE);
                }

                if(!TextUtils.isEmpty(url)){
                    // Pay-scheme links are handed to the external app named in the package check,
                    // and only a successful start returns true. If that app is absent or the start
                    // throws, a toast asks the user to install or update it, and the method
                    // returns false like any other URL.
                    if(url.startsWith("weixin://wap/pay?")){
                        boolean install = PackageInfoUtils.isAppInstalled(PureWebviewActivity.this, "com.tencent.mm");
                        if(install){
                            try {
                                Intent intent= new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                ToastUtils.showToast("请安装微信最新版！");
                            }
                        }else {
                            ToastUtils.showToast("请安装微信！");
                        }
                    }
                }

                return false;
            }
        });

        // Without a network the page is never requested and no chrome client is set; only the
        // error view shows.
        if(NetworkState.checkNet(this)){
            mWebView.setWebChromeClient(webChromeClient);
            mWebView.loadUrl(eventUrl);
        } else {
           networkErrorView.setVisibility(View.VISIBLE);
        }


    }

    private void initListener() {
        // Tapping the error view opens the system wireless settings; it does not retry the load.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
    }

    private void initUI() {
        setContentView(R.layout.phone_activity_webview);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        closeButton = (TextView) findViewById(R.id.titlebar_close);
        mWebView = ((SimpleWebView) findViewById(R.id.event_web))
                .getWebView();
        progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
        networkErrorView = findViewById(R.id.view_networkError);
        findViewById(R.id.titlebar_left).setOnClickListener(
                view -> handleBack(true));
        closeButton.setOnClickListener(
                view -> finish());
    }

    @Override
    public void onBackPressed() {
        // System back steps through web history first and falls through to the default back
        // handling only when there is none.
        if(handleBack(false)){
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        initUI();
        initData();
        initListener();
    }

    @Override
    protected void reload() {
        if(mWebView != null){
            mWebView.reload();
        }
    }

    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventUrl = bundle.getString("eventurl");
            eventTitle = bundle.getString("eventTitle");
        }
    }

    /**
     * Returns whether the caller should still run its own back handling. With history, it goes
     * back and returns false. Without history, it finishes and returns false if finishIfNoHistory
     * is true, and returns true if it is false. With no web view, it returns true.
     */
    private boolean handleBack(boolean finishIfNoHistory){
        if(mWebView != null){
            if(mWebView.canGoBack()){
                mWebView.goBack();
                return false;
            }else if(finishIfNoHistory){
                finish();
                return false;
            }
        }
        return true;
    }
}
