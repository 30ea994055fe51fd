/*
 * A dialog for video crop progress that stays open on outside touches. show resets the label to 0,
 * setProgressContent formats each new value into the progress string, and dismiss clears the
 * label.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;

public class VideoCropDialog extends Dialog {
	private final TextView progressText;

	public VideoCropDialog(@NonNull Context context) {
		super(context, R.style.Transparent_OutClose_NoTitle);
		setContentView(R.layout.video_crop_layout);
		setCanceledOnTouchOutside(false);
		progressText = (TextView) findViewById(R.id.tv_progress);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		progressText.setText("");
	}

	/**
	 * 进度回调
	 * @param progress
	 */
	public void setProgressContent(int progress){
		// The format string comes from the application-wide context's resources.
		progressText.setText(String.format(ContextHolder.getContext().getResources().getString(R.string.video_progress), progress));
	}

	@Override
	public void show() {
		super.show();
		progressText.setText(String.format(ContextHolder.getContext().getResources().getString(R.string.video_progress), 0));
	}
}
