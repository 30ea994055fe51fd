/*
 * Hosts the web page built from H5Url.H5_USER_INFO_PRETEND in a CommonWebView. onCreate builds the
 * URL and onCreateView inflates the layout. onActivityCreated then finds the web view, loads the
 * URL and installs the JavaScript callback, so the URL is ready before it is shown. Activity
 * results and destruction are forwarded to the web view once it exists.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.constants.H5Url;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.widgets.phone.CommonWebView;

/**
 * <p>Title:MyPretendFragment</p>
 * <p>Description:我的马甲</p>
 */
@Route(path = "/garnetro/pretend")
public class MyPretendFragment extends BaseFragment {

    public static final String TAG = MyPretendFragment.class.getSimpleName();

    private View rootView;
    private CommonWebView webView;

    private String url;

    /**
     * 初始化视图
     */
    private void initView() {
        webView = rootView.findViewById(R.id.common_webview);
        webView.showUrl(url, "", "");
        initListener();
    }

    /**
     * 初始化Listener
     */
    private void initListener() {
        // Keeps SixRoomJsCallbackImpl's handling for the page's calls except finish, so a close
        // request from the page leaves the host activity open.
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(getActivity()) {
            @Override
            public void finish() {
                // 不执行关闭页面操作
            }
        });
    }

    public static MyPretendFragment newInstance() {
        return new MyPretendFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // webView is set only in onActivityCreated, so a result that arrives earlier is not
        // forwarded.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = H5UrlUtil.generateH5Url(H5Url.H5_USER_INFO_PRETEND);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_pretend, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view along with the fragment; the check covers a fragment destroyed
        // before its view was set up.
        if (webView != null) {
            webView.onDestroy();
        }
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
    }
}
