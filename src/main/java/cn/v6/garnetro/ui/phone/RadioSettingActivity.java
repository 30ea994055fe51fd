/*
 * Shows a radio room's title and play introduction, editable when the passed auth bean says the
 * user is the compere and read-only otherwise. startSelf packs room info, auth bean and uid into
 * the intent, and onCreate reads them back, picks the layout mode and registers an observer for
 * RadioIntroChangedEvent. Submitting validated, changed text posts such an event with status 0
 * through EventManager. The page closes only when an event with status 1 arrives, and onDestroy
 * detaches the observer again.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.event.RadioIntroChangedEvent;
import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.RadioRoomInfoBean;

@Route(path = "/garnetro/radio_setting_activity")
public class RadioSettingActivity extends Activity implements View.OnClickListener {
	public static final String RADIO_ROOM_INFO_BEAN = "radio_room_info_bean";
	public static final String RADIO_AUTH_KEY_BEAN = "radio_auth_key_bean";
	public static final String RADIO_UID = "radio_uid";

	private EventObserver observer;
	private EditText titleEt;
	private EditText contentEt;
	private View submitButton;
	private View backView;
	private RadioRoomInfoBean roomInfo;

	/**
	 * The trimmed field text is compared with the stored title and intro, and a null roomInfo
	 * always counts as changed. Example: stored title "A" and field text " A " trim to equal
	 * values, so only the intro decides the result.
	 */
	private boolean isIntroChanged() {
		// 当前没有播放介绍，数据存在变化
		return roomInfo == null || !titleEt.getText().toString().trim().equals(roomInfo.getTitle()) || !contentEt.getText().toString().trim().equals(roomInfo.getPlayIntro());
	}

	/**
	 * The title is checked before the content, so when both are blank only the title toast
	 * appears. Whitespace-only input counts as empty because of the trim.
	 */
	private boolean validateInput() {
		if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
			ToastUtils.showToast(getResources().getString(R.string.radio_setting_title_nonnull));
			return false;
		}

		if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
			ToastUtils.showToast(getResources().getString(R.string.radio_setting_content_nonnull));
			return false;
		}

		return true;
	}

	/**
	 * onCreate reads these extras back under the same keys, and casts the room info and auth bean
	 * from getSerializableExtra.
	 */
	public static void startSelf(Context from, RadioRoomInfoBean roomInfo, AuthKeyBean authKeyBean, String uid) {
		Intent i = new Intent(from, RadioSettingActivity.class);
		i.putExtra(RADIO_ROOM_INFO_BEAN, roomInfo);
		i.putExtra(RADIO_AUTH_KEY_BEAN, authKeyBean);
		i.putExtra(RADIO_UID, uid);

		from.startActivity(i);
	}

	@Override
	public void onClick(View v) {
		// The submit button only gets this listener in the compere branch of onCreate, so
		// listeners never reach this path.
		if (submitButton == v) {
			if (validateInput()) {
				// Unchanged text just closes the page. Changed text posts status 0 and keeps the
				// page open until the observer sees status 1 and calls finish.
				if (isIntroChanged()) {
					RadioIntroChangedEvent e = new RadioIntroChangedEvent(0);
					e.setTitle(titleEt.getText().toString().trim());
					e.setIntro(contentEt.getText().toString().trim());

					EventManager.getDefault().nodifyObservers(e, null);
				} else {
					onBackPressed();
				}
			}

		} else if (backView == v) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_radio_setting);

		// roomInfo may be null, so each later use checks it first and isIntroChanged treats null
		// as changed.
		roomInfo = (RadioRoomInfoBean) getIntent().getSerializableExtra(RADIO_ROOM_INFO_BEAN);
		BaseAuthKeyBean authKeyBean = (AuthKeyBean) getIntent().getSerializableExtra(RADIO_AUTH_KEY_BEAN);
		getIntent().getStringExtra(RADIO_UID);
		// Events of any status other than 1 are ignored, so the page stays open while an edit is
		// still pending.
		observer = new EventObserver() {

			@Override
			public void onEventChange(Object event, String eventName) {
				if (event instanceof RadioIntroChangedEvent) {
					// 修改完成，需要关闭片面
					if (((RadioIntroChangedEvent) event).getCurrentStatus() == 1) {
						finish();
					}

				}
			}
		};
		// This registration is paired with the detach in onDestroy.
		EventManager.getDefault().attach(observer, RadioIntroChangedEvent.class);

		// onClick matches neither the submit button nor the back view for this root, so a tap on
		// it has no effect.
		findViewById(R.id.root_ll).setOnClickListener(this);

		titleEt = (EditText) findViewById(R.id.titleEt);
		submitButton = findViewById(R.id.btnSubmit);

		TextView contentTv = (TextView) findViewById(R.id.contentTv);
		TextView titleTv = (TextView) findViewById(R.id.titleTv);
		TextView tipsTv = (TextView) findViewById(R.id.tipsTv);

		TextView title = (TextView) findViewById(R.id.title);

		backView = findViewById(R.id.backIv);

		contentEt = (EditText) findViewById(R.id.contentEt);

		// Edit mode hides the read-only labels and shows the editable fields with a submit button.
		if (authKeyBean != null && authKeyBean.isRadioCompere()) { // 主播或者管理
			titleTv.setVisibility(View.GONE);
			contentTv.setVisibility(View.GONE);
			tipsTv.setVisibility(View.GONE);

			submitButton.setVisibility(View.VISIBLE);
			submitButton.setOnClickListener(this);

			if (roomInfo != null) {
				titleEt.setText(roomInfo.getTitle());
				contentEt.setText(roomInfo.getPlayIntro());
				// Moves the cursor to the end of the intro. Length falls back to 0 for a null or
				// empty intro, so setSelection stays within the text.
				int length = ((!TextUtils.isEmpty(roomInfo.getPlayIntro())) ? roomInfo.getPlayIntro().length() : 0);
				contentEt.setSelection(length);
			}

			title.setText(getResources().getString(R.string.radio_room_setting));
		} else { // 听众
			titleEt.setVisibility(View.GONE);
			contentEt.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);

			if (roomInfo != null) {
				titleTv.setText(String.format("【房间标题】 %s", roomInfo.getTitle()));
				contentTv.setText(String.format("【房间玩法介绍】 %s", roomInfo.getPlayIntro()));

				String atTips = roomInfo.getTips();
				// The tips label is shown only for non-empty tips.
				if (TextUtils.isEmpty(atTips)) {
					tipsTv.setVisibility(View.GONE);
				} else {
					tipsTv.setVisibility(View.VISIBLE);
					tipsTv.setText(String.format("【提示】 %s", atTips));
				}
			}

			title.setText(getResources().getString(R.string.radio_room_notice));
		}

		backView.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Detaching before super.onDestroy stops a finished page from still receiving intro
		// events.
		EventManager.getDefault().detach(observer, RadioIntroChangedEvent.class);
		super.onDestroy();
	}
}
