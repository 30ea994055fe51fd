/*
 * A bottom sheet dialog for one uploaded video that offers share targets (WeChat friend and friend
 * circle, QQ, Qzone, Weibo), plus save, report, delete and a jump to a chat contact list. The
 * constructor inflates the layout, finds the items and wires them to this class's single click
 * handler, which always dismisses first and then dispatches by view id. Share items go to a
 * ShareManager bound to the activity, while save, report and delete go to an optional listener.
 * The host must pass in the video bean before share or chat actions can use it, and must forward
 * activity results so the ShareManager can finish a share.
 */
package cn.v6.smallvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.garnetro.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.smallvideo.util.ShareManager;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.V6Inflater;

/**
 * 点击分享弹出弹窗
 *
 */

public class ShareDialog extends Dialog implements View.OnClickListener {

	private Activity activity;
	private ShareManager shareManager;
	private TextView shareFriendTv;
	private TextView shareFriendCircleTv;
	private TextView shareQqTv;
	private TextView shareQzoneTv;
	private TextView shareWeiboTv;
	private TextView saveTv;
	private TextView reportTv;
	private TextView deleteTv;
	private TextView imTv;
	private VideoUploadResultBean uploadResult;


	//点击分享弹出弹窗的 点击事件
	private OnDialogItemClickListener itemClickListener;

	/**
	 * The order matters: findViews needs the content view already set, and bindClickListeners
	 * needs the fields findViews fills, or it throws on null views.
	 */
	public ShareDialog(Activity activity) {
		super(activity, R.style.ImprovedDialog);
		this.activity = activity;
		setCanceledOnTouchOutside(true);
		View view = V6Inflater.inflateView(activity, R.layout.dialog_small_video_share, null);

		setContentView(view);
		findViews();
		bindClickListeners();
		configureWindow();
        shareManager = new ShareManager(activity);
		//设置dialog进场退场的动画
		Window window = getWindow(); // 得到对话框
		if (window != null) {
			window.setWindowAnimations(R.style.BottomDialogAnimation);
		}
	}

	private void bindClickListeners() {
		shareFriendTv.setOnClickListener(this);
		shareFriendCircleTv.setOnClickListener(this);
		shareQqTv.setOnClickListener(this);
		shareQzoneTv.setOnClickListener(this);
		shareWeiboTv.setOnClickListener(this);
		saveTv.setOnClickListener(this);
		reportTv.setOnClickListener(this);
		deleteTv.setOnClickListener(this);
		imTv.setOnClickListener(this);
	}

	private void findViews() {
		shareFriendTv = (TextView) findViewById(R.id.share_friend_tv);
		shareFriendCircleTv = (TextView) findViewById(R.id.share_friend_circle_tv);
		shareQqTv = (TextView) findViewById(R.id.share_qq_tv);
		shareQzoneTv = (TextView) findViewById(R.id.share_qq_qzone_tv);
		shareWeiboTv = (TextView) findViewById(R.id.share_weibo_tv);
		saveTv = (TextView) findViewById(R.id.tv_save);
		reportTv = (TextView) findViewById(R.id.tv_report);
		deleteTv = (TextView) findViewById(R.id.tv_delete);
		imTv = (TextView) findViewById(R.id.tv_to_im);
	}

	/**
	 * Anchors the dialog to the screen bottom at full width, with height following the layout.
	 * Unlike the constructor, this assumes getWindow() is non-null.
	 */
	private void configureWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		window.setAttributes(params);
		window.setBackgroundDrawableResource(R.drawable.bg_share_dialog);
	}

	/**
	 * The host activity must call this from its own onActivityResult so share results reach the
	 * ShareManager.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (shareManager != null)
			shareManager.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View view) {
		// Dismissing before dispatch closes the dialog for every item, so save, report or delete
		// with no listener set still just closes it.
		dismiss();
		int i = view.getId();
		if (R.id.share_friend_tv == i) {
			// The friend item passes 0 and the friend-circle item passes 1.
			shareManager.shareWeixin(0);

		} else if (R.id.share_friend_circle_tv == i) {
			shareManager.shareWeixin(1);

		} else if (R.id.share_qq_tv == i) {
			// The QQ item passes false and the Qzone item passes true.
			shareManager.shareQQ(false);

		} else if (R.id.share_qq_qzone_tv == i) {
			shareManager.shareQQ(true);

		} else if (R.id.share_weibo_tv == i) {
			// A Weibo failure is printed and swallowed, so the click handler never throws from it.
			try {
				shareManager.shareWeibo();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (R.id.tv_save == i) {
			if (itemClickListener != null) {
				itemClickListener.onSaveClick();
			}

		} else if (R.id.tv_report == i) {
			if (itemClickListener != null) {
				itemClickListener.onReportClick();
			}
		} else if (R.id.tv_delete == i) {
			if (itemClickListener != null) {
				itemClickListener.onDeleteClick();
			}
		} else if (R.id.tv_to_im == i) {
			shareIM();
		}
	}

	public void setIsOwnVideo(boolean isOwn) {
		// Report shows only for another user's video while logged in, and delete only for one's
		// own. For example, isOwn false and logged out hides both. INVISIBLE keeps their layout
		// space.
		reportTv.setVisibility((!isOwn && UserInfoUtils.isLogin()) ? View.VISIBLE : View.INVISIBLE);
		deleteTv.setVisibility(isOwn ? View.VISIBLE : View.INVISIBLE);
	}

	public void setOnDialogItemClickListener(OnDialogItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}


	/**
	 * Receives the items the dialog does not handle itself, and is called only after the dialog
	 * has dismissed.
	 */
	public interface OnDialogItemClickListener {
		/**
		 * 保存到本地
		 */
		 void onSaveClick();

		/**
		 * 举报case
		 */
		 void onReportClick();

		/**
		 * 删除case
		 */

		void onDeleteClick();
	}

	/**
	 * Keeps the bean for shareIM and hands the same bean to the ShareManager.
	 */
	public void setVideoUploadResultBean(VideoUploadResultBean videoUploadResultBean) {
		this.uploadResult = videoUploadResultBean;
		shareManager.setVideoUploadResultBean(videoUploadResultBean);
	}

	//跳转到聊天列表
	public void shareIM() {
		// Stops here when the user is not logged in. It also does nothing until
		// setVideoUploadResultBean has supplied a bean.
		if (!UserInfoUtils.isLoginWithTips(activity)){
			return;
		}
		if (uploadResult != null) {
			Intent intent = new Intent();
			// The chat screen is named by a class-name string, and the video's id, title, picture
			// and type "video" travel as extras.
			intent.setClassName(activity, "cn.v6.im6moudle.activity.IM6GroupContactActivity");
			intent.putExtra("vid", uploadResult.getVid());
			intent.putExtra("vName", uploadResult.getTitle());
			intent.putExtra("vPicture", uploadResult.getPicurl());
			intent.putExtra("vTpye", "video");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}
}
