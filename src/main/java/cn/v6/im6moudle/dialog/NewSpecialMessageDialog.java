/*
 * Shows a top-of-screen banner for a special new message and closes it on its own three seconds
 * after each show. Touches outside the banner pass to the window below, and the activity is held
 * weakly so show() can refuse to display once it is gone or finishing. setView binds the title,
 * alias, avatar and content, and stores an OpenRoomCallBack. A tap dismisses the banner and passes
 * the whole bean and that callback to ShowNewMessageUtils.clickTurn.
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
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.example.im6moudle.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class NewSpecialMessageDialog extends Dialog {
    private WeakReference<FragmentActivity> activityRef;
    private NewMessageDisplayBean messageBean;
    /**
     * Set only through setView; onCreate passes this field back into setView, so a callback
     * supplied by an earlier setView call is kept on the first show, and without one it stays
     * null.
     */
    private IntentUtils.OpenRoomCallBack openRoomCallBack;

    public NewSpecialMessageDialog(@NonNull final FragmentActivity context, NewMessageDisplayBean messageBean) {
        super(context, R.style.TopDialog);
        activityRef = new WeakReference<>(context);
        this.messageBean = messageBean;
        Window window = this.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // The layout is inflated in the constructor, so an outside setView call made before the
        // first show can find its views.
        setContentView(R.layout.view_new_im_message);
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
        setView(messageBean,openRoomCallBack);
    }

    public void setView(NewMessageDisplayBean messageBean,IntentUtils.OpenRoomCallBack openRoomCallBack) {
        // Stored before anything else so that the later call from onCreate reuses the callback
        // instead of losing it.
        this.openRoomCallBack=openRoomCallBack;
        RelativeLayout viewMessage = findViewById(R.id.view_message);
        viewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                Activity dialogActivity = activityRef.get();
                if (null != dialogActivity) {
                    // Unlike a plain target id, the full bean and the stored callback are passed
                    // on, and this happens only if the activity is still reachable.
                    ShowNewMessageUtils.clickTurn(dialogActivity, messageBean.getMessageType(), messageBean,openRoomCallBack);
                }
            }
        });

        TextView textTitle = findViewById(R.id.text_title);
        // An empty title is set to GONE so the banner does not show a blank line.
        if (!TextUtils.isEmpty(messageBean.getTitle())) {
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(messageBean.getTitle());
        } else {
            textTitle.setVisibility(View.GONE);
        }

        TextView textAlias = findViewById(R.id.text_alias);
        // The alias line is shown only when the alias is non-empty.
        if (!TextUtils.isEmpty(messageBean.getAlias())) {
            textAlias.setVisibility(View.VISIBLE);
            textAlias.setText(messageBean.getAlias());
        } else {
            textAlias.setVisibility(View.GONE);
        }

        V6ImageView newMessagePicuser = findViewById(R.id.new_message_picuser);
        // The avatar is chosen in order: system messages and group notices use the logo; otherwise
        // a non-empty picuser URL is loaded; otherwise TO_ROOM messages fall back to the logo; any
        // other type without picuser keeps the current image.
        if (ShowNewMessageUtils.MessageType.SYSTEM_MSG == messageBean.getMessageType() || ShowNewMessageUtils.MessageType.GROUP_NOTICE == messageBean.getMessageType()) {
            newMessagePicuser.setActualImageResource(R.drawable.garnetro_logo);
        } else {
            if (!TextUtils.isEmpty(messageBean.getPicuser())) {
                newMessagePicuser.setImageURI(Uri.parse(messageBean.getPicuser()));
            } else {
                if (ShowNewMessageUtils.MessageType.TO_ROOM == messageBean.getMessageType()) {
                    newMessagePicuser.setActualImageResource(R.drawable.garnetro_logo);
                }
            }
        }

        TextView textMessageContent = findViewById(R.id.text_message_content);
        // Empty content leaves the layout's default text in place.
        if (!TextUtils.isEmpty(messageBean.getMessageContent())) {
            textMessageContent.setText(messageBean.getMessageContent());
        }
    }

    @Override
    public void show() {
        // With no activity, or one that is finishing, the method returns without showing the
        // banner or starting the timer.
        Activity activity = activityRef.get();
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
        } else {
            return;
        }

        // The style is reapplied before each display so that the top gravity and the pass-through
        // flag hold.
        applyWindowStyle();
        super.show();

        startDismissTimer();
    }

    /**
     * 启动关闭弹窗定时器
     */
    private void startDismissTimer() {
        FragmentActivity activity = activityRef.get();
        if (activity != null) {
            // Three seconds after each show, dismiss runs on the main thread; the subscription is
            // routed through RxLifecycleUtilsKt.bindLifecycle with the activity.
            Observable.timer(3, TimeUnit.SECONDS)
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
