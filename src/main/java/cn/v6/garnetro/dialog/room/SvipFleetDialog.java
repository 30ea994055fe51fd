/*
 * Collects a room number for svipInterface.onSvipFleet and shows the bean's train price, formatted
 * with commas and ending in 六币. The rule view forwards to onRuleClick. The bottom description is
 * hidden, and the button is labelled 发车.
 */
package cn.v6.garnetro.dialog.room;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.SvipInterface;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class SvipFleetDialog extends SvipBaseDialog {

	private TextView oldPriceView;
	private TextView newPriceView;
	private View ruleClickView;

	public SvipFleetDialog(@NonNull Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		oldPriceView = findViewById(R.id.tv_st_old);
		newPriceView = findViewById(R.id.et_st_new);
		ruleClickView = findViewById(R.id.v_click);

		String s = CharacterUtils.formatStringWithComma(bean.getTrainPrice());
		// An empty formatted price shows as blank, not as a bare 六币 suffix.
		if (TextUtils.isEmpty(s)) {
			s = "";
		} else {
			s += "六币";
		}
		oldPriceView.setText(s);

		initListener();
	}

	private void initListener() {
		bottomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A null text counts as empty, so the toast below covers that case as well.
				String rid = newPriceView.getText() == null ? "" : newPriceView.getText().toString();

				if (TextUtils.isEmpty(rid)) {
					ToastUtils.showToast("房间号不得为空");
					return;
				}

				// Without a listener the click does nothing and the dialog stays open.
				if (svipInterface != null) {
					svipInterface.onSvipFleet(rid);
					dismiss();
				}

			}
		});

		ruleClickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (svipInterface != null) {
					svipInterface.onRuleClick();
				}
			}
		});

	}

	@Override
	public void setDataForCommonView() {
		ivTop.setImageResource(R.drawable.svip_function_fleet);
		bottomButton.setText("发车");
		// INVISIBLE keeps the description's space in the layout.
		bottomDes.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setSubContentView() {
		setContentView(R.layout.dialog_svip_fleet);
	}
}
