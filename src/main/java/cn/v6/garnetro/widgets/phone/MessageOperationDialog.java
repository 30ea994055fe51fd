/*
 * Bottom-anchored dialog that reuses one layout for five room interactions chosen by an operation
 * type: confirming or answering a game invite, answering a video link-mic invite, waiting on an
 * outgoing link-mic request with a countdown, and entering a room id. Callers set the type with
 * setStyle, which toggles views and button labels, then call setData, which builds the coloured
 * prompt for that type. For the outgoing request, initCountDownTime starts a one-second tick loop
 * in CountDownHandler that re-renders the prompt until it times out. Button taps are passed to
 * OnClickOperationListener and usually dismiss the dialog, and dismissing stops any pending tick.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.AddBlackListener;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * Acts as the click listener for all three buttons; onClick tells them apart by view id.
 */
public class MessageOperationDialog extends Dialog implements View.OnClickListener {

    /**
     * Operation types kept in operationType. Types 1 to 4 show the prompt text view, while
     * GET_LIANMAI_INFO swaps it for a description and a room-id field.
     */
    public static final int SEND_GAME_INVITE = 1;
    public static final int ACCEPT_GAME_INVITE = 2;
    public static final int ACCEPT_LIANMAI_INVITE = 3;
    public static final int CANCEL_LIANMAI_INVITE = 4;

    public static final int GET_LIANMAI_INFO = 5;

    private View dialogView;
    private Context context;
    private TextView tipView;
    private CheckBox blackCheckBox;
    private TextView descView;
    private EditText ridEditText;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView onlyOneButton;
    /**
     * Set only by setStyle and read by setData and onClick, so setStyle must run before setData
     * for the prompt to match the layout.
     */
    private int operationType;
    private OnClickOperationListener operationListener;
    private String roomId;
    private String userId;
    private String userName;
    private RoomActivityBusinessable roomBusiness;
    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the dialog; it refers to the dialog only weakly.
     */
    private CountDownHandler handler = new CountDownHandler(this);
    /**
     * Seconds left on an outgoing link-mic request. It is set to 30 by initCountDownTime and on
     * timeout, and lowered by one on each tick.
     */
    private int countDown;
    private DialogUtils dialogUtils;
    private boolean isPk;

    public MessageOperationDialog(@NonNull Context context, OnClickOperationListener operationListener, RoomActivityBusinessable roomBusiness) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.dialogView = View.inflate(context, R.layout.dialog_message_operation, null);
        setContentView(dialogView);
        this.context = context;
        this.operationListener = operationListener;
        this.roomBusiness = roomBusiness;
        adjustWindow();
        // bindViews must run before bindListeners, which dereferences the view fields and
        // registers the blacklist callback on the room's chat socket.
        bindViews();
        bindListeners();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping every pending message stops the countdown, so a queued tick cannot redraw the
        // prompt or show the timeout toast after the dialog is closed.
        handler.removeCallbacksAndMessages(null);
    }

    public void initCountDownTime() {
        // Clearing earlier messages first keeps a restarted countdown from running two tick chains
        // at once.
        handler.removeCallbacksAndMessages(null);
        countDown = 30;
        // Only the first tick is scheduled here; each tick schedules the next while countDown
        // stays at zero or above.
        startCountDown();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ok) {
            operationListener.onClickOK(operationType, roomId, userId);
            dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            // With the blacklist box ticked, reject opens a confirmation instead. The listener
            // call then comes from that dialog's positive button, and the dismissal comes from the
            // add-black success callback; cancelling the confirmation leaves this dialog open.
            if (ACCEPT_LIANMAI_INVITE == operationType && blackCheckBox.isChecked()) { // 视频连麦
                showBlackListConfirm();
                return;
            }
            operationListener.onClickCancel(operationType, roomId, userId);
            dismiss();
        } else if (view.getId() == R.id.tv_only_one) {
            // The single button confirms a typed room id in GET_LIANMAI_INFO and cancels in every
            // other type, such as the outgoing link-mic request.
            if (GET_LIANMAI_INFO == operationType) {
                String trim = ridEditText.getText().toString().trim();
                // Input that is empty after trimming shows a toast and returns before dismiss, so
                // the user can retype.
                if (!TextUtils.isEmpty(trim)) {
                    operationListener.onClickOnlyOK(ridEditText.getText().toString().trim());
                } else {
                    ToastUtils.showToast("房间号不能为空");
                    return;
                }
            } else {
                operationListener.onClickOnlyCancel(userId);
            }
            dismiss();
        }
    }

    /**
     * Stores the arguments so the tick loop and the blacklist prompt can reuse them. It then
     * builds a grey prompt in which the name-plus-room part is recoloured; for
     * CANCEL_LIANMAI_INVITE the seconds tail is red.
     */
    public void setData(String nickName, String roomId, String uid, boolean isPk) {
        this.isPk = isPk;
        this.userName = nickName;
        this.userId = uid;
        this.roomId = roomId;
        // The local nickName now holds name(room), the exact substring placed in every prompt, so
        // indexOf below can find it; the userName field keeps the bare name.
        nickName = nickName + "(" + roomId + ")";
        String content = "";
        switch (operationType) {
            case SEND_GAME_INVITE:
                content = "确定向 " + nickName + " 发起猪头大战小黄鸭游戏吗？";
                break;
            case ACCEPT_GAME_INVITE:
                content = "主播 " + nickName + " 发起猪头大战小黄鸭游戏，是否接受？";
                break;
            case ACCEPT_LIANMAI_INVITE:
                content = "主播 " + nickName + " 向你发出视频连麦" + (isPk ? "PK" : "") + "邀请，是否接受？";
                break;
            case CANCEL_LIANMAI_INVITE:
                content = "正在向 " + nickName + " 发起视频连麦" + (isPk ? "PK" : "") + "申请，请稍后" + countDown + "s";
                break;
            default:
                break;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // The base colour covers the whole text first; the spans added later over the name and the
        // seconds sit on top of it and take effect.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9)), 0, style.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = content.indexOf(nickName);
        int end = start + nickName.length();
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_3)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (CANCEL_LIANMAI_INVITE == operationType) {
            // Example: for nickname Bob, room 88 and countDown 29, the text to find is 29s. The
            // span runs from where indexOf finds it to the end of content, so only the 29s tail
            // turns red.
            String time = countDown + "s";
            int start1 = content.indexOf(time);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_ff3333)), start1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tipView.setText(style);
    }

    /**
     * Shows the views and sets the labels for the given type, and records the type for setData and
     * onClick. An unknown type only changes operationType.
     */
    public void setStyle(int type) {
        this.operationType = type;
        switch (type) {
            case SEND_GAME_INVITE:
            case ACCEPT_GAME_INVITE:
            case ACCEPT_LIANMAI_INVITE:
                tipView.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                // Unchecking goes through the change listener, which re-enables the confirm button
                // that a checked box had disabled.
                if (blackCheckBox.isChecked()) {
                    blackCheckBox.performClick();//取消选中
                }
                cancelButton.setVisibility(View.VISIBLE);
                descView.setVisibility(View.GONE);
                ridEditText.setVisibility(View.GONE);
                onlyOneButton.setVisibility(View.GONE);
                if (ACCEPT_LIANMAI_INVITE == type) {
                    blackCheckBox.setVisibility(View.VISIBLE);
                } else {
                    blackCheckBox.setVisibility(View.GONE);
                }
                if (SEND_GAME_INVITE == type) {
                    confirmButton.setText("确定");
                    cancelButton.setText("取消");
                    // Only the sender's own confirmation closes on an outside tap; a received
                    // invite must be answered with a button.
                    setCanceledOnTouchOutside(true);
                } else {
                    confirmButton.setText("接受");
                    cancelButton.setText("拒绝");
                    setCanceledOnTouchOutside(false);
                }
                break;
            case CANCEL_LIANMAI_INVITE:
                tipView.setVisibility(View.VISIBLE);
                onlyOneButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
                ridEditText.setVisibility(View.GONE);
                blackCheckBox.setVisibility(View.GONE);
                onlyOneButton.setText("取消连麦");
                setCanceledOnTouchOutside(true);
                break;
            case GET_LIANMAI_INFO:
                descView.setVisibility(View.VISIBLE);
                ridEditText.setVisibility(View.VISIBLE);
                onlyOneButton.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                blackCheckBox.setVisibility(View.GONE);
                onlyOneButton.setText("确定");
                setCanceledOnTouchOutside(true);
                break;
            default:
                break;
        }
    }

    private void bindViews() {
        tipView = (TextView) dialogView.findViewById(R.id.tv_tip);
        blackCheckBox = (CheckBox) dialogView.findViewById(R.id.black_checkbox);
        descView = (TextView) dialogView.findViewById(R.id.tv_desc);
        ridEditText = (EditText) dialogView.findViewById(R.id.et_rid);
        confirmButton = (TextView) dialogView.findViewById(R.id.tv_ok);
        cancelButton = (TextView) dialogView.findViewById(R.id.tv_cancel);
        onlyOneButton = (TextView) dialogView.findViewById(R.id.tv_only_one);
    }

    /**
     * Posts one empty message one second ahead; CountDownHandler does the work when it is
     * delivered.
     */
    private void startCountDown() {
        Message msg = handler.obtainMessage();
        handler.sendMessageDelayed(msg, 1000);
    }

    private void adjustWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Makes the dialog a full-width sheet at the bottom of the screen, 155 dp tall converted
        // to pixels.
        params.height = DensityUtil.dip2px(155f);
        window.setAttributes(params);
    }

    private void showBlackListConfirm() {
        // DialogUtils is created lazily and shared by the blacklist confirmation and the success
        // notice.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(context);
        }
        String content = userName + "(" + roomId + ")";
        dialogUtils.createConfirmDialog(684, "确定将 " + content + " 加入黑名单吗？您将不再收到他的视频邀请",
                new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int type) {
                        // Sends the block request on the chat socket and reports the rejection.
                        // This dialog stays open until the socket's add-black success callback
                        // dismisses it.
                        roomBusiness.getChatSocket().sendRoomAddBadUser(userId);
                        operationListener.onClickCancel(operationType, roomId, userId);
                    }

                    @Override
                    public void negative(int type) {

                    }
                }).show();
    }

    private void showAddBlackSuccess() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(context);
        }
        dialogUtils.createDiaglog("加入成功！您可以在 我 - 聊天 - 好友- 黑名单管理页面查看！").show();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        onlyOneButton.setOnClickListener(this);
        // A ticked blacklist box disables accept, which leaves reject-and-block as the only
        // choice.
        blackCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirmButton.setEnabled(!isChecked);
            }
        });
        // The success result is moved to the UI thread before this dialog is dismissed and the
        // success notice is shown.
        roomBusiness.getChatSocket().setAddBlackListener(new AddBlackListener() {
            @Override
            public void onAddBlackSuccess(ErrorBean event) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        dismiss();
                        showAddBlackSuccess();
                    }
                });

            }
        });
    }


    /**
     * Static, with a weak reference, so queued tick messages do not keep the dialog strongly
     * reachable.
     */
    private static final class CountDownHandler extends Handler {
        private final WeakReference<MessageOperationDialog> dialogRef;

        public CountDownHandler(MessageOperationDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MessageOperationDialog dialog = dialogRef.get();
            if (null == dialog) {
                return;
            }
            // Example: from 30 the first tick gives 29 and redraws 29s. The tick that takes 0 to
            // -1 resets to 30, dismisses the dialog and shows a timeout toast, about 31 seconds
            // after the start.
            dialog.countDown--;
            if (dialog.countDown >= 0) {
                // The redraw reuses the stored fields; setData rebuilds the prompt for whatever
                // type is current.
                dialog.setData(dialog.userName, dialog.roomId, dialog.userId, dialog.isPk);
                dialog.startCountDown();
            } else {
                dialog.countDown = 30;
                dialog.dismiss();
                ToastUtils.showToast("申请超时");
            }
        }
    }

    public interface OnClickOperationListener {

        /**
         * Two-button confirm or accept.
         */
        void onClickOK(int type, String roomId, String userId);

        /**
         * Cancel or reject; this is also sent after a blacklist confirmation.
         */
        void onClickCancel(int type, String roomId, String userId);

        /**
         * Single-button confirm in GET_LIANMAI_INFO; it receives the trimmed text from the room-id
         * field.
         */
        void onClickOnlyOK(String roomId);

        /**
         * Single-button action in every other type, such as cancelling an outgoing link-mic
         * request.
         */
        void onClickOnlyCancel(String userId);
    }

}
