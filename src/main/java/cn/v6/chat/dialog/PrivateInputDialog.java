/*
 * Reuses the public input bar but sends each message as a private chat command, in the current
 * room, to the user given by setCurrentUserInfoBean.
 */
package cn.v6.chat.dialog;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.chat.converter.SendPrivateChatConverter;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.api.RoomActivityBusinessableHandle;

/**
 * 悄悄话输入框：与公聊输入框相同，但发给当前会话的用户（msg_private）
 */
public class PrivateInputDialog extends RoomFullInputDialog {

    public PrivateInputDialog(Activity activity, RoomActivityBusinessableHandle businessHandle) {
        super(activity, businessHandle);
    }

    /**
     * @param isShowEmoji 为 true 时不弹软键盘
     */
    public void show(boolean isShowEmoji) {
        show();
        // show() has already refreshed the state and told the input listener; the keyboard is
        // requested afterwards only in text mode.
        if (!isShowEmoji) {
            showSoftInput();
        }
    }

    @Override
    protected void sendMessage(String content) {
        // With no target user nothing is sent; hasTargetUser is not checked here, so a null target
        // is the only thing that stops a send.
        if (currentUserInfoBean == null) {
            return;
        }
        TcpPipeBus.getInstance()
                .sendTcpCmd(new SendPrivateChatConverter(content, getRoomUid(), currentUserInfoBean.getUid(),
                        currentUserInfoBean.getUname(), currentUserInfoBean.getUrid()))
                .as(RxLifecycleUtilsKt.bindLifecycle((LifecycleOwner) activity))
                .subscribe(response -> LogUtils.d(TAG, "response " + response), Throwable::printStackTrace);
    }
}
