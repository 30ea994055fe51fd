/*
 * Shows a bottom input bar that sends room chat through the room socket and tracks the soft
 * keyboard. The setters for speak permission, target user and hint store their values and call
 * updateState, which takes effect only once onCreate has found the views, so onCreate and show
 * call it again. sendChat checks the text, hands it to sendMessage and clears the field;
 * PrivateInputDialog overrides sendMessage to send a different command. A global layout listener
 * on the decor view compares the visible frame with the root height and tells every registered
 * OnKeyBoardLister when the keyboard state flips.
 */
package cn.v6.chat.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.chat.converter.SendPublicChatConverter;
import cn.v6.chat.converter.SendPublicChatToPersonConverter;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.enjoy.bulletchat.R;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间公聊输入框：底部的输入栏，发送公聊（设置了对象用户时发“对某人说”），并把软键盘的弹出、收起告诉监听者
 */
public class RoomFullInputDialog extends AutoDismissDialog {

    public static final String TAG = "RoomFullInputDialog";

    // 键盘状态：收起 / 弹出
    public static final int KEYBOARD_HIDE = 1;
    public static final int KEYBOARD_SHOW = 2;

    protected final Activity activity;
    protected final RoomActivityBusinessableHandle businessHandle;
    protected EditText inputEdit;
    /**
     * Target user of the next message; read by hasTargetUser and by subclasses.
     */
    protected UserInfoBean currentUserInfoBean;
    private TextView sendView;
    private RoomInputListener inputListener;
    private RoomInputDialogListener roomInputDialogListener;
    private final List<OnKeyBoardLister> keyBoardListers = new ArrayList<>();
    /**
     * Starts at 0, which matches neither constant, so the first layout pass always notifies
     * listeners.
     */
    private int keyboardStatus;
    private boolean canSpeak = true;
    private String inputEditHint;

    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = decorView.getRootView().getHeight();
            // Height hidden below the visible frame; for example, a root of 2340 with a visible
            // bottom of 1400 gives 940, more than 2340 / 4 = 585, so the state is KEYBOARD_SHOW,
            // while a bottom of 2340 gives 0 and the state is hide.
            int keyboardHeight = screenHeight - rect.bottom;
            // 可见区域比屏幕矮四分之一以上时认为软键盘弹出
            int status = keyboardHeight > screenHeight / 4 ? KEYBOARD_SHOW : KEYBOARD_HIDE;
            // Listeners hear only changes of state, not every layout pass.
            if (status != keyboardStatus) {
                keyboardStatus = status;
                // Iterates over a copy so a listener may add or remove itself during the callback;
                // the height is clamped so it is never negative.
                for (OnKeyBoardLister lister : new ArrayList<>(keyBoardListers)) {
                    lister.OnKeyBoardChange(status == KEYBOARD_SHOW, Math.max(keyboardHeight, 0));
                }
            }
        }
    };

    public RoomFullInputDialog(Activity activity, RoomActivityBusinessableHandle businessHandle) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
        this.businessHandle = businessHandle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_full_input);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Resize mode shrinks the window when the keyboard opens, which is what makes the
            // visible frame measured by the layout listener shrink.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
        inputEdit = findViewById(R.id.et_input);
        sendView = findViewById(R.id.tv_send);
        sendView.setOnClickListener(v -> sendChat());
        inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendChat();
                return true;
            }
            return false;
        });
        // Applies any permission, target or hint set before creation, since updateState returned
        // early then for want of views.
        updateState();
    }

    @Override
    public void show() {
        super.show();
        // Refreshes the hint and enabled state on every showing, and tells the input listener that
        // the text keyboard is active.
        updateState();
        if (inputListener != null) {
            inputListener.show();
            inputListener.changeState(KeyboardState.TEXT_KEYBOARD);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the edit still holds its window token.
        hideSoftInput();
        super.dismiss();
        if (inputListener != null) {
            inputListener.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Window window = getWindow();
        if (window != null) {
            // Stops keyboard tracking and drops all listeners, so none is called after
            // destruction.
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        keyBoardListers.clear();
        inputListener = null;
        roomInputDialogListener = null;
    }

    public void addOnGlobalLayoutListener(OnKeyBoardLister onKeyBoardLister) {
        // Null and already registered listeners are ignored, so each is notified at most once per
        // change.
        if (onKeyBoardLister != null && !keyBoardListers.contains(onKeyBoardLister)) {
            keyBoardListers.add(onKeyBoardLister);
        }
    }

    public void removeOnGlobalLayoutListener(OnKeyBoardLister onKeyBoardLister) {
        keyBoardListers.remove(onKeyBoardLister);
    }

    public int getKeyboardStatus() {
        return keyboardStatus;
    }

    public void setInputListener(RoomInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setRoomInputDialogListener(RoomInputDialogListener roomInputDialogListener) {
        this.roomInputDialogListener = roomInputDialogListener;
    }

    /**
     * 没有发言权限时输入框不可编辑
     */
    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
        updateState();
    }

    /**
     * 对象用户：为空或没有 uid 时发普通公聊
     */
    public void setCurrentUserInfoBean(UserInfoBean userInfoBean) {
        this.currentUserInfoBean = userInfoBean;
        updateState();
    }

    public void setInputEditHint(String hint) {
        this.inputEditHint = hint;
        updateState();
    }

    public String getEditContent() {
        return inputEdit == null ? "" : inputEdit.getText().toString();
    }

    /**
     * 按当前的发言权限和对象用户刷新输入框的提示与可用状态
     */
    public void updateState() {
        if (inputEdit == null) {
            return;
        }
        // Hint priority is no speak permission, then a custom hint, then the to-user hint for a
        // target user, then the default; for example, canSpeak true with no custom hint and target
        // 'Ann' shows the to-user hint naming Ann.
        inputEdit.setEnabled(canSpeak);
        sendView.setEnabled(canSpeak);
        if (!canSpeak) {
            inputEdit.setHint(R.string.room_input_can_not_speak_chat);
        } else if (!TextUtils.isEmpty(inputEditHint)) {
            inputEdit.setHint(inputEditHint);
        } else if (hasTargetUser()) {
            inputEdit.setHint(getContext().getString(R.string.room_input_to_user_chat, currentUserInfoBean.getUname()));
        } else {
            inputEdit.setHint(R.string.room_input_hint_chat);
        }
    }

    /**
     * 发送输入框里的内容；内容为空时提示并不发送。发出后清空输入框
     *
     * @return 是否发出
     */
    public boolean sendChat() {
        String content = getEditContent().trim();
        // Content is trimmed first, so input of only spaces counts as empty; before onCreate,
        // getEditContent gives '' and the call stops here.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.room_input_empty_chat);
            return false;
        }
        // Emptiness is checked before permission, so an empty field with no permission shows the
        // empty-input toast.
        if (!canSpeak) {
            ToastUtils.showToast(R.string.room_input_can_not_speak_chat);
            return false;
        }
        // True here means the text was handed to sendMessage, not that the server accepted it.
        sendMessage(content);
        inputEdit.setText("");
        if (roomInputDialogListener != null) {
            roomInputDialogListener.refreshChat();
        }
        return true;
    }

    /**
     * 经房间 socket 发出一条公聊
     */
    protected void sendMessage(String content) {
        String roomUid = getRoomUid();
        // Picks the to-person command only when hasTargetUser holds; the activity must be a
        // LifecycleOwner for the cast, and the reply or error is only logged.
        TcpPipeBus.getInstance()
                .sendTcpCmd(hasTargetUser()
                        ? new SendPublicChatToPersonConverter(content, roomUid, currentUserInfoBean.getUid(),
                        currentUserInfoBean.getUname(), currentUserInfoBean.getUrid())
                        : new SendPublicChatConverter(content, roomUid))
                .as(RxLifecycleUtilsKt.bindLifecycle((LifecycleOwner) activity))
                .subscribe(response -> LogUtils.d(TAG, "response " + response), Throwable::printStackTrace);
    }

    protected boolean hasTargetUser() {
        // A target needs a non-empty uid that differs from the logged-in user, so picking yourself
        // sends plain public chat and shows the default hint.
        return currentUserInfoBean != null && !TextUtils.isEmpty(currentUserInfoBean.getUid())
                && !currentUserInfoBean.getUid().equals(UserInfoUtils.getLoginUID());
    }

    protected String getRoomUid() {
        WrapRoomInfo wrapRoomInfo = businessHandle == null ? null : businessHandle.getWrapRoomInfo();
        // A missing handle or missing room info yields an empty room id instead of null.
        if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
            return "";
        }
        return wrapRoomInfo.getRoominfoBean().getId();
    }

    protected void showSoftInput() {
        if (inputEdit == null) {
            return;
        }
        // Focus is requested first so the input method attaches to this edit before it is shown.
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        if (inputEdit == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }
}
