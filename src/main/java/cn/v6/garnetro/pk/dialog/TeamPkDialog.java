/*
 * A bottom sheet for setting up a team PK. The user picks a duration from a popup anchored under
 * the duration label, may type red and blue team names, and presses start to hand the values to
 * the listener. The same dialog switches between the setup layout and a rules layout through
 * setRuleVisible. Durations given at construction are loaded into the popup in onCreate. A chosen
 * entry is written into durationText, the only place the start button reads the duration from.
 */
package cn.v6.garnetro.pk.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.util.List;

/**
 * 文件描述：战队PKdialog
 */
public class TeamPkDialog extends AutoDismissDialog implements View.OnClickListener {

    private RelativeLayout teamPkLayout;
    private TextView durationText;
    private EditText redTeamEdit;
    private EditText blueTeamEdit;
    private RelativeLayout ruleLayout;

    private TeamDurationPopupWindow durationPopup;
    private OnClickTeamPkDialogListener listener;
    /**
     * Held until onCreate copies it into the popup, so changes to this list after that are not
     * shown.
     */
    private List<String> durations;

    public interface OnClickTeamPkDialogListener {
        void onClickStartGame(String duration, String redTeamName, String blueTeamName);
    }

    public TeamPkDialog(Context context, List<String> durations, OnClickTeamPkDialogListener listener) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.listener = listener;
        this.durations = durations;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pk_rule) {//规则
            setRuleVisible(true);
        } else if (id == R.id.tv_duration || id == R.id.iv_arrow_down) {//游戏时长
            // The tap is ignored before onCreate has built the popup and while the popup is
            // already open.
            if (durationPopup == null || durationPopup.isShowing()) {
                return;
            }
            // The overload with gravity exists only from API 19. Older versions use the plain
            // anchor form, without the 18dp x offset.
            if (Build.VERSION.SDK_INT >= 19) {
                durationPopup.showAsDropDown(durationText, DensityUtil.dip2px(18), 0, Gravity.START);
            } else {
                durationPopup.showAsDropDown(durationText);
            }
        } else if (id == R.id.btn_team_pk_start) {//开始游戏
            String duration = durationText.getText().toString();
            String redTeamName = redTeamEdit.getText().toString();
            String blueTeamName = blueTeamEdit.getText().toString();
            // A duration is required: without one the user only gets a toast, and nothing is sent.
            if (TextUtils.isEmpty(duration)) {
                ToastUtils.showToast("请选择游戏时长");
                return;
            }
            // Blank team names fall back to the field hints, so leaving red empty sends the red
            // field's hint text.
            if (TextUtils.isEmpty(redTeamName)) {
                redTeamName = redTeamEdit.getHint().toString();
            }
            if (TextUtils.isEmpty(blueTeamName)) {
                blueTeamName = blueTeamEdit.getHint().toString();
            }
            // With no listener the dialog stays open after start is pressed.
            if (listener == null) {
                return;
            }
            listener.onClickStartGame(duration, redTeamName, blueTeamName);
            if (isShowing()) {
                dismiss();
            }
        } else if (id == R.id.iv_team_pk_back) {//返回
            setRuleVisible(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_team_pk);
        teamPkLayout = findViewById(R.id.layout_team_pk);
        durationText = findViewById(R.id.tv_duration);
        durationText.setOnClickListener(this);
        findViewById(R.id.iv_arrow_down).setOnClickListener(this);
        redTeamEdit = findViewById(R.id.et_red_team);
        blueTeamEdit = findViewById(R.id.et_blue_team);
        findViewById(R.id.btn_team_pk_start).setOnClickListener(this);
        findViewById(R.id.iv_pk_rule).setOnClickListener(this);
        ruleLayout = findViewById(R.id.layout_rule);
        findViewById(R.id.iv_team_pk_back).setOnClickListener(this);

        // The dialog always opens on the setup layout.
        setRuleVisible(false);

        if (durationPopup == null) {
            // The popup is built once per dialog, and a selection from it writes straight into the
            // duration label.
            durationPopup = new TeamDurationPopupWindow(getContext(), duration -> durationText.setText(duration));
        }
        durationPopup.notifyDataSetChanged(durations);

        setLayout();
    }

    /**
     * Releases the popup through its onDestroy. Nothing in this class calls this method, so
     * whoever owns the dialog must.
     */
    public void onDismiss() {
        if (durationPopup != null) {
            durationPopup.onDestroy();
        }
    }

    /**
     * Clears the duration and both names, so the next start asks for a duration and falls back to
     * the hints. It must run after onCreate has assigned these views.
     */
    public void resetDialog() {
        durationText.setText("");
        redTeamEdit.setText("");
        blueTeamEdit.setText("");
    }

    /**
     * Full width, fixed at the bottom, with its height taken from a dimension resource.
     */
    public void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.getResourcesDimension(R.dimen.team_pk_dialog_height);
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
    }

    public void showDialog() {
        if (isShowing()) {
            return;
        }
        setLayout();
        show();
        // Each show returns to the setup layout, so reopening after viewing the rules starts on
        // setup. Typed values are kept unless resetDialog runs.
        setRuleVisible(false);
    }

    /**
     * Exactly one of the two layouts is visible at any time.
     */
    private void setRuleVisible(boolean ishow) {
        teamPkLayout.setVisibility(ishow ? View.GONE : View.VISIBLE);
        ruleLayout.setVisibility(ishow ? View.VISIBLE : View.GONE);
    }
}
