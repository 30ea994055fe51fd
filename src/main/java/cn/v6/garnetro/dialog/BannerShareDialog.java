/*
 * Share sheet for a banner's RShareBean, with entries routed to IShareManager's shareWeibo,
 * shareWeixin and shareQQ. The constructor first lets the router fill shareProvider, then inflates
 * the view, sizes the window by orientation and asks the provider for a manager bound to the
 * activity and bean. Each tap notifies the optional callback and dismisses; when a manager exists
 * and the target app is installed the share starts, otherwise a toast is shown. destroy() releases
 * the manager and is left to the owner to call.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.share.IShareManager;
import cn.v6.garnetro.share.IShareManagerProvider;
import cn.v6.garnetro.v6library.bean.RShareBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class BannerShareDialog extends AutoDismissDialog implements
		OnClickListener {
	
	private Activity activity;
	/**
	 * 分享微博
	 */
	private TextView weiboText;
	/**
	 * 微信朋友
	 */
	private TextView friendsText;
	/**
	 * 微信朋友圈
	 */
	private TextView friendCircleText;
	private TextView qqText;
	private TextView qzoneText;
	private TextView shareTitle;
	
	private RShareBean shareBean;
	private IShareManager shareManager;
	private View contentView;
	private BannerShareDialogCallback callback;

	public BannerShareDialog(Activity activity, RShareBean shareBean) {
		super(activity, R.style.Transparent_OutClose_NoTitle);
		// Must come first: initData reads shareProvider, which stays null without injection.
		V6Router.getInstance().inject(this);
		contentView = View.inflate(activity, R.layout.dialog_banner_share, null);
		setContentView(contentView);
		// Orientation is read once here; this class calls setLayout only from the constructor, so
		// a later rotation keeps the first size.
		setLayout();
		this.activity = activity;
		// Both fields are set before initData because createHandle receives them.
		this.shareBean = shareBean;
		initView();
		initData();
		initListener();
	}
	
	private void initData() {
		// Without a provider no manager exists, and every tap then only runs the callback and
		// dismisses.
		if (shareProvider != null) {
			shareManager = shareProvider.createHandle(activity, shareBean);
		}
		// A custom title is shown only for a non-empty dialog title; otherwise the title view
		// keeps its layout visibility.
		if (shareBean != null && shareTitle != null && !TextUtils.isEmpty(shareBean.getDialogTitle())) {
			shareTitle.setText(shareBean.getDialogTitle());
			shareTitle.setVisibility(View.VISIBLE);
		}
	}
	private void initListener() {
		weiboText.setOnClickListener(this);
		friendsText.setOnClickListener(this);
		friendCircleText.setOnClickListener(this);
		qqText.setOnClickListener(this);
		qzoneText.setOnClickListener(this);
		// This entry has no branch in onClick, so tapping it only runs the callback and dismisses.
		contentView.findViewById(R.id.tv_dynamic).setOnClickListener(this);
	}
	private void initView() {
		weiboText =(TextView)contentView.findViewById(R.id.tv_weibo);
		friendsText =(TextView)contentView.findViewById(R.id.tv_friends);
		friendCircleText = (TextView)contentView.findViewById(R.id.tv_friend_circle);
		qqText=(TextView)contentView.findViewById(R.id.tv_qq);
		qzoneText=(TextView)contentView.findViewById(R.id.tv_qzone);
		shareTitle=(TextView)contentView.findViewById(R.id.tv_share_title);
	}
	public void  destroy() {
		if (shareManager != null) {			
			shareManager.destroy();
		}
	}
	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.clickShare();
		}
		// Dismissed before any check, so the sheet closes even when no share can start.
		this.dismiss();
		if (shareManager == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_weibo) {// 分享微博
			if (!shareManager.hasWeiBo()) {
				ToastUtils.showToast("您未安装微博");
				return;
			}
			shareManager.shareWeibo();
		} else if (id == R.id.tv_friends) {
			if (!shareManager.hasWeiXin()) {
				ToastUtils.showToast("您未安装微信");
				return;
			}
			// The argument picks the target: 0 for the tv_friends entry, 1 for tv_friend_circle;
			// shareQQ below likewise takes false for tv_qq and true for tv_qzone.
			shareManager.shareWeixin(0);
		} else if (id == R.id.tv_friend_circle) {
			if (!shareManager.hasWeiXin()) {
				ToastUtils.showToast("您未安装微信");
				return;
			}
			shareManager.shareWeixin(1);
		} else if (id == R.id.tv_qq) {
			if (!shareManager.hasQQ()) {
				ToastUtils.showToast("您未安装QQ");
				return;
			}
			shareManager.shareQQ(false);
		} else if (id == R.id.tv_qzone) {
			if (!shareManager.hasQQ()) {
				ToastUtils.showToast("您未安装QQ");
				return;
			}
			shareManager.shareQQ(true);
		}
	}
	
	public void setCallback(BannerShareDialogCallback callback) {
		this.callback = callback;
	}
	
	public void setLayout() {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		Resources resources = getContext().getResources();
		int screenOrientation = resources.getConfiguration().orientation;
		// Landscape: full-screen panel on the right, 252dp wide and full height. Portrait:
		// full-width strip 140dp high at the bottom.
		if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
			layoutParams.gravity = Gravity.RIGHT;
			layoutParams.width = DensityUtil.dip2px(252);
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setBackgroundDrawableResource(R.color.common_white);
		} else {
			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = DensityUtil.dip2px(140);
			window.setBackgroundDrawableResource(R.drawable.shape_white_banner_share);
		}
		window.setAttributes(layoutParams);
	}
	
	/**
	 * Called on every tap of any entry, before dismissal and whether or not a share then starts.
	 */
	public interface BannerShareDialogCallback{
		/**
		 * 点击分享后回调
		 */
		void clickShare();
	}

	/**
	 * 分享服务
	 */
	@Autowired
	protected IShareManagerProvider shareProvider;
}
