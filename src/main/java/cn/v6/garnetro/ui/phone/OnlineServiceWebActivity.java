/*
 * Shows a web page in an embedded WebView, with a title bar, a loading overlay and a network-error
 * view. onCreate reads the URL and title from the launching Intent, binds the views, installs a
 * WebViewClient and a chrome client, then wires the click handlers. The order matters because each
 * step uses fields set by the one before. Page start and finish toggle the overlay, and load
 * errors show the error view. Links with one fixed URL prefix are handed to an external activity,
 * and after such a launch the activity finishes as soon as it stops.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseWebviewActivity;
import cn.v6.garnetro.v6library.base.OpenFileChooserCallBack;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.widget.webview.SimpleWebView;
import cn.v6.garnetro.v6webview.webview.SixWebViewClient;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

public class OnlineServiceWebActivity extends BaseWebviewActivity {

    public static final String TAG = OnlineServiceWebActivity.class.getSimpleName();

    /**
     * Title from the "title" extra; when it is null or empty the title bar keeps the text it
     * already has.
     */
    private String eventTitle;
    private OnlineWebChromeClient chromeClient;
    /**
     * Set only when an external chat activity is actually started; onStop reads it to close this
     * screen once the user has left for that app.
     */
    private boolean qqChatOpened = false;
    /**
     * Loading overlay, shown in onPageStarted and hidden in onPageFinished.
     */
    private RelativeLayout progressLayout;
    /**
     * Shown on any load error, or when no network is connected at startup; tapping it opens the
     * system wireless settings.
     */
    private View networkErrorView;
    private TextView titleView;
    private TextView closeButton;

    private void initData() {
        if (!TextUtils.isEmpty(eventTitle))
            titleView.setText(eventTitle);

        // The activity itself is passed in as the OpenFileChooserCallBack that the chrome client's
        // base class takes.
        chromeClient = new OnlineWebChromeClient(this);

        // 设置属性
        setWebViewAttribute();
        // The client is installed even when offline, but the chrome client and the first load
        // below are set up only with a connection.
        mWebView.setWebViewClient(new SixWebViewClient() {

            @Override
            public void onPageFinished(IWebView view, String url) {
                super.onPageFinished(view, url);
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(IWebView view, String url, Bitmap favicon) {
                progressLayout.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
                networkErrorView.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(IWebView view, String url) {
                // Every navigation this client is asked about reveals the close button, so it
                // appears from the first in-page link onward and stays visible.
                if (closeButton.getVisibility() == View.GONE)
                    closeButton.setVisibility(View.VISIBLE);
                // Only URLs with this exact prefix are taken over; everything else returns false
                // and loads in the WebView as usual.
                if (!TextUtils.isEmpty(url) && url.startsWith("mqqwpa://im/chat?")) {
                    try {
                        Intent qqintent = new Intent();
                        qqintent.setAction(Intent.ACTION_VIEW);
                        qqintent.setData(Uri.parse(url));
                        // If no installed activity handles the link, nothing is started and
                        // qqChatOpened stays false, yet true is still returned so the WebView does
                        // not try to load the custom scheme itself.
                        if (qqintent.resolveActivity(getPackageManager()) != null) {
                            qqChatOpened = true;
                            startActivity(qqintent);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If building or starting the intent throws, returning false hands the URL
                        // back to the WebView.
                        return false;
                    }
                }
                return false;
            }
        });

        // When offline at startup, no page is loaded and no chrome client is set, so the error
        // view is the only content.
        if (NetWorkUtil.isNetworkConnected()) {
            mWebView.setWebChromeClient(chromeClient);
            mWebView.loadUrl(eventUrl);
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        findViewById(R.id.titlebar_left)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Unlike the system back key, the title-bar back finishes the screen when
                        // the WebView has no history left.
                        goBackOrFinish(true);
                    }
                });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button ignores the WebView history and ends the activity at once.
                finish();
                overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
            }
        });

        networkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent wireLess_intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(wireLess_intent);
            }
        });
    }

    private void initUI() {
        setContentView(R.layout.phone_activity_webview);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        closeButton = (TextView) findViewById(R.id.titlebar_close);
        mWebView = ((SimpleWebView) findViewById(R.id.event_web)).getWebView();
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
        networkErrorView = findViewById(R.id.view_networkError);
    }

    /**
     * The extra keys written here must match the ones read in loadIntentExtras.
     */
    public static void startActivity(Context context, String title, String eventurl) {
        Intent it = new Intent(context, OnlineServiceWebActivity.class);
        it.putExtra("title", title);
        it.putExtra("eventurl", eventurl);
        context.startActivity(it);
    }

    @Override
    public void onBackPressed() {
        // When there is history, goBackOrFinish steps back and returns false; only with no
        // history, or no WebView, does default back handling run. Example: after two link taps,
        // two presses go back within the page and the third leaves.
        if (goBackOrFinish(false)) {
            super.onBackPressed();
            overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because initData uses eventTitle and eventUrl; initUI must precede
        // initData and initListener since both use the views it binds.
        loadIntentExtras();
        initUI();
        initData();
        initListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping after an external chat activity was launched ends this screen, so returning
        // from that app does not come back to it.
        if (qqChatOpened)
            finish();
    }

    /**
     * Chrome client that answers the page's resource permission requests through the app's
     * record-audio permission check.
     */
    public class OnlineWebChromeClient extends MWebChromeClient {

        public OnlineWebChromeClient(OpenFileChooserCallBack callback) {
            super(callback);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Any exception below is printed and swallowed, leaving the request however far it
            // got.
            try {
                LogUtils.e(TAG, "onPermissionRequest()--111");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    request.grant(request.getResources());
                    LogUtils.e(TAG, "Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP");
                } else {
                    // If the permission is already held, every requested resource is granted.
                    // Otherwise the user is asked, and the answer grants or denies the request.
                    boolean checkRecordPermissionStatus = PermissionManager.checkRecordAudioPermissionStatus();
                    if (checkRecordPermissionStatus) {
                        request.grant(request.getResources());
                        LogUtils.e(TAG, "checkRecordPermission()-- true-- : ");
                    } else {
                        PermissionManager.checkRecordPermission(OnlineServiceWebActivity.this, new PermissionManager.PermissionListener() {
                            @Override
                            public void onDenied() {
                                LogUtils.e(TAG, "checkRecordPermission()-- onDenied()--");
                                request.deny();
                            }

                            @Override
                            public void onGranted() {
                                request.grant(request.getResources());
                                LogUtils.e(TAG, "checkRecordPermission()-- onGranted()--");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void reload() {
        // Base-class reload hook; it does nothing until initUI has set mWebView.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * load extras from intent
     */
    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing keys leave these fields null; with no extras at all they keep their prior
            // values.
            eventUrl = extras.getString("eventurl");
            eventTitle = extras.getString("title");
        }
    }

    /**
     * Goes back in the WebView history if possible, otherwise optionally finishes the activity.
     *
     * @param finishIfBlank whether to finish the activity when the WebView cannot go back.
     * @return Whether super.onBackPressed should be called.
     */
    private boolean goBackOrFinish(boolean finishIfBlank) {

        // Example: with no history, goBackOrFinish(true) finishes and returns false, so the caller
        // never runs the default back handling on top of that.
        if (null != mWebView) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return false;
            } else if (finishIfBlank) {
                finish();
                overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void loadUserAgent(IWebSettings settings) {
    }

}
