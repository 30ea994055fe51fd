/*
 * A bottom-anchored, full-width preview dialog whose pager adapter receives this dialog as its
 * CallPreviewDialogInterface. setVeilData, part of that interface, shows or hides the cover image
 * over the preview. Tapping apply asks the call sequence to apply for the link-up and then closes
 * the dialog; the owner calls onDestroy to dismiss it when it is torn down.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.CallPreviewDailogAdapter;
import cn.v6.garnetro.bean.VeilBean;
import cn.v6.garnetro.ui.phone.call.ICallSequence;
import cn.v6.garnetro.view.interfaces.CallPreviewDialogInterface;

import com.common.base.image.V6ImageView;

/**
 * 用户申请连麦前的预览：美颜、面具两页，选中的面具显示在预览上，点申请后发起连麦
 */
public class CallPreviewDialog extends Dialog implements CallPreviewDialogInterface, View.OnClickListener {

    private final ICallSequence callSequence;
    private V6ImageView coverImage;

    public CallPreviewDialog(Activity activity, ICallSequence callSequence) {
        super(activity, R.style.Theme_dialog);
        this.callSequence = callSequence;
        setContentView(R.layout.dialog_call_preview);
        coverImage = findViewById(R.id.iv_call_preview_cover);
        ViewPager viewPager = findViewById(R.id.vp_call_preview);
        // Tab titles are passed in page order: beauty first, veil second.
        viewPager.setAdapter(new CallPreviewDailogAdapter(activity, new String[]{"美颜", "面具"}, this));
        findViewById(R.id.tv_call_preview_apply).setOnClickListener(this);
        Window window = getWindow();
        // Layout changes are applied only when a window exists.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * 第 0 项是“无覆盖”
     */
    @Override
    public void setVeilData(int position, VeilBean veilBean) {
        // A null bean is handled like position 0, so the cover is hidden instead of failing on the
        // image URI.
        if (position == 0 || veilBean == null) {
            coverImage.setVisibility(View.GONE);
        } else {
            coverImage.setImageURI(veilBean.getCover_image_url());
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_call_preview_apply) {
            // Apply runs before dismiss, so the call request is made even though the dialog closes
            // right after.
            callSequence.applyCall();
            dismiss();
        }
    }

    /**
     * Not a Dialog lifecycle callback; the owner must call it during its own teardown.
     */
    public void onDestroy() {
        if (isShowing()) {
            dismiss();
        }
    }
}
