/*
 * Lets the user type a title and submits it through LiveUpTitleRequest. The content view is set in
 * the constructor, so the fields exist as soon as the dialog is built. Confirming an empty title
 * shows a toast and keeps the dialog open; otherwise the request is sent and the dialog closes at
 * once, and the outcome arrives later as a toast or through HandleErrorUtils.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.request.LiveUpTitleRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class LiveTitleDialog extends AutoDismissDialog implements View.OnClickListener{

	private EditText titleEdit;
	private TextView cancelView;
	private TextView okView;
	private LiveUpTitleRequest request;
	private Activity activity;

	public LiveTitleDialog(@NonNull Activity activity) {
		super(activity, R.style.OutClose_NoTitle_Dialog);
		setContentView(R.layout.dialog_live_title);
		this.activity = activity;
		initView();
		initListener();
	}
	
	/**
	 * 设置监听
	 */
	private void initListener() {
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
	}

	private void initView() {
		titleEdit = (EditText) findViewById(R.id.et_title);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		okView = (TextView) findViewById(R.id.tv_ok);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.tv_cancel){
			dismiss();
		}else if(viewId == R.id.tv_ok){
			// Trimming makes input of only spaces count as empty.
			String title = titleEdit.getText().toString().trim();
			if(TextUtils.isEmpty(title)){
				ToastUtils.showToast("请输入直播标题");
				return;
			}
			submitTitle(title);
			dismiss();
		}
	}

	@Override
	public void show() {
		super.show();
	}

	private void submitTitle(String title) {
		// The request and its callback are built on the first submit and reused by every later
		// submit from this dialog.
		if(null==request){
			request = new LiveUpTitleRequest();
			request.setLiveUpTitleCallBack(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
				@Override
				public void onSucceed(String result) {
					ToastUtils.showToast(result);
				}

				@Override
				public void handleErrorInfo(String code, String msg) {
					// Error codes go to HandleErrorUtils together with the activity given to the
					// constructor.
					HandleErrorUtils.handleErrorResult(code, msg, activity);
				}

				@Override
				public void error(Throwable e) {
				}
			}));
		}
		request.upTitle(title,"");
	}
}
