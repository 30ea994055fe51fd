/*
 * Lets the user pick a voice PK duration from a bottom sheet of radio buttons, one per supplied
 * minute option, and sends the chosen option over the chat socket. The constructor sets the
 * content, window layout, listeners and buttons in that order. Each button's id equals its list
 * position, so the checked id indexes timeOptions directly.
 */
package cn.v6.garnetro.dialog.liveroom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.util.List;

/**
 * 语音pk时间选择dialog
 */
public class RadioPkDialog extends AutoDismissDialog implements View.OnClickListener {

    private List<String> timeOptions;//可选时间列表
    private RadioActivityBusiness business;
    private Context context;
    private RadioGroup radioGroup;
    /**
     * Set by the first check and never cleared; start_pk refuses to send until it is true.
     */
    private boolean hasPicked = false;
    private int selectedIndex =  -1;

    /**
     * setContentView must come first because initView and initData look up views in that layout.
     */
    public RadioPkDialog(@NonNull Context context, List<String> timeOptions, RadioActivityBusiness bns) {
        super(context, R.style.OutClose_NoTitle_Dialog);
        setContentView(R.layout.dialog_radio_pk_time_select);
        this.context = context;
        this.timeOptions = timeOptions;
        this.business = bns;
        setLayout();
        initView();
        initData();
    }

    /**
     * Adds one button per option and spaces them: the first gets 10dp left and 25dp right, middle
     * ones 25dp right, and the last 10dp right. With three options the left/right margins are
     * 10/25, 0/25, 0/10. With one option both the first and last rules match and the last wins,
     * leaving only 10dp on the right.
     */
    private void initData() {
        int i = 0;
        for (String item : timeOptions) {
            RadioButton radioButton = new RadioButton(context);
            styleRadioButton(radioButton, item, i);
            // Margins are read back after addView, so they are set on the params the group holds.
            radioGroup.addView(radioButton);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            if (i == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(10),0,DensityUtil.dip2px(25),0);
            }
            if(i > 0 && i < timeOptions.size() - 1) {
                layoutParams.setMargins(0,0,DensityUtil.dip2px(25),0);
            }
            if(i == timeOptions.size() - 1) {
                layoutParams.setMargins(0,0,DensityUtil.dip2px(10),0);
            }
            radioButton.setLayoutParams(layoutParams);
            i++;
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.start_pk).setOnClickListener(this);
        radioGroup = findViewById(R.id.radio_group);
        // checkedId is the button's list position, assigned in styleRadioButton.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hasPicked = true;
                selectedIndex = checkedId;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.start_pk) {
            if(!hasPicked) {
                ToastUtils.showToast(context.getString(R.string.radio_pk_time_select_tip));
                return;
            }
            // Without a socket the tap does nothing and the dialog stays open.
            if (business.getChatSocket() == null) {
                return;
            }
            business.getChatSocket().sendVoicePkRequest(timeOptions.get(selectedIndex));
            dismiss();
        }
    }

    /**
     * Anchors the sheet at the bottom, full width and 150dp high, on a rounded white background;
     * does nothing without a window.
     */
    public void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.dip2px(150);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
    }

    private void styleRadioButton(RadioButton radioButton, String item, int index) {
        if(radioButton == null) {
            return;
        }
        radioButton.setBackgroundResource(R.drawable.radio_pk_radio_group_selector);
        radioButton.setTextColor(context.getResources().getColorStateList(R.color.radio_pk_text_selector));
        // A transparent drawable hides the radio circle, so only the selector background and text
        // colour show the checked state.
        radioButton.setButtonDrawable(new ColorDrawable(0));
        radioButton.setTextSize(15);
        radioButton.setId(index);
        // Each option string is shown with the minute suffix appended; the raw string is what gets
        // sent.
        radioButton.setText(item + "分钟");
        radioButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(80), DensityUtil.dip2px(40));
        radioButton.setLayoutParams(params);
    }
}
