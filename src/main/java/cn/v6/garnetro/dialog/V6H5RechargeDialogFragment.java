/*
 * Dialog fragment, reachable through a router path, that shows a recharge page from its
 * "RechargeUrl" argument in a web view docked to the end side. onCreate reads the URL, and
 * onCreateView removes the title and inflates a bound layout. onViewCreated starts a Sonic session
 * for the same URL, wires a JavaScript callback whose finish() dismisses the fragment, and loads
 * the page. onStart resizes the window, and onDestroy releases the session and the web view.
 */
package cn.v6.garnetro.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.databinding.DialogFragmentV6H5RechargeBinding;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.common.base.ui.BaseDialogBindingFragment;
import com.common.sonic.SonicSessionClientImpl;
import com.common.sonic.WebResourceLoader;
import com.tencent.sonic.sdk.SonicSession;

@Route(path = "/garnetro/v6_h5_recharge_dialog_fragment")
public class V6H5RechargeDialogFragment extends BaseDialogBindingFragment<DialogFragmentV6H5RechargeBinding> {

    private static final String logTag = V6H5RechargeDialogFragment.class.getSimpleName();
    private CommonWebView webView;
    private SonicSession sonicSession;
    private String rechargeUrl;

    @NonNull
    private WindowManager.LayoutParams buildLayoutParams(@NonNull Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 横屏
        if (DisPlayUtil.isLandscape()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        window.setGravity(Gravity.END);
        attributes.width = getDialogWidth();
        attributes.height = getDialogHeight();
        return attributes;
    }

    private int getDialogWidth() {
        return Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
    }

    /**
     * 显示充值地址
     */
    private void showRechargeUrl() {
        webView.showUrl(rechargeUrl);
    }

    /**
     * 设置无标题
     */
    private void requestNoTitle() {
        // requestFeature has to run before the dialog's content is added, so it is called from
        // onCreateView, before the bound view is returned.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * onStart时设置Window
     */
    private void applyWindowStyle() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            //背景透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 重新设置dialog的大小
            window.setAttributes(buildLayoutParams(window));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so the dialog later created for this fragment
        // uses it.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle);
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the argument is missing, rechargeUrl stays null and that null is passed to the
            // session and the web view.
            rechargeUrl = bundle.getString("RechargeUrl");
        }
        LogUtils.d(logTag, "mRechargeUrl : " + rechargeUrl);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        requestNoTitle();
        return bindingContentView(R.layout.dialog_fragment_v6_h5_recharge);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebResourceLoader.destroySession(sonicSession);
        if (webView != null) {
            webView.onDestroy();
            LogUtils.d(logTag, "===onDestroy");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window styling runs on every start, so the orientation at that moment decides the size
        // and the fullscreen flag.
        applyWindowStyle();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The session is started with the same string that showRechargeUrl later loads, so the web
        // view can use the preloaded session.
        sonicSession = WebResourceLoader.startSession(rechargeUrl);
        webView = view.findViewById(R.id.common_web_view);
        webView.setLoadFinishRequestFocus(true);
        if (sonicSession != null && sonicSession.getSessionClient() instanceof SonicSessionClientImpl) {
            webView.setSonicSessionClient(((SonicSessionClientImpl) sonicSession.getSessionClient()));
        }

        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(getActivity()) {
            @Override
            public void finish() {
                V6H5RechargeDialogFragment.this.dismiss();
            }
        });
        showRechargeUrl();
    }

    public void show(FragmentManager manager) {
        show(manager, logTag);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    private int getDialogHeight() {
        return DisPlayUtil.isLandscape() ? Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()) : WindowManager.LayoutParams.MATCH_PARENT;
    }
}
