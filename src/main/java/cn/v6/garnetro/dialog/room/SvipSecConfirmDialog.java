/*
 * Asks for a second confirmation before svipInterface.onSvipSecondFleet, showing the avatar, room
 * id and alias of a SimpleUserInfoBean. The bean has to be passed through setBean before
 * setSubContentView fills the views. With no bean, the dialog dismisses itself at once. The base
 * top image and bottom button are hidden, so only the cancel and ok views act.
 */
package cn.v6.garnetro.dialog.room;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.SvipInterface;
import cn.v6.garnetro.v6library.bean.SimpleUserInfoBean;

import com.common.base.image.V6ImageView;

public class SvipSecConfirmDialog extends SvipBaseDialog {

	private V6ImageView avatarView;
	private TextView ridView;
	private TextView cancelView;
	private TextView okView;
	private TextView nameView;
	private SimpleUserInfoBean userInfo;

	public SvipSecConfirmDialog(@NonNull Context context) {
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

	public void setBean(SimpleUserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void setDataForCommonView() {
		ivTop.setVisibility(View.GONE);
		bottomButton.setVisibility(View.GONE);
	}

	@Override
	public void setSubContentView() {
		setContentView(R.layout.dialog_svip_second);
		avatarView = findViewById(R.id.svip_avtar);
		ridView = findViewById(R.id.svip_rid);
		cancelView = findViewById(R.id.cancel);
		okView = findViewById(R.id.ok);
		nameView = findViewById(R.id.svip_name);

		// The view lookups above still run, but no text or listeners are set in this case.
		if (null == userInfo) {
			dismiss();
			return;
		}
		avatarView.setImageURI(userInfo.getPicuser());
		ridView.setText(userInfo.getRid());
		nameView.setText(userInfo.getAlias());
		showIfActivityRunning();
	}

	/**
	 * Only wires the buttons. Ok does nothing unless both the bean and a listener are set, and
	 * then it dismisses after forwarding the uid.
	 */
	private void showIfActivityRunning() {

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != userInfo && svipInterface != null) {
					svipInterface.onSvipSecondFleet(userInfo.getUid());
					dismiss();
				}

			}
		});

	}
}
