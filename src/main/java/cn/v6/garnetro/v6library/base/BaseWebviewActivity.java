package cn.v6.garnetro.v6library.base;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6webview.webview.SixWebChromeClient;
import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;
import cn.v6.garnetro.v6webview.webview.inter.IWebSettings;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;

import com.common.sonic.SonicSessionClientImpl;
import com.tencent.sonic.sdk.SonicSession;

/**
 * Base of the screens that show one H5 page (eventUrl) in mWebView. The subclass finds mWebView
 * in its layout, calls setWebViewAttribute, sets its own page client and webChromeClient, then
 * loads eventUrl. webChromeClient shows the page title (setWebTitle) and answers the page's file
 * choosers with the system picker; reload() loads the page again.
 */
public abstract class BaseWebviewActivity extends BaseFragmentActivity implements OpenFileChooserCallBack {

    private static final int REQUEST_FILE_CHOOSER = 0x6601;

    protected IWebView mWebView;
    protected String eventUrl;
    protected String eventUrlFrom;
    protected SonicSession sonicSession;
    public SonicSessionClientImpl sonicSessionClient;

    private IValueCallback<Uri> uploadMessage;
    private IValueCallback<Uri[]> filePathCallback;

    protected SixWebChromeClient webChromeClient = new SixWebChromeClient() {
        @Override
        public void onReceivedTitle(IWebView view, String title) {
            setWebTitle(title);
        }

        @Override
        public void openFileChooser(IValueCallback<Uri> uploadMsg) {
            openFileChooserCallBack(uploadMsg, "");
        }

        @Override
        public void openFileChooser(IValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserCallBack(uploadMsg, acceptType);
        }

        @Override
        public boolean onShowFileChooser(IWebView webView, IValueCallback<Uri[]> callback) {
            showFileChooserCallBack(callback);
            return true;
        }
    };

    protected abstract void reload();

    /**
     * The page's title; the screens with a title bar show it.
     */
    public void setWebTitle(String title) {
    }

    protected void setWebViewAttribute() {
        setWebViewAttribute(true);
    }

    /**
     * JavaScript and DOM storage on, the app's user agent.
     *
     * @param wideViewPort whether the page may use its own viewport width
     */
    protected void setWebViewAttribute(boolean wideViewPort) {
        mWebView.setJavaScriptEnabled(true);
        mWebView.setDomStorageEnabled(true);
        IWebSettings settings = mWebView.getWebSettings();
        settings.setUseWideViewPort(wideViewPort);
        settings.setLoadWithOverviewMode(wideViewPort);
        loadUserAgent(settings);
    }

    /**
     * The server knows the app by its encrypted app info in the user agent.
     */
    protected void loadUserAgent(IWebSettings settings) {
        settings.setUserAgentString(SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
    }

    @Override
    public void openFileChooserCallBack(IValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMessage = uploadMsg;
        startFileChooser(acceptType);
    }

    @Override
    public void showFileChooserCallBack(IValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        startFileChooser(null);
    }

    private void startFileChooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        Uri result = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            filePathCallback = null;
        }
    }
}
