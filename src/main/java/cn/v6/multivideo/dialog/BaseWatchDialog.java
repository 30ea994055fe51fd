/*
 * Holds the state a watch-related dialog carries: a MultiMatchUserBean, the current room id
 * string, and a listener for mic and watch actions. The class only stores these values through
 * plain setters and getters and never reads them itself, so subclasses or callers decide when they
 * are used.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.v6.multivideo.bean.MultiMatchUserBean;

public class BaseWatchDialog extends Dialog {
    protected MultiMatchUserBean msgBean;
    protected String mCurrentRid;
    /**
     * Public and also assignable through setListener; nothing in this class checks it for null
     * before use, so that check belongs to the callers.
     */
    public OnReceiveMsgDialogListener listener;
    public MultiMatchUserBean getMsgBean() {
        return msgBean;
    }

    public String getmCurrentRid() {
        return mCurrentRid;
    }

    public void setListener(OnReceiveMsgDialogListener listener) {
        this.listener = listener;
    }

    public void setMsgBean(MultiMatchUserBean msgBean) {
        this.msgBean = msgBean;
    }

    public void setmCurrentRid(String mCurrentRid) {
        this.mCurrentRid = mCurrentRid;
    }

    public BaseWatchDialog(@NonNull Context context) {
        super(context);
    }

    public BaseWatchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Callback pair for the two actions: taking the mic, or watching at a given index with the
     * isSubGame and isOne flags passed through unchanged.
     */
    public interface OnReceiveMsgDialogListener {
        void onMicMultiVideo();
        void onWatchMultiVideo(int index, boolean isSubGame, boolean isOne);
    }
}
