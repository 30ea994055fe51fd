/*
 * Profile-editing screen, reachable by route, that fetches the logged-in user's info and hands it
 * to MutiInfoView for display and editing. The right title button asks the view to submit, and a
 * successful upload closes the screen. onActivityResult and onDestroy are forwarded to the view.
 * Request errors are passed to HandleErrorUtils.
 */
package cn.v6.multivideo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.view.MutiInfoView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

@Route(path = "/multi/chang_info")
public class MutiChangeInfoActivity extends BaseFragmentActivity{

	private MutiInfoView infoView;

	private void initData() {
		//网络请求所有的 资料数据
		new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(),new ObserverCancelableImpl<MultiUserBean>(new RetrofitCallBack<MultiUserBean>() {
			@Override
			public void onSucceed(MultiUserBean bean) {
				// Fills the view with the fetched data; infoView is already set because initView
				// runs before initData.
				infoView.notifyView(bean);

			}

			@Override
			public void error(Throwable e) {
				//系统异常
				HandleErrorUtils.showSystemErrorByRetrofit(e, MutiChangeInfoActivity.this);
			}

			@Override
			public void handleErrorInfo(String code, String info) {
				//错误处理
				HandleErrorUtils.handleErrorResult(code, info, MutiChangeInfoActivity.this);
			}
		}));
	}

	private void initView() {
		//设置标题
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "确定", null, getResources().getString(R.string.multi_info), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores rapid repeated taps so one submit is not sent twice.
				if (!FastDoubleClickUtil.isFastDoubleClick()) {
					if (infoView != null) {
						infoView.requestNet();
					}
				}
			}
		});

		// Recolours the right "确定" title button after the title bar is created.
		getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
		infoView = findViewById(R.id.muti_info_view);
		infoView.setActivity(this);
		infoView.setListener(new MutiInfoView.OnMutiInfoViewListener() {
			@Override
			public void infoUploadSuccess() {
				// Closes the screen once the view reports a successful upload.
				finish();
			}

			@Override
			public void infoChannged() {

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (infoView != null) {
			// Forwards results so the view can handle screens it started itself, guarded in case
			// the view was not found.
			infoView.onActicityResutl(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	@NonNull
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setLightFullScreen();
		setContentView(R.layout.multi_activity_change_info);
		// initView comes first because the data callback writes into infoView.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (infoView != null) {
			// Lets the view release what it holds when the activity is destroyed.
			infoView.onDestroy();
		}
	}
}
