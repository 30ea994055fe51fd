/*
 * Hosts a web page in a CommonWebView. getInstance stores the URL in the fragment arguments,
 * onCreate reads it back, and onCreateView loads it. Activity results are forwarded to the web
 * view, and the view is destroyed with the fragment.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.widgets.phone.CommonWebView;

public class GameFragment extends BaseFragment {

    private String url;
    private CommonWebView webView;
    private View rootView;

    public static Fragment getInstance(String url) {
        Fragment f = new GameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // webView is null until onCreateView has run, so results that arrive earlier are not
        // forwarded.
        if (null != webView) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_game, container, false);
        webView = rootView.findViewById(R.id.common_webview);
        // The callback's finish is overridden with an empty body, so a finish call coming through
        // the page's JS bridge has no effect.
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(getActivity()) {
            @Override
            public void finish() {
            }
        });
        // A null or empty URL leaves the web view without any page loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.showUrl(url, "", "");
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.onDestroy();
        }
    }
}
