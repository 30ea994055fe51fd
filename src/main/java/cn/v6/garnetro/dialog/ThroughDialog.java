/*
 * Asks for a room number and a checkbox choice, then dismisses and hands both to a
 * ThroughListener. onCreate sets the layout, adjusts the width attribute and wires the clicks. The
 * info text toggles the checkbox, cancel and the close icon dismiss, and the go button checks the
 * number.
 */
package cn.v6.garnetro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class ThroughDialog extends AutoDismissDialog implements View.OnClickListener {

    private EditText roomNumberInput;
    private CheckBox selectCheckBox;
    private ThroughListener listener;

    public ThroughDialog(@NonNull Context context, ThroughListener listener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.listener = listener;
    }

    private void showIfActivityRunning() {
        // Sets the width on the window's attribute object from a dimension resource and leaves the
        // height as it was.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.through_dialog_width);
        }
    }

    private void initView() {
        roomNumberInput = findViewById(R.id.et_room_number);
        selectCheckBox = findViewById(R.id.cb_select);
        findViewById(R.id.tv_info).setOnClickListener(this);
        findViewById(R.id.iv_close_btn).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_url).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_info) {
            // Tapping the info text flips the checkbox, so the label acts as part of it.
            selectCheckBox.setChecked(!selectCheckBox.isChecked());
        } else if (viewId == R.id.bt_cancel) {
            dismiss();
        } else if (viewId == R.id.bt_url) {
            String roomNumber = roomNumberInput.getText().toString();
            // Empty input shows a toast and leaves the dialog open.
            if (TextUtils.isEmpty(roomNumber)) {
                ToastUtils.showToast("请输入房间号");
            } else {
                // Dismissal comes first, then the callback. autoPlay is the inverse of the
                // checkbox: checked means false.
                dismiss();
                listener.toDestination(roomNumber, !selectCheckBox.isChecked());
            }
        } else if (viewId == R.id.iv_close_btn) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_through);
        showIfActivityRunning();
        initView();
    }

    /**
     * Receives the entered room number and the autoPlay flag from the go button.
     */
    public interface ThroughListener {
        /**
         * 穿透到房间
         */
        void toDestination(String roomId, boolean autoPlay);
    }
}
