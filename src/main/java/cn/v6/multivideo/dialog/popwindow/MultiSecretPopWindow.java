/*
 * A small drop-down popup that toggles an on/off flag and reports the new value to a listener.
 * updateState paints the blue/on or pink/off background and icon from isOpen. A tap on the content
 * flips the flag and calls the listener, but repaints only when the new state is off. The on look
 * is applied at construction or through setIsOpen.
 */
package cn.v6.multivideo.dialog.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiSecretPopWindow extends PopupWindow {

	private Activity activity;
	private boolean isOpen; // true：开启 false：关闭
	private ClickListener clickListener;
	private LinearLayout rootLayout;
	private ImageView selectIcon;
	public MultiSecretPopWindow(Activity activity, boolean isOpen) {
		this.activity = activity;
		this.isOpen = isOpen;
		// Must come before any updateState call, because updateState uses rootLayout and
		// selectIcon, which initView assigns.
		initView();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Fixed size of 110 by 24 dp, converted to pixels.
		this.setWidth(
				DensityUtil.dip2px(110));
		this.setHeight(
				DensityUtil.dip2px(24));
		// Focusable and outside-touchable, with a non-null background, so a tap outside dismisses
		// the popup.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
		updateState();
	}

	public void show(ViewGroup groupView) {
		// Anchored below groupView and shifted 64 dp to the right, with no vertical offset.
		showAsDropDown(groupView, DensityUtil.dip2px(64), 0);
	}

	private void updateState() {
		if (isOpen) {
			rootLayout.setBackgroundResource(R.drawable.multi_icon_secret_pop_bg_blue);
			selectIcon.setImageResource(R.drawable.multi_icon_secret_on);
		} else {
			rootLayout.setBackgroundResource(R.drawable.multi_icon_secret_pop_bg_pink);
			selectIcon.setImageResource(R.drawable.multi_icon_secret_off);
		}
	}

	private void initView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.multi_pop_secret_select, null);
		rootLayout = view.findViewById(R.id.rootView);
		selectIcon = view.findViewById(R.id.iv_select);
		updateState();
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipped before the listener call, so onClickPop receives the state after the
				// tap.
				isOpen = !isOpen;
				if (clickListener != null) {
					clickListener.onClickPop(isOpen);
				}
				if (!isOpen) {
					updateState();
				}
			}
		});

		this.setContentView(view);

	}

	public interface ClickListener {

		void onClickPop(boolean isOpen);
	}


}
