/*
 * Shows a web page from a URL in a borderless dialog that covers the bottom half of the screen.
 * The URL travels in the fragment arguments from getInstance, is read in onCreate and is loaded
 * once the view exists. Either the close icon or a finish call from the page's script dismisses
 * the dialog. Activity results and destruction are passed on to the web view.
 */
package cn.v6.garnetro.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.common.base.ui.BaseDialogBindingFragment;

/**
 * H5半屏弹窗，从底部出现
 */
public class H5HalfScreenDialogFragment extends BaseDialogBindingFragment {

    private CommonWebView webView;
    private String url;

    /**
     * Window.requestFeature is accepted only before content is set on the window, which is why
     * this runs from onCreateView.
     */
    private void requestWindowFeature() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * Sets a transparent background, full width and half the screen height, anchored at the
     * bottom; on a screen 2000 px high the window is 1000 px tall.
     */
    private void setWindowLayout() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = (int) (DensityUtil.getScreenHeight() * 0.5);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * Keeping the URL in the arguments lets it survive the fragment being recreated by the system.
     */
    public static H5HalfScreenDialogFragment getInstance(String url) {
        H5HalfScreenDialogFragment fragment = new H5HalfScreenDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards results to the web view, so pages that start other activities get their results
        // back.
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.dialog_fragment_h5_half_screen, container);
        requestWindowFeature();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view's resources when the fragment is destroyed.
        if (webView != null) {
            webView.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is applied each time the fragment starts, after the base class has done its
        // start work.
        setWindowLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.common_webview);
        // A finish request from the page's script closes this dialog.
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(getActivity()) {
            @Override
            public void finish() {
                dismiss();
            }
        });
        // With no URL the web view stays empty; the extra arguments are passed to showUrl as they
        // are.
        if (!TextUtils.isEmpty(url)) {
            webView.showUrl(url, "", "bottom");
        }
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Uses a fixed tag, so the fragment can be found under that name in the manager.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "H5HalfScreenDialogFragment");
    }
}
