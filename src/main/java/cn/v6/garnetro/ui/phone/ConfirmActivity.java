/*
 * Relays a notification tap into the app. If the app is already running, it shows a confirm dialog
 * chosen by the "tag" in the "data" bundle; otherwise it forwards that bundle to SplashActivity
 * and closes. The dialog's dismiss listener finishes the activity, so the screen lasts only as
 * long as its dialog.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 返回到app和点击到指定页面的中转dialog
 */
public class ConfirmActivity extends BaseFragmentActivity {
	public static String TIP_LOGIN_TAG = "tip_login";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getIntent().getBundleExtra("data");
		// When the app is not running, the bundle is passed on unchanged so the splash screen can
		// handle it after startup.
		if (ActivityManagerUtils.isAppExist()) {
			setContentView(R.layout.phone_activity_confirm_dialog);
			if (data != null) {
				tipInfo(data);
			} else {
				LogUtils.i("ConfirmActivity", "data数据为空");
				// With no data there is nothing to show, so the screen closes at once.
				finish();
			}
		} else {
			Intent intent = new Intent(ConfirmActivity.this,
					SplashActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.i("ConfirmActivity", "更换intent");
		// Stored so later getIntent calls see the newest extras; a missing bundle leaves the
		// current dialog alone.
		setIntent(intent);

		Bundle data = intent.getBundleExtra("data");
		if (data != null) {
			tipInfo(data);
		}
	}

	/**
	 * Unknown tags create no dialog, so no dismiss listener is set and the activity stays open.
	 */
	public void tipInfo(Bundle bundle) {
		final DialogUtils dUtils = new DialogUtils(ConfirmActivity.this);
		Dialog dialog = null;
		if ("alert_play".equals(bundle.getString("tag"))) {// 跳转到播放页
			final String rid = bundle.getString("rid");
			final String uid = bundle.getString("uid");

			String tip = bundle.getString("tip");
			dialog = dUtils.createConfirmDialog(
					0,
					getString(R.string.notification_dialog_title), tip,
					getString(R.string.notification_dialog_cancel),
					getString(R.string.notification_dialog_enter),
					new DialogUtils.DialogListener() {
						@Override
						public void positive(int flag) {
							// Finishes after launching the room so this screen does not remain
							// behind it.
							gotoRoom(rid, uid);
							ConfirmActivity.this.finish();
						}

						@Override
						public void negative(int flag) {
							ConfirmActivity.this.finish();
						}
					});
		} else if (TIP_LOGIN_TAG.equals(bundle.getString("tag"))) {
			dialog = dUtils.createConfirmDialog(1,
					getResources().getString(R.string.InfoAbout),
					getResources().getString(R.string.tip_shot_off_errro_str),
					getResources().getString(R.string.tip_login_after),
					getResources().getString(R.string.tip_login_now),
					new DialogUtils.DialogListener() {
						@Override
						public void negative(int flag) {
						}

						@Override
						public void positive(int flag) {
							IntentUtils.gotoLogin(ConfirmActivity.this);
						}
					});
		}
		if (dialog != null) {
			// Dismissing either kind of dialog ends the activity.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					ConfirmActivity.this.finish();
				}
			});
			dialog.show();
		}
	}

	/**
	 * 跳转到房间
	 */
	private void gotoRoom(String rid, String uid) {
		SimpleRoomBean roomBean = new SimpleRoomBean(uid, rid);
		// The room is opened with template type "1".
		roomBean.setTplType("1");
		IntentUtils.gotoRoomForOutsideRoom(this, roomBean);
	}

}
