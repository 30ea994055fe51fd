/*
 * Serves as both the attention prompt (type 0) and the fans-group prompt (type 1), and the stored
 * type picks the title, the input hint and which chat-socket message the submitted text becomes.
 * show(int) records the type before the real show. On the first show the views don't exist yet, so
 * onCreate applies the title and hint for that type. Empty text only raises a toast; any other
 * text is sent and the dialog closes.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 粉丝群弹窗和关注弹窗（共用布局）
 */
public class FansWindowDialog extends Dialog implements View.OnClickListener {
    /** 粉丝群弹窗 */
    public static final int TYPE_POP_FSG = 1;
    /** 关注弹窗 */
    public static final int TYPE_POP_AT = 0;
    /**
     * Source of the chat socket and uid; when it is null, submits are not sent.
     */
    protected RoomActivityBusinessable mRoomActivityBusinessable;
    private EditText fansInfoInput;
    /**
     * Starts at 0, the attention type, until show(int) sets another value.
     */
    private int type = 0;

    private TextView titleView;

    public FansWindowDialog(Context context, RoomActivityBusinessable roomActivityBusinessable) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        // Turns off the window animation; in landscape the fullscreen flag keeps the status bar
        // hidden while the dialog is open.
        getWindow().setWindowAnimations(0);
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mRoomActivityBusinessable = roomActivityBusinessable;
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        fansInfoInput = findViewById(R.id.et_fans_info);
    }

    private void updateTitle() {
        if (titleView != null) {
            String title = null;
            if (type == TYPE_POP_AT) {
                title = ContextHolder.getContext().getString(R.string.attention_window_title);
            } else {
                title = ContextHolder.getContext().getString(R.string.fansgroup_window_title);
            }

            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_submit) {
            String content;
            // A null Editable counts as empty text, so the emptiness check below covers it.
            if (fansInfoInput.getText() == null) {
                content = "";
            } else {
                content = fansInfoInput.getText().toString();
            }

            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("内容不能为空");
            } else {
                sendFansWindowContent(content);
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fans_window);
        initViews();
        updateTitle();
        setTextHint();
    }

    public void sendFansWindowContent(String content){
        // With no business object or no socket the text is dropped, while onClick still dismisses
        // the dialog.
        if(mRoomActivityBusinessable != null && mRoomActivityBusinessable.getChatSocket() != null){
            if (type == TYPE_POP_AT) {
                mRoomActivityBusinessable.getChatSocket().sendAttentionWindow(content);
            } else {
                mRoomActivityBusinessable.getChatSocket().sendFansGroupWindow(mRoomActivityBusinessable.getUid(), content);
            }
        }
    }



    public void setTextHint(){
        if(fansInfoInput != null){
            // The field is cleared as well, so switching type drops any text typed for the other
            // type.
            String text = String.format(getContext().getString(R.string.live_room_fans_hint),type == TYPE_POP_AT ? "两" : "一");
            fansInfoInput.setText("");
            fansInfoInput.setHint(text);
        }
    }

    public void show(int type) {
        // Hint and text are reset only when the type changes, so reopening with the same type
        // keeps unsent text. The title is refreshed every time.
        if (this.type != type) {
            this.type = type;
            setTextHint();
        }
        updateTitle();
        super.show();
    }
}
