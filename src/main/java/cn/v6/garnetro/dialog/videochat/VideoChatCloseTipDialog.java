/*
 * Shows a title-less dialog telling the user a video chat was closed, with the reason text and a
 * formatted duration taken from a VoiceChatCloseBean. The constructor inflates the layout and
 * wires the views. show(bean) then displays the dialog and fills in the text. The confirm button
 * dismisses the dialog before notifying the caller's listener.
 */
package cn.v6.garnetro.dialog.videochat;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.voicechat.VoiceChatCloseBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;

public class VideoChatCloseTipDialog extends Dialog {

    private OnClickListener listener;
    private TextView reasonView;
    private TextView timeView;

    public void show(VoiceChatCloseBean beans) {
        super.show();

        // ltm is a count of seconds held as a string. Multiplying by 1000 turns it into
        // milliseconds for DateUtil, so "90" becomes 90000.
        String timeStr = DateUtil.getChineseHourFromMillisecond(CharacterUtils.convertToLong(beans.getLtm()) * 1000);

        timeView.setText(String.format(getContext().getString(R.string.tip_video_chat_close_tm),
                timeStr));
        reasonView.setText(beans.getMsg());
    }

    public VideoChatCloseTipDialog(@NonNull Context context, OnClickListener listener) {
        super(context);
        Window window = getWindow();
        // requestFeature must run before setContentView, because Android throws if a window
        // feature is requested after the content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        this.listener = listener;
        setContentView(R.layout.dialog_video_chat_close_tip);
        initViews();
        // Touching outside no longer closes the dialog, but the back key still can. That path
        // dismisses without calling the listener, which only the confirm button reaches.
        setCanceledOnTouchOutside(false);

    }

    private void initViews() {
        reasonView = findViewById(R.id.close_tip_reason);
        timeView = findViewById(R.id.close_tip_tm);
        TextView sureBtn = findViewById(R.id.close_tip_sure);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoChatCloseTipDialog.this.dismiss();
                listener.onDismiss();
            }
        });
    }

    public interface OnClickListener {
        void onDismiss();
    }
}
