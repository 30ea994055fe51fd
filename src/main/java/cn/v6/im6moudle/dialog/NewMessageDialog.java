/*
 * Shows a new-message banner at the top of the screen and closes it on its own two seconds after
 * each show. The activity is held through a WeakReference, and show() does nothing if the activity
 * is gone or finishing. onCreate binds the bean's title, alias, avatar and content. Tapping the
 * banner dismisses it and passes the message type and target id to ShowNewMessageUtils.clickTurn.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.v6.im6moudle.bean.NewMessageDisplayBean;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;

import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.example.im6moudle.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class NewMessageDialog extends Dialog {


    /**
     * get() returns null once the activity has been collected, so every use below checks for null
     * first.
     */
    private WeakReference<FragmentActivity> activityRef;
    private NewMessageDisplayBean messageBean;
    public NewMessageDialog(@NonNull FragmentActivity context, NewMessageDisplayBean messageBean) {
        super(context, R.style.TopDialog);
        activityRef = new WeakReference<>(context);
        this.messageBean = messageBean;
        Window window = this.getWindow();
        if (null != window) window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_new_im_message);
        // Taps outside the banner do not cancel it; with FLAG_NOT_TOUCH_MODAL set in
        // applyWindowStyle, those taps go to the window underneath.
        setCanceledOnTouchOutside(false);
        applyWindowStyle();
    }

    private void applyWindowStyle() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        //窗口外的触摸事件交给下层窗口处理
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        // Top gravity and full width are set here; the height is left at whatever the attributes
        // already hold.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.TopDialogAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_new_im_message);
        setCanceledOnTouchOutside(false);
        // Binds the bean given to the constructor, so the views reflect that message on the first
        // show.
        setView(messageBean);
    }

    public void setView(NewMessageDisplayBean messageBean) {
        RelativeLayout viewMessage = findViewById(R.id.view_message);
        viewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is dismissed before navigating, and navigation happens only while the
                // activity is still reachable.
                if (isShowing()) {
                    dismiss();
                }
                Activity dialogActivity = activityRef.get();
                if(null != dialogActivity) {
                    ShowNewMessageUtils.clickTurn(dialogActivity, messageBean.getMessageType(),messageBean.getTargetId());
                }
            }
        });

        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText(messageBean.getTitle());

        TextView textAlias = findViewById(R.id.text_alias);
        // An empty alias is set to GONE rather than left blank, so it takes up no space.
        if(!TextUtils.isEmpty(messageBean.getAlias())){
            textAlias.setVisibility(View.VISIBLE);
            textAlias.setText(messageBean.getAlias());
        }else {
            textAlias.setVisibility(View.GONE);
        }

        V6ImageView newMessagePicuser = findViewById(R.id.new_message_picuser);
        // System messages and group notices always show the fixed logo; other types load the
        // picuser URL, and if it is empty the image view is left unchanged.
        if(ShowNewMessageUtils.MessageType.SYSTEM_MSG == messageBean.getMessageType() || ShowNewMessageUtils.MessageType.GROUP_NOTICE == messageBean.getMessageType()){
            newMessagePicuser.setActualImageResource(R.drawable.garnetro_logo);
        }else {
            if(!TextUtils.isEmpty(messageBean.getPicuser())) {
                newMessagePicuser.setImageURI(Uri.parse(messageBean.getPicuser()));
            }
        }

        TextView textMessageContent = findViewById(R.id.text_message_content);
        // Empty content leaves the layout's default text in place.
        if(!TextUtils.isEmpty(messageBean.getMessageContent())) {
            textMessageContent.setText(messageBean.getMessageContent());
        }
    }

    @Override
    public void show() {
        // With no activity, or one that is finishing, the method returns before the window is
        // shown and no dismiss timer starts.
        Activity activity = activityRef.get();
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        } else {
            return;
        }

        // The window style is reapplied before each display, so the top position and pass-through
        // touch flag are in force.
        applyWindowStyle();
        super.show();

        // The timer starts only after a successful super.show(), once per call.
        startDismissTimer();
    }

    /**
     * 启动关闭弹窗定时器
     */
    private void startDismissTimer() {
        FragmentActivity activity = activityRef.get();
        if (activity != null) {
            // Emits once after two seconds and calls dismiss on the main thread, because Dialog
            // methods must run on the UI thread; the subscription goes through
            // RxLifecycleUtilsKt.bindLifecycle with the activity.
            Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.bindLifecycle(activity))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            dismiss();
                        }
                    });
        }
    }
}
