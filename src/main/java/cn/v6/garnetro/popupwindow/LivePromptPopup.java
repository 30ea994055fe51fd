/*
 * Shows a strip near the top of the screen that turns live-start notifications for one anchor on
 * or off, and closes it after five seconds. show sets the button from the given subscription state
 * and starts the timer. A tap asks the shared LaunchNotificationPresenter to flip that state,
 * shows a progress dialog and closes the strip at once. The presenter answers through the
 * LaunchNotificationViewable callbacks: errors are handled and close the dialog,
 * refreshNotificationUI closes it, and messages become toasts. The constructor registers with the
 * presenter, and onDestroy unregisters.
 */
package cn.v6.garnetro.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.presenter.LaunchNotificationPresenter;
import cn.v6.garnetro.v6library.base.AutoDismissPopWindow;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.view.interfaces.LaunchNotificationViewable;

public class LivePromptPopup extends AutoDismissPopWindow
        implements View.OnClickListener, LaunchNotificationViewable {
    /**
     * One second in milliseconds. The auto-close timer runs for five of these with a one-second
     * tick.
     */
    public static final long MILLIS = 1000;

    private Activity activity;
    private View contentView;
    private int offset;
    private TextView statusView;

    private LaunchNotificationPresenter presenter;
    private Dialog progressDialog;
    /**
     * Subscription state and anchor id from the latest show call, read when the button is tapped.
     */
    private boolean subscribed;
    private String anchorId;
    private CountDownTimer countDownTimer;

    public LivePromptPopup(Activity activity, ViewGroup parent) {
        super(activity);

        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.live_prompt_popup, parent, false);
        setContentView(contentView);
        offset = DensityUtil.dip2px(5);

        setWidth(DensityUtil.getScreenWidth() - offset * 2);
        setHeight(DensityUtil.dip2px(60));
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_radio_popup));
        setOutsideTouchable(true);

        statusView = contentView.findViewById(R.id.tv_open);
        statusView.setOnClickListener(this);

        registerPresenter();

    }

    @Override
    public void clearAfterDismiss() {
        // Goes through the overridden dismiss, so the countdown is cancelled as well.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer is cancelled first; the window removal is then skipped when the activity is
        // gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * 注册开播提醒 presenter
     */
    private void registerPresenter() {

        // Registers at most once per instance; unregisterNotficationPersenter, called from
        // onDestroy, undoes this.
        if (presenter == null) {
            presenter = LaunchNotificationPresenter.getInstance();
            presenter.register(this);
        }
    }

    /**
     * 关闭进度对话框
     */
    private void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void error(int error) {

        // The numeric code is passed on as text with an empty message.
        HandleErrorUtils.handleErrorResult(String.valueOf(error), "", activity);

        dismissProgressDialog();
    }

    @Override
    public void handleErrorInfo(String code, String msg) {

        HandleErrorUtils.handleErrorResult(code, msg, activity);

        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_open) {
            // The dialog is created once on the first tap and reused on later taps.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(activity);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            if (presenter != null) {
                // Requests the opposite of the state shown, so a strip shown with subscribed false
                // asks to turn notifications on. The strip closes right after, but the progress
                // dialog stays until a presenter callback closes it.
                presenter.changeNotificationStatus(!subscribed, anchorId);
            }
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNotficationPersenter();
        progressDialog = null;
        presenter = null;
        countDownTimer = null;
    }

    @Override
    public void refreshNotificationUI(boolean open) {
        // Only closes the progress dialog; the button is set again from the state passed to the
        // next show call.
        dismissProgressDialog();
    }

    public void show(String id, boolean subscribed, View anchor) {
        anchorId = id;
        this.subscribed = subscribed;
        // Text, colour and background all follow subscribed, so the button always matches the
        // state a tap will flip.
        statusView.setText(this.subscribed ? "已开启" : "开启");
        statusView.setTextColor(this.subscribed ? activity.getResources().getColor(R.color.color_9)
                : activity.getResources().getColor(R.color.color_ff4c3f));
        statusView.setBackground(activity.getResources().getDrawable(this.subscribed ? R.drawable.bg_live_prompt_close : R.drawable.bg_live_prompt_open));
        showAtLocation(anchor, Gravity.TOP, 0, offset);

        // The timer is built once and started again on each show. When it finishes, it closes the
        // strip only if the strip is still visible.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(MILLIS * 5, MILLIS) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void showMessage(byte msg) {
        // Message 0 reports a new subscription and 1 an existing one; any other value shows
        // nothing.
        switch (msg) {
            case 0:
                ToastUtils.showToast("订阅成功");
                break;

            case 1:
                ToastUtils.showToast("您已经订阅过该主播");
                break;
        }
    }

    /**
     * Does nothing once the presenter has been released, so repeated calls have no effect.
     */
    public void unregisterNotficationPersenter() {
        if (presenter != null) {
            presenter.unregister(this);
            presenter = null;
        }
    }
}
