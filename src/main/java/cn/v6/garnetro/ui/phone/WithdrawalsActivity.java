/*
 * Hosts a withdrawal web page in a WebView with a title bar, a progress overlay and a network
 * error view. onCreate reads "eventurl" and "title" from the intent, builds the views, and
 * installs a web client. It loads the URL only when the network check passes, and then wires the
 * error view to open the wireless settings screen. The client shows the overlay from page start to
 * page finish, reveals the close button on the first in-page navigation, and hands weixin pay URLs
 * to an external app. Back navigation first walks the WebView history before leaving the page.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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

/**
 * 提现
 */
public class WithdrawalsActivity extends BaseWebviewActivity {
    private RelativeLayout progressBar;
    private View networkErrorView;
    private String pageTitle;
    private TextView titleView, closeButton;

    /**
     * 初始化数据
     */
    private void initData() {
        // The title from the intent overrides the layout's title only when one was passed.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }

        setWebViewAttribute();
        mWebView.setWebViewClient(new SixWebViewClient() {

            @Override
            public void onPageFinished(IWebView view, String url) {
                super.onPageFinished(view, url);
                // Together with onPageStarted, this keeps the overlay visible for the whole of
                // each page load.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(IWebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(IWebView view, int errorCode,
                                        String description, String failingUrl) {
                // Shows the error view over the page before the base client handles the error.
                networkErrorView.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(IWebView view, String url) {

                // Reveals close on the first navigation the page itself starts, giving a way to
                // leave at once when back would only step through history.
                if (closeButton.getVisibility() == View.GONE) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                // Pay URLs use a scheme the WebView cannot load, so they are sent out with
                // ACTION_VIEW. Returning true stops the WebView from trying them. If the target
                // package is missing or the launch throws, a toast is shown and false is returned.
                if (!TextUtils.isEmpty(url) && url.startsWith("weixin://wap/pay?")) {
                    if (PackageInfoUtils.isAppInstalled(WithdrawalsActivity.this, "com.tencent.mm")) {
                        try {
                            // 点击微信支付点子URL由weixin协议组成，需要交给微信程序接收
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            ToastUtils.showToast("请安装微信最新版！");
                        }
                    } else {
                        ToastUtils.showToast("请安装微信！");
                    }
                }
                return false;
            }
        });
        // With no network, nothing is loaded and only the error view shows; webChromeClient and
        // eventUrl come from the base class.
        if (NetworkState.checkNet(this)) {
            mWebView.setWebChromeClient(webChromeClient);
            mWebView.loadUrl(eventUrl);
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }

    }// end initData()

    /**
     * 监听
     */
    private void initListener() {
        // 网络错误时点击
        networkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the user to the system wireless settings; this class does not reload the
                // page on return.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);

            }
        });
    }// end initListener()

    /**
     * View的初始化
     */
    private void initUI() {
        setContentView(R.layout.phone_activity_webview);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        closeButton = (TextView) findViewById(R.id.titlebar_close);
        // mWebView is the base-class field; it is taken from the SimpleWebView wrapper in the
        // layout.
        mWebView = ((SimpleWebView) findViewById(R.id.event_web)).getWebView();
        progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
        networkErrorView = findViewById(R.id.view_networkError);
        findViewById(R.id.titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back passes true, so it closes the page once no history is left.
                WithdrawalsActivity.this.handleBack(true);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
            }
        });
    }// end initUI()

    @Override
    public void onBackPressed() {
        // handleBack(false) returns true only when there is no WebView or no history, and the
        // system back then finishes with the same exit animation as the close button.
        if (handleBack(false)) {
            super.onBackPressed();
            overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because initData reads pageTitle and eventUrl. initUI must also come
        // before initData and initListener, since both use views it finds.
        readIntentExtras();
        initUI();
        initData();
        initListener();
    }

    @Override
    protected void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    // 读取传递过来的数据
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, eventUrl keeps whatever value the base class holds, and the title is
        // left unchanged.
        if (bundle != null) {
            eventUrl = bundle.getString("eventurl");
            pageTitle = bundle.getString("title");
        }
    }// end readIntentExtras()


    /**
     * Returns false when it has handled the back itself, by going back in history or by finishing.
     * It returns true when the caller should go ahead. For example, on the first page the back key
     * gets true, while the title-bar button finishes the page here.
     */
    private boolean handleBack(boolean finishIfNoHistory) {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return false;
            } else {
                if (finishIfNoHistory) {
                    finish();
                    overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }
}
