/*
 * Displays one picture full screen with zoom and closes on a tap. The uid extra picks the source.
 * The literal "no_2" means the url extra is shown directly. Any other value, null included, asks
 * MBlogPicBigEngine for the picture URL by pid and passes along the login credentials.
 */
package cn.v6.garnetro.ui.phone;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import cn.v6.garnetro.R;
import cn.v6.garnetro.engine.MBlogPicBigEngine;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageLoader;
import com.photodraweeview.OnViewTapListener;
import com.photodraweeview.PhotoDraweeView;

public class PicActivity extends BaseFragmentActivity{
    protected final static String TAG = PicActivity.class.getSimpleName();
    private ImprovedProgressDialog progressDialog;
	private PhotoDraweeView photoView;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request must come before setContentView, because Android rejects a window
		// feature request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pic_activity);
		
		photoView = (PhotoDraweeView) findViewById(R.id.div_main);
		//图片放大视图点击
		photoView.setOnViewTapListener(new OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});
		
		// The dialog is dismissed once an image URL reaches the loader. On an empty url or
		// pid, or on an error callback, it is dismissed as well.
		progressDialog = new ImprovedProgressDialog(this, "图片加载中！");
		progressDialog.show();
		
		String uid = getIntent().getStringExtra("uid");
		if("no_2".equals(uid)) {
			String url = getIntent().getStringExtra("url");
			Log.e("url", String.valueOf(url));
			if (!TextUtils.isEmpty(url)) {
				V6ImageLoader.getInstance().displayPhotoDrawee(photoView, Uri.parse(url));
				progressDialog.dismiss();
			} else {
				progressDialog.dismiss();
				// An empty url or pid ends the load at once with the network-error toast.
				ToastUtils.showToast(getResources().getString(R.string.tip_network_error_title));
			}
		} else {
			String pid = getIntent().getStringExtra("pid");
			if (!TextUtils.isEmpty(pid)) {
				loadMblogPic(uid,pid);
			} else {
				progressDialog.dismiss();
				ToastUtils.showToast(getResources().getString(R.string.tip_network_error_title));
			}
		}

	}

	private void loadMblogPic(String uid,String pid) {
		// The engine answers through one of three callbacks: a URL to show, a server error handed
		// to HandleErrorUtils, or an int tag passed to showErrorToast.
		MBlogPicBigEngine mBlogPicBigEngine = new MBlogPicBigEngine(new MBlogPicBigEngine.CallBack() {
			
			@Override
			public void resultInfo(String picUrl) {
				V6ImageLoader.getInstance().displayPhotoDrawee(photoView, Uri.parse(picUrl));
				progressDialog.dismiss();
			}
			
			@Override
			public void handleErrorInfo(String result, String msg) {
				progressDialog.dismiss();
				handleErrorResult(result, msg);
			}
			
			@Override
			public void error(int tag) {
				progressDialog.dismiss();
				showErrorToast(tag);
			}
		});
		
		UserBean u = UserInfoUtils.getUserBean();
		// When logged out, the request carries an empty login uid and encpass. When logged in, it
		// carries the user's id and the encpass read from Provider.
		String loginuid = "";
		String encpass = "";
		if(u != null){
			loginuid = u.getId();
			encpass = Provider.readEncpass();
		}
		mBlogPicBigEngine.getMBlogPic(uid, loginuid, encpass, pid);
	}
	
	/**
	 * 错误信息处理.
	 * 
	 * @param result
	 * @param msg
	 */
	private void handleErrorResult(String result, String msg) {
		HandleErrorUtils.handleErrorResult(result, msg, this);
	}
}
