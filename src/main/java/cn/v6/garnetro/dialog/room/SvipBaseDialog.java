/*
 * Base for the SVIP dialogs. onCreate first lets a subclass set its layout, then sizes the window
 * to the screen width less 70 dp on the svip background. It then finds the shared top image,
 * bottom button and description text and sizes the image from that width. Subclasses fill the
 * shared views from bean and report user actions to svipInterface.
 */
package cn.v6.garnetro.dialog.room;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SvipBean;
import cn.v6.garnetro.interfaces.SvipInterface;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public abstract class SvipBaseDialog extends AutoDismissDialog {
    protected SvipInterface svipInterface;
    protected SvipBean bean;
    protected ImageView ivTop;
    protected TextView bottomButton;
    protected TextView bottomDes;
    /**
     * Dialog width in pixels, set by setDialogLayout; it is zero until then.
     */
    protected int width;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and setDialogLayout must run
        // before initView because initView reads width.
        setSubContentView();
        setDialogLayout();
        initView();
    }

    public SvipBaseDialog(@NonNull Context context) {
        super(context, R.style.OutClose_NoTitle_Dialog);
    }

    private void initView() {
        ivTop = findViewById(R.id.iv_svip_dialog_top);
        bottomButton = findViewById(R.id.tv_svip_submit);
        bottomDes = findViewById(R.id.tv_svip_des);
        // If the image has no layout params, its size is left unchanged.
        ViewGroup.LayoutParams params = ivTop.getLayoutParams();
        if (params != null) {
            // 顶部图片高度为宽度的四分之一
            params.height = this.width / 4;
            params.width = this.width;
            ivTop.setLayoutParams(params);
        }
    }

    private void setDialogLayout() {
        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams lpDialogInfo = window.getAttributes();
        // Width is the screen width less 70 dp. For example, 1080 px at density 3 gives 1080 - 210
        // = 870 px, and initView then makes the top image 870 / 4 = 217 px high.
        width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(70);
        lpDialogInfo.width = width;
        lpDialogInfo.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.drawable.svip_dialog_bg);
        window.setAttributes(lpDialogInfo);
    }

    public SvipInterface getSvipInterface() {
        return svipInterface;
    }

    /**
     * Called first in onCreate; it must call setContentView with a layout holding the ids that
     * initView looks up.
     */
    public abstract void setSubContentView();

    public abstract void setDataForCommonView();

    public void setBean(SvipBean bean) {
        this.bean = bean;
    }

    public void setSvipInterface(SvipInterface svipInterface) {
        this.svipInterface = svipInterface;
    }
}
