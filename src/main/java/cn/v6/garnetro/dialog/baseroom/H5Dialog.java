/*
 * Shows a web page in a dialog that is attached to the bottom of the window. In landscape the
 * dialog is given a portrait width; otherwise it takes half the screen height. onCreate sets the
 * layout and finds the web view, so showDialog calls show() before touching the web view.
 * showDialog then sets a JS callback whose finish() closes the dialog, and loads the URL.
 * Dismissing destroys the web view.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.widgets.phone.CommonWebView;

/**
 * Description: H5
 */

public class H5Dialog extends AutoDismissDialog implements View.OnClickListener {
    private CommonWebView webView;
    private View closeButton;
    /**
     * Stays null when the context isn't an Activity; it is passed to the JS callback.
     */
    private Activity activity;

    public H5Dialog(@NonNull Context context, RoomActivityBusinessable roomActivity, SendGiftBean sendGiftBean,
                    boolean resetOnPause) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    private void initView() {
        webView = (CommonWebView) findViewById(R.id.web_view_h5);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    private void setLayout() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        if (DisPlayUtil.isLandscape()) {
            // In landscape the width becomes getHeight() and x shifts by getWidth() minus
            // getHeight(); for example, 2340 and 1080 give width 1080 and x 1260.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //修改成竖屏的View的宽高
            lp.width = DisPlayUtil.getHeight();
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.x = DisPlayUtil.getWidth() - DisPlayUtil.getHeight();
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // In portrait the dialog spans the full width at half of getHeight(); for example,
            // 2340 gives 1170.
            lp.height = (int) (DisPlayUtil.getHeight() * 0.5);
        }
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The web view is null if the dialog was never shown, because it is only looked up in
        // onCreate.
        if (webView != null) {
            webView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_h5);
        // setContentView has to come first, because initView looks its views up in that layout.
        setLayout();
        initView();
    }


    public void showDialog(String url) {
        // show() must run first: it triggers onCreate, which assigns webView, so the calls after
        // it would otherwise hit a null field.
        show();
        webView.setSixRoomJsCallback(new SixRoomJsCallbackImpl(activity){
            @Override
            public void finish() {
                // Closes the dialog only if it is showing, so a finish() call after the dialog has
                // closed does nothing.
                if (H5Dialog.this.isShowing()) {
                    H5Dialog.this.dismiss();
                }
            }
        });
        webView.showUrl(url);
        // A touch outside the dialog cancels it, and the overridden dismiss then destroys the web
        // view.
        this.setCanceledOnTouchOutside(true);
    }
}
