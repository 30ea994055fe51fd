/*
 * Bottom sheet that lets the user pick a gift PK mode, classic or round, and passes the choice to
 * a listener as a string code before closing itself. showDialog sizes the window and shows it, but
 * only when the dialog is not already visible.
 */
package cn.v6.garnetro.pk.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class GiftPkTypeDialog extends BasePkDialog implements View.OnClickListener {
    private OnClickGiftPkTypeDialogListener listener;

    public GiftPkTypeDialog(Activity activity, OnClickGiftPkTypeDialogListener listener) {
        super(activity);
        this.listener = listener;
        // The base constructor has already set the inflated layout as content, so these views can
        // be found here.
        findViewById(R.id.iv_gift_pk_type_back).setOnClickListener(this);
        findViewById(R.id.iv_gift_pk_type_classics).setOnClickListener(this);
        findViewById(R.id.iv_gift_pk_type_round).setOnClickListener(this);
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_gift_pk_type, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_gift_pk_type_back) {
            dismiss();
        } else if (id == R.id.iv_gift_pk_type_classics) {
            notifySelected("0");
            // The tracking event fires only for the classic choice, after the listener has been
            // told.
            StatiscProxy.setEventTrackOfDuckPkNormalMode();
        } else if (id == R.id.iv_gift_pk_type_round) {
            notifySelected("1");
        }
    }

    private void notifySelected(String type) {
        // Without a listener, a selection does nothing and the dialog stays open.
        if (listener == null) {
            return;
        }
        listener.onSelectGiftPkType(type);
        if (isShowing()) {
            dismiss();
        }
    }

    public void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 214 dp is converted to pixels, and the sheet spans the full width at the bottom of the
        // screen.
        attributes.height = DensityUtil.dip2px(214);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
    }

    public void showDialog() {
        if (isShowing()) {
            return;
        }
        // Window attributes are applied just before showing, so a repeat call while visible
        // neither resizes nor reshows the dialog.
        setLayout();
        show();
    }

    public interface OnClickGiftPkTypeDialogListener {
        /**
         * @param pkType 玩法模式 0:经典 1:车轮
         */
        void onSelectGiftPkType(String pkType);
    }
}
