/*
 * Runs a two-stage dialog for lending (type 0) or gifting (any other type) a good number. Stage 0
 * shows a room id input and passes the trimmed id to the listener's confirm. Stage 1 shows a
 * formatted confirmation built from the stored number, alias and room id and passes them to
 * submit. Callers set those values through the setters and then call initData to fill the views,
 * since the setters do not touch the UI. Cancel closes the dialog, and so does submit, except in
 * stage 0 with an empty room id.
 */
package cn.v6.garnetro.user.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class GoodNumberInputDialog extends AutoDismissDialog implements View.OnClickListener {
    /**
     * 标题
     */
    private TextView titleText;
    private TextView styleText;

    private TextView cancelText, submitText;
    private EditText contentEdit;
    private TextView part3ContentText,part3TipText;
    private TextView goodNumberValueText;

    private onClickListener listener;
    /**
     * 0 selects the lend texts; any other value selects the gift texts.
     */
    private int type = 0;

    private int stage = 0;//阶段，有两个阶段，0和1，默认是0，0的时候显示输入框 1的时候显示第三部分
    private String goodNumber = "";
    private String alias = "";
    private String roomId = "";
    private final Context context;
    private RelativeLayout part1Layout;
    private RelativeLayout part3Layout;

    public GoodNumberInputDialog(@NonNull Context context, int stage, int type) {
        super(context, R.style.transparent_outclose_notitle_dim);
        this.context = context;
        this.type = type;
        this.stage = stage;
        // Touches outside the window do not close it, leaving the two buttons as the way out.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.good_number_input_dialog);
        initView();
        initListener();
    }


    private void initListener() {
        submitText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }


    private void initView() {
        titleText = findViewById(R.id.tv_title);
        styleText = findViewById(R.id.tv_style);
        goodNumberValueText = findViewById(R.id.tv_good_number_value);
        submitText = findViewById(R.id.tv_submit);
        cancelText = findViewById(R.id.tv_cancel);
        contentEdit = findViewById(R.id.et_content);

        part1Layout = findViewById(R.id.layout_part1);
        part3Layout = findViewById(R.id.layout_part3);
        part3Layout = findViewById(R.id.layout_part3);
        part3ContentText = findViewById(R.id.tv_part3_content);
        part3TipText = findViewById(R.id.tv_part3_tip);
    }


    /**
     * Must run after the setters and before the user sees the dialog, because it reads goodNumber,
     * alias and roomId only when it is called.
     */
    public void initData() {
        if (stage == 0) {
            part1Layout.setVisibility(View.VISIBLE);
            part3Layout.setVisibility(View.GONE);
            if (type == 0) {//借出靓号
                titleText.setText("借出靓号");
                styleText.setText("借出的靓号");
                goodNumberValueText.setText(goodNumber);
            } else {//赠送靓号
                titleText.setText("赠送靓号");
                styleText.setText("赠送的靓号");
                goodNumberValueText.setText(goodNumber);
            }
        } else {
            part1Layout.setVisibility(View.GONE);
            part3Layout.setVisibility(View.VISIBLE);
            if (type == 0) {//借出靓号

                titleText.setText("借出靓号确认");
                // The string resource is formatted with goodNumber, alias and roomId in that order
                // and then parsed as HTML.
                part3ContentText.setText(Html.fromHtml(context.getString(R.string.good_number_loan_msg_1, goodNumber, alias, roomId)));
                // The extra tip line shows only for a loan; the gift branch hides it.
                part3TipText.setVisibility(View.VISIBLE);
            } else {
                titleText.setText("赠送靓号确认");
                part3ContentText.setText(Html.fromHtml(context.getString(R.string.good_number_loan_msg, goodNumber, alias, roomId)));
                part3TipText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_submit) {
            if (stage == 0) {
                // This local shadows the roomId field, so the typed value is passed on while the
                // field keeps what setRoomId stored; for example, input " 1024 " is sent as
                // "1024".
                String roomId = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(roomId)) {
                    ToastUtils.showToast("房间号不能为空");
                    return;
                }
                if (this.listener != null) {
                    // The first argument is always 1 on both paths.
                    listener.confirm(1, type, goodNumber, roomId);
                }
            } else {
                if (this.listener != null) {
                    // Stage 1 sends the roomId field from setRoomId, not the edit text.
                    listener.submit(1, type, goodNumber, roomId);
                }
            }

            // Reached on both stages whether or not a listener is set; only the empty-input return
            // above keeps the dialog open.
            this.dismiss();
        }
    }

    @Override
    public void onDestroy() {
    }

    public interface onClickListener {
        void confirm(int num, int type, String goodNumber, String roomId);

        void submit(int num, int type, String goodNumber, String roomId);
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Only stored; the view shows it after the next initData.
     */
    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
