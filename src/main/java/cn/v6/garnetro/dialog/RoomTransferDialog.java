/*
 * A dialog that reads a room number typed by the user and, on submit, passes it to the room chat
 * socket's sendRewrite, then closes. An empty field shows a toast and keeps the dialog open.
 * initView looks up the views that initListener then wires, so initView has to run first.
 * recoverContent clears the field so a reused instance starts empty.
 */
package cn.v6.garnetro.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 换房dialog
 */
public class RoomTransferDialog extends RoomBaseDialog implements View.OnClickListener {
    private TextView submitView;
    private EditText roomNumberEdit;
    private final RoomActivityBusinessable activityBusiness;
    private ImageView closeButton;

    public RoomTransferDialog(@NonNull Context context, RoomActivityBusinessable activityBusiness) {
        super(context);
        this.activityBusiness = activityBusiness;
        // Touches outside the dialog do not close it; only the close button or a successful submit
        // does.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.room_transfer_dialog, null);
    }

    @Override
    public void initListener() {
        submitView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        submitView = findViewById(R.id.tv_transfer_submit);
        roomNumberEdit = findViewById(R.id.et_room_number);
        closeButton = findViewById(R.id.iv_close_btn);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_transfer_submit) {
            // The text is sent exactly as typed, without trimming.
            String rewriteRid = roomNumberEdit.getText().toString();
            if (TextUtils.isEmpty(rewriteRid)) {
                ToastUtils.showToast("请输入房间号");
                return;
            }
            // If the business object or its socket is missing, nothing is sent, but the dialog
            // still closes.
            if (activityBusiness != null && activityBusiness.getChatSocket() != null) {
                activityBusiness.getChatSocket().sendRewrite(rewriteRid);
            }
            dismiss();
        } else if (viewId == R.id.iv_close_btn) {
            dismiss();
        }
    }

    /**
     * The null check covers a call made before initView has looked up the field.
     */
    public void recoverContent() {
        if (roomNumberEdit != null) {
            roomNumberEdit.setText("");
        }
    }
}
