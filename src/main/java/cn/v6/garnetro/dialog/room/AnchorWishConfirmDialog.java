/*
 * Shows a confirmation dialog that lists the anchor's wishes and, on confirm, either opens or
 * modifies them through the request object. The constructor registers three callbacks on the
 * request: open, set and modify. Opening is a two-step chain: when openWish succeeds, setWish is
 * sent, and only its result reaches the status listener. Modifying is a single request that only
 * shows a toast. show(mode, wishes) must be used to display the dialog, because it stores the mode
 * and wish list that the confirm button and callbacks read. The wish list needs at least three
 * entries.
 */
package cn.v6.garnetro.dialog.room;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorWishWrapBean;
import cn.v6.garnetro.manager.AnchorWishManager;
import cn.v6.garnetro.request.AnchorWishRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorWishConfirmDialog extends AutoDismissDialog {
    private AnchorWishRequest request;
    /**
     * This may be null, and each callback checks it before use.
     */
    private AnchorWishManager.OnWishStatusChangedListener statusListener;
    //0 开启心愿,1 修改心愿
    private int mode;
    private TextView contentText;
    /**
     * The callbacks and the confirm button read indices 0 to 2, so the list must hold at least
     * three wishes when confirm is pressed.
     */
    private List<AnchorWishWrapBean> wishes = new ArrayList<>();

    public AnchorWishConfirmDialog(@NonNull Context context, AnchorWishRequest request, AnchorWishManager.OnWishStatusChangedListener statusListener) {
        super(context, R.style.Theme_dialog);
        this.request = request;
        this.statusListener = statusListener;

        this.request.setOpenWishCallback(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                // Step two of opening: after openWish succeeds, the first three wishes are sent as
                // set requests. The set callback below then decides the final outcome.
                request.setWish(wishes.get(0).generateWishRequestString(),
                        wishes.get(1).generateWishRequestString(),
                        wishes.get(2).generateWishRequestString());
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast("开启失败," + msg);
            }

            @Override
            public void error(Throwable throwable) {

            }
        }));

        this.request.setSetWishCallback(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                // Only a successful set reports the wishes as open and closes the dialog. Both
                // failure paths below report the wishes as closed and leave the dialog showing.
                if (statusListener != null) {
                    statusListener.onWishOpen(wishes);
                }
                ToastUtils.showToast(s);
                dismiss();
            }

            @Override
            public void error(Throwable throwable) {
                if (statusListener != null) {
                    statusListener.onWishClose();
                }
                ToastUtils.showToast("开启失败");
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if (statusListener != null) {
                    statusListener.onWishClose();
                }
                ToastUtils.showToast("开启失败," + msg);
            }
        }));

        this.request.setModifyWishCallback(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                // Modifying only shows a toast. The status listener is not told about the change.
                ToastUtils.showToast(s);
                dismiss();
            }

            @Override
            public void error(Throwable throwable) {
                ToastUtils.showToast("修改失败");
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast("修改失败," + msg);
            }
        }));
    }

    private void setDialogSize() {
        Window window = getWindow();

        // If the dialog has no window, sizing is skipped instead of failing.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;// 居中显示
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wish_confirm);
        // Dialog.onCreate runs during the first show, so these views are bound before show(mode,
        // wishes) writes the text.
        ImageView cancel = findViewById(R.id.iv_cancel);
        ImageView confirm = findViewById(R.id.iv_confirm);
        contentText = findViewById(R.id.tv_content);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 starts the open-then-set chain. Mode 1 sends one modify request. Any
                // other mode makes confirm do nothing.
                switch (mode) {
                    case 0:
                        request.openWish();
                        break;
                    case 1:
                        request.modifyWish(wishes.get(0).generateWishRequestString(),
                                wishes.get(1).generateWishRequestString(),
                                wishes.get(2).generateWishRequestString());
                        break;
                }
            }
        });
        setDialogSize();
    }

    public void show(int mode, List<AnchorWishWrapBean> wishes) {
        // super.show() comes first because on the first display it triggers onCreate, which binds
        // contentText before setText uses it.
        super.show();
        this.mode = mode;
        if (this.wishes == null) {
            this.wishes = new ArrayList<>();
        }
        // The stored list is replaced, not appended to. Reopening the dialog therefore does not
        // add to earlier wishes.
        this.wishes.clear();
        this.wishes.addAll(wishes);
        contentText.setText(showIfActivityRunning());
    }

    private String showIfActivityRunning() {
        // Builds one line per wish, numbered from 1 and ending in CRLF. For example, three wishes
        // give three lines numbered 1, 2 and 3. An empty list gives empty text.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < wishes.size(); i++) {
            AnchorWishWrapBean wish = wishes.get(i);
            sb.append("心愿").append(i + 1).append("：").append(wish.generateWishDisplayString());
            sb.append("\r\n");
        }
        return sb.toString();
    }

}
