/*
 * Shows the logged-in user's profile editor inside a rounded dialog about 40dp narrower than the
 * screen. When the dialog is created, it wires the embedded info view to the owning activity, then
 * requests the user's profile and fills the view with it. Confirm asks the view to upload changes,
 * and the dialog closes only when the view reports that the upload succeeded. The host activity
 * must forward onActivityResult so results reach the view.
 */
package cn.v6.multivideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.view.MutiInfoView;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 个人资料设置
 */
public class MutiInfoDialog extends Dialog {
    private TextView okButton;
    private TextView cancelButton;
    private MutiInfoView infoView;

    /**
     * Kept so the embedded view can start activities and the error handlers can show messages
     * against it.
     */
    private Activity activity;

    public MutiInfoDialog(@NonNull Activity activity) {
        super(activity, R.style.multi_Theme_Dialog);
        this.activity=activity;
    }

    /**
     * The view is torn down after every dismissal, whether from cancel, upload success or the
     * platform.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (infoView != null) {
            infoView.onDestroy();
        }
    }

    /**
     * Called by the hosting activity. Before onCreate has run, infoView is still null and the
     * result is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (infoView != null) {
            infoView.onActicityResutl(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_info);
        setupWindow();
        // The view must receive the activity before the listeners are bound and the profile is
        // loaded, because both rely on it.
        infoView = findViewById(R.id.muti_dialog_info_view);
        infoView.setActivity(activity);
        okButton = findViewById(R.id.muti_info_set_ok);
        cancelButton = findViewById(R.id.muti_info_set_cancle);
        bindListeners();
        infoView.setMode(false);
        loadMultiInfo();
    }

    private void loadMultiInfo() {
        // Fetches the profile for the current login UID. Transport failures and server error codes
        // go to the shared handlers, using the activity as context.
        new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(),
                new ObserverCancelableImpl<MultiUserBean>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean data) {
                if (infoView!=null){
                    infoView.notifyView(data);
                }
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e,activity);
            }

            @Override
            public void handleErrorInfo(String code, String errorMsg) {
                HandleErrorUtils.handleErrorResult(code,errorMsg,activity);
            }
        }));
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoView != null) {
                    // Does not dismiss here. Closing waits for infoUploadSuccess from the view.
                    infoView.requestNet();
                }
            }
        });
        infoView.setListener(new MutiInfoView.OnMutiInfoViewListener() {
            @Override
            public void infoChannged() {
                // Marks the confirm button selected once the view reports an edit. It is never
                // cleared back.
                okButton.setSelected(true);
            }

            @Override
            public void infoUploadSuccess() {
                dismiss();
            }
        });
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080px screen at density 3 gives 1080 − 120 = 960px wide, leaving 20dp on
        // each side.
        params.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(40);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setBackgroundDrawableResource(R.drawable.multi_round_corner_10);
        window.setAttributes(params);
    }

}
