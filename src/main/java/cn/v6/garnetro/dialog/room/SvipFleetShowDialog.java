/*
 * Shows a panel with close, fleet and rule entries that forward to a SvipInterface given through
 * setSvipInterface. Until that setter is called, only close has an effect.
 */
package cn.v6.garnetro.dialog.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.SvipInterface;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

public class SvipFleetShowDialog extends AutoDismissDialog {

	private View closeView;
	private View ruleView;
	private View fleetView;
	private SvipInterface svipInterface;

	public SvipFleetShowDialog(@NonNull Context context) {
		super(context, R.style.OutClose_NoTitle_Dialog);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_svip_fleet_show);

		closeView = findViewById(R.id.close);
		fleetView = findViewById(R.id.svip_fleet);
		ruleView = findViewById(R.id.svip_rule);

		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		fleetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling onFleetClick, while the rule click below leaves the
				// dialog open.
				if (svipInterface != null) {
					dismiss();
					svipInterface.onFleetClick();
				}
			}
		});
		ruleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (svipInterface != null) {
					svipInterface.onRuleClick();
				}
			}
		});
	}

	public void setSvipInterface(SvipInterface svipInterface) {
		this.svipInterface = svipInterface;
	}
}
