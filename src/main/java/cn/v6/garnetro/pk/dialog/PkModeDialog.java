/*
 * Shows a bottom sheet with two PK modes, normal and gift, plus a rule button. Choosing a mode
 * passes the matching constant to the listener given at construction and then closes the sheet.
 * The rule button opens a separate RuleDialog and leaves this sheet open. showDialog does nothing
 * if the sheet is already on screen; otherwise it sets the window to full width at the bottom with
 * a fixed height and then shows it.
 */
package cn.v6.garnetro.pk.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.v6.room.dialog.RuleDialog;

/**
 * 鸭爵对话框
 */
public class PkModeDialog extends BasePkDialog implements View.OnClickListener {
    /**
     * 鸭爵PK模式，普通场
     */
    public static final int PK_MODE_NORMAL = 0;

    /**
     * 鸭爵PK模式，礼物之间
     */
    public static final int PK_MODE_GIFT = 1;

    /**
     * May be null; in that case the mode buttons do nothing at all.
     */
    private PkModeDialog.OnClickPkModeDialogListener listener;


    /**
     * Click handling for all three icons goes through this dialog's onClick.
     */
    public PkModeDialog(Activity context, OnClickPkModeDialogListener listener) {
        super(context);
        this.listener = listener;
        findViewById(R.id.iv_pk_rule).setOnClickListener(this);
        findViewById(R.id.iv_mode_normal_pk).setOnClickListener(this);
        findViewById(R.id.iv_mode_gift_pk).setOnClickListener(this);
    }

    /**
     * Without a listener the click is ignored and the sheet stays open; otherwise the listener
     * runs before the sheet is dismissed, and dismissal happens only if it is still showing.
     */
    private void selectMode(int mode) {
        if (listener == null) {
            return;
        }
        listener.onSelectPkMode(mode);
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_pk_mode, null);
    }

    /**
     * Only the normal mode records an analytics event, and it does so after the listener has
     * handled the choice.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pk_rule) {
            new RuleDialog(mActivity, getContext().getString(R.string.pk_rule_des)).show();
        } else if (id == R.id.iv_mode_normal_pk) {
            selectMode(PK_MODE_NORMAL);
            StatiscProxy.setEventTrackOfDuckPkNormalMode();
        } else if (id == R.id.iv_mode_gift_pk) {
            selectMode(PK_MODE_GIFT);
        }
    }

    /**
     * Full-width, bottom-aligned window whose height comes from a dimension resource; nothing is
     * applied if there is no window.
     */
    public void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.getResourcesDimension(R.dimen.pk_mode_dialog_height);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
    }


    /**
     * The guard keeps the layout from being reapplied and the sheet from being shown twice.
     */
    public void showDialog() {
        if (isShowing()) {
            return;
        }
        setLayout();
        show();
    }

    public interface OnClickPkModeDialogListener {
        /**
         * 选择PK场
         */
        void onSelectPkMode(int pkMode);
    }
}
