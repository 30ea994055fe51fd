/*
 * Displays the text passed to the constructor with one button that calls
 * NotificationPushUtils.gotoNotiySet on the activity and then closes; the views and window are set
 * up in onCreate.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.push.utils.NotificationPushUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class NotificationOpenDialog extends Dialog {

	private Activity activity;
	private TextView openView;
	private String content;
	private TextView contentView;

	public NotificationOpenDialog(Context context, String content) {
		super(context, R.style.OutClose_NoTitle_Dialog);
		// Throws ClassCastException unless the context is an Activity.
		this.activity = (Activity) context;
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notify_open);
		setupWindow();
		openView = (TextView) findViewById(R.id.tv_notify_open);
		contentView = (TextView) findViewById(R.id.tv_content);
		// A null content leaves the text view empty.
		contentView.setText(content);

		openView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotificationPushUtils.gotoNotiySet(activity);
				dismiss();
			}
		});
	}


	private void setupWindow() {
		final Window window = getWindow();
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The width is the screen width less dip2px(100); if that call gives 300 on a 1080-wide
		// screen, the dialog is 780 wide.
		layoutParams.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(100);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setBackgroundDrawableResource(R.drawable.svip_dialog_bg);
		window.setAttributes(layoutParams);
	}


}
