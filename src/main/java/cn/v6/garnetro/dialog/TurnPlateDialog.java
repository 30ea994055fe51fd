/*
 * Wraps a TurnPlateView in an undimmed, wrap-content dialog pinned to the bottom-start corner, and
 * forwards data, final index, start and destroy calls to that view. Tapping the plate starts a
 * local spin with -1 and sends a start message over the socket. It does this only once data has
 * finished loading, no spin is running and setSocket has supplied a socket; otherwise it shows a
 * toast. start(int) lets callers spin to a given index, showing the dialog first if needed.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.TurnPlateViewItemBean;
import cn.v6.garnetro.socket.chat.VideoChatMsgSocket;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.TurnPlateView;

import java.util.List;

public class TurnPlateDialog extends Dialog {

    private TurnPlateView turnPlateView;
    /**
     * Set only through setSocket; while it is null, taps on the plate show a toast instead of
     * starting a spin.
     */
    private VideoChatMsgSocket socket;

    public TurnPlateDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);

        turnPlateView = new TurnPlateView(context);
        turnPlateView.setOnClickListener(new TurnPlateView.OnClickListener() {
            @Override
            public void onClickPlate() {
                // The three guards run in order, so a tap before data loads is rejected even if a
                // spin or socket state would also fail.
                if (!turnPlateView.isInitFinished()) {
                    ToastUtils.showToast("加载数据未完成，请稍后再试");
                    return;
                }

                if (turnPlateView.isRunning()) {
                    ToastUtils.showToast("转盘正在转动，无法重复开启");
                    return;
                }
                if (socket == null) {
                    ToastUtils.showToast("转盘数据异常");
                    return;
                }

                // The local spin starts before the socket message is sent, so the plate moves
                // without waiting for a reply.
                turnPlateView.start(-1);
                socket.sendTurnPlateStart();
            }

            @Override
            public void onClose() {
                TurnPlateDialog.this.dismiss();
            }
        });
        setContentView(turnPlateView);
        // The content view is set before the window is configured, so these attributes apply to
        // the dialog that holds the plate.
        configureWindow();
    }

    public void initData(List<TurnPlateViewItemBean> data) {
        if (turnPlateView == null) {
            return;
        }

        turnPlateView.initData(data);
    }

    public boolean isInitFinished() {
        return turnPlateView != null && turnPlateView.isInitFinished();
    }

    public boolean isRunning() {
        return turnPlateView != null && turnPlateView.isRunning();
    }

    public void onDestroy() {
        if (turnPlateView == null) {
            return;
        }

        turnPlateView.onDestroy();
    }

    public void setFinalIndex(int index) {
        if (turnPlateView == null) {
            return;
        }

        turnPlateView.setFinalIndex(index);
    }

    public void setSocket(VideoChatMsgSocket socket) {
        this.socket = socket;
    }

    /**
     * The dialog is shown before the init check, so a call made before data loads still shows the
     * dialog, with a toast and no spin.
     */
    public void start(int finalIndex) {
        if (!isShowing()) {
            show();
        }

        if (turnPlateView == null || !turnPlateView.isInitFinished()) {
            ToastUtils.showToast("加载数据未完成，请稍后再试");
            return;
        }

        turnPlateView.start(finalIndex);
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the content behind the dialog undarkened.
        params.dimAmount = 0.f;
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
