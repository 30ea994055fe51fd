package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.widgets.phone.BaseDialog;

import com.v6.room.util.RoomTypeUitl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CallAnchorDialog extends BaseDialog {

	private EditText anchorNoEdit;
	private ICallSequence callSequence;
	private Disposable timerDisposable;

	CallAnchorDialog(Activity activity, ICallSequence callSequence) {
		super(activity);
		this.callSequence = callSequence;
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		anchorNoEdit = (EditText) findViewById(R.id.et_anchor_no);
		findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showIfActivityRunning();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if(timerDisposable!=null&&!timerDisposable.isDisposed()){
			timerDisposable.dispose();
		}

	}

	@Override
	protected View getDialogContentView() {
		return View.inflate(mActivity, R.layout.dialog_call_anchor, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isShowing()) {
			unregisterEvents();
		}
		if (mActivity != null) {
			mActivity = null;
		}
	}

	@Override
	public void setLayout(int gameType) {
		Window window = getWindow();
		if (null == window) {
			return;
		}
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = -1;
		wl.height = DensityUtil.getResourcesDimension(R.dimen.call_anchor_dialog_height);
		window.setAttributes(wl);
		window.setBackgroundDrawableResource(R.color.color_f7f7f7);
	}

	public void showDialog() {
		if (isShowing()) {
			return;
		}

		setLayout(RoomTypeUitl.getRoomType());
		show();

		anchorNoEdit.setFocusable(true);
		anchorNoEdit.setFocusableInTouchMode(true);
		anchorNoEdit.requestFocus();
		if(timerDisposable!=null&&!timerDisposable.isDisposed()){
			timerDisposable.dispose();
		}
		 timerDisposable = Observable
				.timer(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						InputMethodManager imm = (InputMethodManager) anchorNoEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						//imm有可能为空。
						if (imm != null)
							imm.showSoftInput(anchorNoEdit, 0); // 显示键盘
					}
				});

	}

	private void showIfActivityRunning() {
		if (anchorNoEdit == null) {
			return;
		}
		String anchorNo = anchorNoEdit.getText().toString().trim();
		if (TextUtils.isEmpty(anchorNo)) {
			return;
		}
		callSequence.applyCallForAnchor(mActivity, anchorNo,false);
		unregisterEvents();
	}

	private void unregisterEvents() {
		if (isShowing()) {
			dismiss();
		}
	}
}
