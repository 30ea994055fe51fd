/*
 * Shows a title and a scrollable notice below an anchor view, optionally with an edit button that
 * closes the popup and notifies a listener. The constructor chooses the height by whether the edit
 * button is shown. show fills the text from a LiveTitleBean and then drops the window under the
 * anchor. After onDestroy clears the anchor, show no longer opens the window.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LiveTitleBean;
import cn.v6.garnetro.v6library.base.AutoDismissPopWindow;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class LiveTitlePopupWindow extends AutoDismissPopWindow implements View.OnClickListener {

    private TextView tvTitle;

    private TextView tvContents;

    private TextView tvEdit;

    private OnClickListener clickListener;

    private View anchorView;

    public LiveTitlePopupWindow(Context context, View anchor, boolean showEdit) {
        super(context);
        this.anchorView = anchor;
        setOutsideTouchable(true);

        // 设置背景图片
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_title_show_bg));

        // 设置宽度和高度
        this.setWidth(DensityUtil.getResourcesDimension(R.dimen.live_title_popupwindow_width));
        // Uses the taller dimension when the edit button is visible and the shorter one otherwise.
        this.setHeight(showEdit ? DensityUtil.getResourcesDimension(R.dimen.live_title_popupwindow_live_height) :
	        	DensityUtil.getResourcesDimension(R.dimen.live_title_popupwindow_height));

        View contentView = View.inflate(context, R.layout.popupwindow_live_title, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvContents = (TextView) contentView.findViewById(R.id.tv_content);
        // Lets the notice scroll inside its TextView rather than being cut off.
        tvContents.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvEdit = (TextView) contentView.findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(this);
        // Uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
        tvEdit.setVisibility(showEdit ? View.VISIBLE : View.GONE);

        setContentView(contentView);
    }

    @Override
    public void clearAfterDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

	@Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 显示在锚点视图下方
     */
    private void showBelowAnchor() {
        if (anchorView == null) {
            return;
        }
        showAsDropDown(anchorView);
    }

    @Override
    public void onClick(View v) {
    	// Closes before calling the listener, so the popup is gone whatever the listener does.
    	// With no listener set, the tap only closes it.
    	dismiss();
		if (clickListener == null) {
			return;
		}
		clickListener.onClick();
    }

    @Override
    public void onDestroy() {
        // Cleared before the base cleanup, so later show calls stop at the null check in
        // showBelowAnchor.
        anchorView = null;
        super.onDestroy();
    }

    public interface OnClickListener {
		public void onClick();
	}

    public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

    public void show(LiveTitleBean titleBean) {
		// A null bean keeps the text from the last show, and the window still opens.
		if (titleBean != null) {
			tvTitle.setText(titleBean.getAction_title());
			tvContents.setText(titleBean.getNotice());
		}
        showBelowAnchor();
    }

}
