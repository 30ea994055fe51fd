/*
 * Hosts an H5 page in a CommonWebView under a title bar, taking URL, title, keep-screen-on and an
 * optional click-report flag from the intent extras. The page loads only when a network is
 * present; otherwise tapping the error view opens wireless settings. The page's JS bridge can
 * close the activity or ask for an ID card photo. That photo is taken through OpenPhotoService and
 * uploaded with V6UploadPicRequest, and the result goes to EventUploadCallBack with the image
 * name. Activity results go to both the web view and the photo service, back walks web history
 * first, and onDestroy releases the web view, the upload and the photo service.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.V6UploadPicRequest;
import cn.v6.garnetro.v6library.utils.AppSclickManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import java.io.File;

/**
 * 活动页：带标题栏的H5页面（action event / "/garnetro/event_activity"）
 */
@Route(path = "/garnetro/event_activity")
public class EventActivity extends BaseFragmentActivity {

    CommonWebView webViewContainer;
    private String eventUrl;
    private String eventTitle;
    private boolean keepScreenOn;
    private OpenPhotoService openPhotoService;
    private V6UploadPicRequest uploadPicRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the title bar is built because eventTitle becomes its text.
        initBundle();
        setContentViewWithParent(R.layout.phone_activity_event);
        // 标题为空时使用网页标题
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                eventTitle, v -> onBackPressed(), null);
        initWebView();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eventUrl = bundle.getString("eventurl");
            eventTitle = bundle.getString("eventTitle");
            keepScreenOn = bundle.getBoolean("WebViewKeepScreenOn", false);
            // When IS_NEED_SEND is set, a click on the index banner is reported with the URL as
            // payload.
            if (bundle.getBoolean("IS_NEED_SEND", false)) {
                AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.BANANER, AppSclickManager.Mod.BANANER, eventUrl);
            }
        }
    }

    private void initWebView() {
        webViewContainer = findViewById(R.id.event_web);
        webViewContainer.setSixRoomJsCallback(new SixRoomJsCallbackImpl(this) {
            @Override
            public void appShootIDCard(String imaName) {
                // super runs first, then the ID card capture starts with the image name the page
                // supplied.
                super.appShootIDCard(imaName);
                shootIdCard(imaName);
            }

            @Override
            public void finish() {
                // A finish request from the page closes this activity.
                EventActivity.this.finish();
            }
        });
        // Keep-screen-on and the title listener are applied only when the inner web view exists.
        if (webViewContainer.getSixRoomWebView() != null) {
            webViewContainer.getSixRoomWebView().setKeepScreenOn(keepScreenOn);
            webViewContainer.getSixWebView().setSixRoomWebTitleListener(title -> {
                // Page titles are used only when no eventTitle extra was given, so an explicit
                // title is never replaced.
                if (TextUtils.isEmpty(eventTitle)) {
                    setTitleText(title);
                }
            });
        }
        View networkErrorView = findViewById(R.id.view_networkError);
        // The error view opens system wireless settings rather than reloading the page.
        networkErrorView.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)));
        // 有网络时才加载页面
        if (NetWorkUtil.isNetworkConnected()) {
            networkErrorView.setVisibility(View.GONE);
            webViewContainer.showUrl(eventUrl);
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // runOnUiThread lets showLoading and hideLoading be called from any thread.
        runOnUiThread(() -> showView(R.layout.phone_custom_loading));
    }

    /**
     * 隐藏加载中
     */
    public void hideLoading() {
        runOnUiThread(() -> hideView(R.layout.phone_custom_loading));
    }

    /**
     * 拍摄身份证并上传，结果回传给网页
     */
    final void shootIdCard(String imaName) {
        // The service is looked up for each capture and kept in the field so onActivityResult and
        // onDestroy can reach it.
        openPhotoService = V6Router.getInstance().navigation(OpenPhotoService.class);
        openPhotoService.openPhoneCamera(this, filePath -> {
            LogUtils.d("EventActivity", "resultFilePath==filePath--" + filePath);
            // An empty path means no photo, so nothing is uploaded and no loading view appears.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            showLoading();
            // Each capture replaces the request field; imaName is handed to EventUploadCallBack
            // together with this activity.
            uploadPicRequest = new V6UploadPicRequest(new ObserverCancelableImpl<>(new EventUploadCallBack(EventActivity.this, imaName)));
            uploadPicRequest.uploadPic(new File(filePath), "1023", "");
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the web view first and then to the photo service, without checking the
        // request code.
        if (webViewContainer != null) {
            webViewContainer.onActivityResult(requestCode, resultCode, data);
        }
        if (openPhotoService != null) {
            openPhotoService.onActicityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // 网页有历史记录时先返回上一页
        if (webViewContainer != null && webViewContainer.getSixRoomWebView() != null
                && webViewContainer.getSixRoomWebView().canGoBack()) {
            webViewContainer.getSixRoomWebView().goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, the web view is released, any pending upload is stopped through
        // cancle, and the photo service is released.
        super.onDestroy();
        if (webViewContainer != null) {
            webViewContainer.onDestroy();
        }
        if (uploadPicRequest != null) {
            uploadPicRequest.cancle();
        }
        if (openPhotoService != null) {
            openPhotoService.onDestory();
        }
    }
}
