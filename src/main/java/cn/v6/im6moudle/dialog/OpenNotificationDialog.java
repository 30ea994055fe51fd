/*
 * Asks the user to turn on notifications. onCreate inflates the layout, then initView wires the
 * close icon, loads the illustration from a URL built by UrlUtils from a string resource, and
 * wires the button. The button looks up PushServiceUtil through V6Router, opens notification
 * settings for the activity, and then dismisses.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.v6router.service.PushServiceUtil;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

public class OpenNotificationDialog extends AutoDismissDialog {
    /**
     * Used both to read the image string resource and as the context passed to gotoNotiySet.
     */
    private Activity activity;

    public OpenNotificationDialog(@NonNull Activity context) {
        super(context, R.style.Theme_dialog);
        activity = context;
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.img_close_dialog);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        V6ImageView vImage = findViewById(R.id.img_notification);
        // The string resource is turned into a full image path by UrlUtils.getStaticDrawablePath
        // before loading.
        vImage.setImageURI(UrlUtils.getStaticDrawablePath(activity.getResources().getString(R.string.img_notification_res)));
        Button btn = findViewById(R.id.btn_open_notification);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushServiceUtil pushServiceUtil = V6Router.getInstance().navigation(PushServiceUtil.class);
                // If the router returns no service, the button only dismisses the dialog.
                if (null != pushServiceUtil) {
                    pushServiceUtil.gotoNotiySet(activity);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_notification);
        initView();

    }

}
