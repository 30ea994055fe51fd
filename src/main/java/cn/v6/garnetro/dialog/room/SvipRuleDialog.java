/*
 * Shows the rule layout without the base dialog's top image and bottom button; the title bar's
 * back frame closes it.
 */
package cn.v6.garnetro.dialog.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;

public class SvipRuleDialog extends SvipBaseDialog {


	public SvipRuleDialog(@NonNull Context context) {
		super(context);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setDataForCommonView() {
		ivTop.setVisibility(View.GONE);
		bottomButton.setVisibility(View.GONE);
	}

	@Override
	public void setSubContentView() {
		setContentView(R.layout.dialog_svip_rule);
		// The back frame is looked up right after setContentView, because it is part of this
		// layout.
		FrameLayout back = findViewById(R.id.titlebar_left_frame);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
