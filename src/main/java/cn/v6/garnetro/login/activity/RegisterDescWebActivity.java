/*
 * Shows a web page in a WebView, by default the registration agreement page. A caller can replace
 * both the title and the URL through the intent extras "title" and "url". onCreate reads the
 * extras, then runs initUI, initData and initListener in that order, because initData uses the
 * views and the mWebView that initUI assigns. The page client switches the progress bar, the error
 * view and the close button, and back navigation walks the WebView's history before the screen
 * finishes.
 */
package cn.v6.garnetro.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.v6library.base.BaseWebviewActivity;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.webview.SimpleWebView;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.ISslError;
import cn.v6.garnetro.v6webview.webview.inter.ISslErrorHandler;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

/**
 * 登录、注册界面的注册协议、用户隐私政策浏览
 */
public class RegisterDescWebActivity extends BaseWebviewActivity {

    private TextView tvTitle;
    private TextView tvClose;

    private RelativeLayout rlProgressBar;
    private View viewNetError;

    private String title = "注册协议";
    /**
     * Default address built on the shared domain prefix; onCreate replaces it only when both
     * extras are present.
     */
    private String url = UrlStrs.DOMAIN_PREFIX + "/about.php?ac=agreement";
    /**
     * 界面初始化
     */
    private void initUI() {
        setContentView(R.layout.phone_login_or_register_web);

        tvTitle = (TextView) findViewById(R.id.titlebar_title);
        tvClose = (TextView) findViewById(R.id.titlebar_close);
        // Assigns the inherited mWebView field, which every later method here reads.
        mWebView = (((SimpleWebView) findViewById(R.id.event_web)).getWebView());
        rlProgressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
        viewNetError = findViewById(R.id.view_networkError);

        findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish(true);
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.getWebSettings().setUseWideViewPort(true);
        mWebView.getWebSettings().setDomStorageEnabled(true);
        mWebView.getWebSettings().setLoadWithOverviewMode(true);
        mWebView.getWebSettings().setBuiltInZoomControls(true);//启用内置缩放
        mWebView.getWebSettings().setDisplayZoomControls(false);
        mWebView.getWebSettings().setLayoutAlgorithm(IWebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适应屏幕
    }

    private void initData() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        setWebViewAttribute();
        mWebView.setWebViewClient(new SixWebViewClient(){
            @Override
            public void onPageFinished(IWebView view, String url) {
                super.onPageFinished(view, url);
                rlProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(IWebView view, String url, Bitmap favicon) {
                // The progress bar is shown at each page start and hidden again in onPageFinished.
                rlProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
                // The error view is shown on a load error but is never hidden again by this
                // client.
                viewNetError.setVisibility(View.VISIBLE);
                super.onReceivedError(view ,errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(IWebView paramWebView, ISslErrorHandler handler, ISslError error) {
                super.onReceivedSslError(paramWebView, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(IWebView view, String url) {
                // 如果页面中第二次跳转，对应关闭按钮现出
                if (tvClose.getVisibility() == View.GONE) {
                    // Any navigation inside the page reveals the close button, so the user can
                    // leave without stepping back through the history.
                    tvClose.setVisibility(View.VISIBLE);
                }
                // Payment-scheme URLs are handed to the system with ACTION_VIEW when the app with
                // the checked package name is installed. The method returns true only if that
                // intent starts; otherwise it shows a toast and returns false.
                if (!TextUtils.isEmpty(url) && url.startsWith("weixin://wap/pay?")) {
                    if (PackageInfoUtils.isAppInstalled(RegisterDescWebActivity.this, "com.tencent.mm")) {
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
                    return false;
                }
                // Every other URL returns false, so the WebView loads it itself.
                return false;
            }
        });

        // When offline at start, the page is never loaded and the chrome client is never set; the
        // error view is shown instead.
        if (NetworkState.checkNet(this)) {
            mWebView.setWebChromeClient(webChromeClient);
            mWebView.loadUrl(url);
        } else {
            viewNetError.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        // Tapping the error view only opens the wireless settings; it does not reload the page.
        viewNetError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                RegisterDescWebActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }


    /**
     * Returns true only when the caller should finish the screen itself: either mWebView is null,
     * or there is no history and handFinish is false. The title-bar button passes true and this
     * method finishes directly; the back key passes false and then calls super.onBackPressed.
     */
    private boolean goBackOrFinish(boolean handFinish) {
        boolean shouldFinish = true;
        if (mWebView != null) {
            // mWebView.canGoBack()：当mWebView已经回到了网页的最初状态，不能再后退的时候返回false
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                shouldFinish = false;
            } else {
                if (handFinish) {
                    finish();
                    shouldFinish = false;
                }
            }
        }
        return shouldFinish;
    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // The decor view's children are removed first, which takes the WebView out of the window
        // before the activity finishes.
        super.finish();
    }

    @Override
    public void onBackPressed() {
        boolean shouldFinish = goBackOrFinish(false);
        if (shouldFinish) {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String tmpTitle = intent.getStringExtra("title");
        String tmpUrl = intent.getStringExtra("url");
        // Both extras must be non-empty; a title or a URL alone is ignored and the defaults are
        // kept.
        if (!TextUtils.isEmpty(tmpTitle) && !TextUtils.isEmpty(tmpUrl)) {
            title = tmpTitle;
            url = tmpUrl;
        }
        initUI();
        initData();
        initListener();

    }
}
