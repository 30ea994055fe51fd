/*
 * Shows a 250dp wide notice with a title and content taken from a LiveMessage, closed by its
 * confirm view. In portrait it is anchored at the top left with a computed vertical offset; in
 * landscape it is centered. The orientation is read once, in the constructor.
 */
package cn.v6.garnetro.dialog.room;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LiveMessage;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class WarningDialog extends AutoDismissDialog {

	private TextView titleView;

	private TextView contentView;
	boolean isPortrait;
	private int marginTop;

	public WarningDialog(@NonNull Context context, int actionInfoPortraitH) {
		super(context, R.style.Transparent_OutClose_NoTitle);
		// Three quarters of the screen width plus actionInfoPortraitH minus 21dp; with a 1080 px
		// screen width that is 810 + actionInfoPortraitH - dip2px(21).
		marginTop = DensityUtil.getScreenWidth() * 3 / 4 + actionInfoPortraitH - DensityUtil.dip2px(21);
		isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	private void setDialogSize() {
		Window window = getWindow();
		if (null == window) return;
		WindowManager.LayoutParams attr = window.getAttributes();
		if (isPortrait) {
			// With this gravity, x and y are offsets from the top-left corner; landscape leaves
			// them unset.
			attr.gravity = Gravity.TOP | Gravity.LEFT;
			attr.width = DensityUtil.dip2px(250);
			attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
			attr.y = marginTop;
			attr.x = DensityUtil.dip2px(5);
			window.setAttributes(attr);

		} else {
			attr.gravity = Gravity.CENTER;
			attr.width = DensityUtil.dip2px(250);
			attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(attr);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_reminder_layout);

		titleView = findViewById(R.id.warn_title);
		contentView = findViewById(R.id.warn_content);
		View close = findViewById(R.id.warn_confirm);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setDialogSize();
	}

	public void show(LiveMessage liveMessage) {
		// super.show() runs onCreate on the first show, so the views are found before the null
		// check. Type 1 sets 温馨提示 and type 2 sets 警告; any other type keeps the current title.
		super.show();
		if (null != titleView && null != contentView) {
			if ("1".equals(liveMessage.getType())) {
				titleView.setText("温馨提示");
			} else if ("2".equals(liveMessage.getType())) {
				titleView.setText("警告");
			}

			contentView.setText(liveMessage.getContent());
		}

	}
}
