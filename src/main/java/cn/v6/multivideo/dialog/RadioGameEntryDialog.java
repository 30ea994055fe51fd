/*
 * Shows a dialog with three game entries, a state button and a close icon, and routes every tap on
 * them through the single onClick handler. Each tap calls the matching method on the optional
 * RadioGameCallback and then closes the dialog. The state button's label and behaviour depend on
 * whether the current game passed to the constructor is empty.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;

public class RadioGameEntryDialog extends Dialog implements View.OnClickListener {

	private LinearLayout loveLayout, giftPkLayout, guessWordsLayout;
	private TextView stateControlView;
	private ImageView closeView;
	private String currentGame;
	private RadioGameCallback callback;

	public RadioGameEntryDialog(@NonNull Context context, String currentGame) {  // 游戏初入场（游戏列表、状态、关闭）
		super(context, R.style.Transparent_OutClose_NoTitle);
		this.currentGame = currentGame;
		setContentView(R.layout.dialog_radio_game_entry);

		// initViews reads currentGame, so the field must be assigned before this call.
		initViews();

	}

	private void initViews() {
		loveLayout = findViewById(R.id.ll_radio_game_love);
		giftPkLayout = findViewById(R.id.ll_radio_game_gift_pk);
		guessWordsLayout = findViewById(R.id.ll_radio_game_guess_words);
		stateControlView = findViewById(R.id.tv_game_state_control);
		closeView = findViewById(R.id.iv_game_close);
		loveLayout.setOnClickListener(this);
		giftPkLayout.setOnClickListener(this);
		guessWordsLayout.setOnClickListener(this);
		stateControlView.setOnClickListener(this);
		closeView.setOnClickListener(this);

		// The same emptiness test is repeated in onClick: with no current game the button reads
		// "暂不选择" and only closes the dialog.
		if (!TextUtils.isEmpty(currentGame)) {
			stateControlView.setText("清空模式");
		} else {
			stateControlView.setText("暂不选择");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeView) {
			// 关闭按钮只关闭弹窗
		} else if (v == stateControlView) {
			// The clear callback fires only when a game is active. With an empty currentGame, or
			// no callback set, this tap just dismisses.
			if (!TextUtils.isEmpty(currentGame) && callback != null) {
				callback.onClickClearGame();
			}
		} else if (v == loveLayout) {
			if (callback != null) {
				callback.onClickLoveGame();
			}
		} else if (v == giftPkLayout) {
			if (callback != null) {
				callback.onClickGiftPKGame();
			}
		} else if (v == guessWordsLayout) {
			if (callback != null) {
				callback.onClickGuessWordsGame();
			}
		}
		// Runs after every branch, so every tap closes the dialog, even when no callback is set.
		dismiss();
	}

	/**
	 * Can be set any time before a tap. Until then taps only dismiss.
	 */
	public void setCallback(RadioGameCallback callback) {
		this.callback = callback;
	}

	public interface RadioGameCallback {

		void onClickLoveGame();

		void onClickGiftPKGame();

		void onClickGuessWordsGame();

		void onClickClearGame();

	}


}
