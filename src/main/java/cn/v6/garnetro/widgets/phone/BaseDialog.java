/*
 * Abstract base for room dialogs that wraps a subclass's content view inside a shared frame
 * layout, keeps the room callbacks and a snapshot of the room info and template type taken at
 * construction, and places its window by screen mode. Every constructor runs the activity-only one
 * first, which inflates the frame, adds the content view and sets it as the dialog content.
 * setLayout docks the window to the right in landscape full screen or to the bottom otherwise.
 * onDestroy drops the callback references, which also turns gotoUserInfoPage into a no-op after
 * destroy.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomTypeUitl;

/**
 * 基础Dialog
 */
public abstract class BaseDialog extends AutoDismissDialog {
	protected Activity mActivity;
	private View contentRoot;
	private FrameLayout contentFrame;

	protected RoomActivityBusinessable mRoomActivityBusinessable;
	protected RoomFragmentBusinessable mRoomFragmentBusinessable;
	/**
	 * Snapshot taken in the constructor; it is not refreshed when the room changes.
	 */
	protected WrapRoomInfo mDialogWrapRoomInfo;//房间当前信息
	protected String mTplType;

	public BaseDialog(Activity mActivity, RoomActivityBusinessable roomActivityBusinessable) {
		this(mActivity);
		this.mRoomActivityBusinessable = roomActivityBusinessable;
		// getWrapRoomInfo must return non-null here, since it is dereferenced immediately.
		mDialogWrapRoomInfo=roomActivityBusinessable.getWrapRoomInfo();
		mTplType=mDialogWrapRoomInfo.getTplType();
	}

	public BaseDialog(Activity mActivity, RoomActivityBusinessable roomActivityBusinessable, RoomFragmentBusinessable roomFragmentBusinessable) {
		this(mActivity);
		this.mRoomActivityBusinessable = roomActivityBusinessable;
		this.mRoomFragmentBusinessable = roomFragmentBusinessable;
		mDialogWrapRoomInfo=roomActivityBusinessable.getWrapRoomInfo();
		mTplType=mDialogWrapRoomInfo.getTplType();
	}
	/**
	 * Called from the base constructor before any subclass field initializers or constructor body
	 * run, so implementations can rely only on mActivity, not on their own fields.
	 */
	protected abstract View getDialogContentView();

	public BaseDialog(Activity activity) {
		super(activity, R.style.Transparent_OutClose_NoTitle);
		// Set before inflating so it is available inside getDialogContentView.
		mActivity = activity;
		contentRoot = View.inflate(activity, R.layout.dialog_base, null);
		contentFrame = (FrameLayout) contentRoot.findViewById(R.id.fl_content);
		contentFrame.addView(getDialogContentView());
		setContentView(contentRoot);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing these makes the null check in gotoUserInfoPage return early after destroy.
		mRoomActivityBusinessable = null;
		mRoomFragmentBusinessable = null;
	}

	/**
	 * Returns early when the dialog has no window; otherwise width, height and gravity come from
	 * the screen mode.
	 */
	public void setLayout(int height) {
		Window window = getWindow();
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams params = window.getAttributes();
		// Landscape full screen uses a right-side panel 252dp wide and full height; otherwise a
		// full-width bottom sheet 312dp tall.
		if(RoomTypeUitl.isLandScapeFullScreen()){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			//横屏全屏的样式，占用屏幕右侧
			params.gravity = Gravity.RIGHT;
			params.width=(int)(DensityUtil.dip2px(252));
			params.height=WindowManager.LayoutParams.MATCH_PARENT;
		}else{
			params.gravity = Gravity.BOTTOM;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = DensityUtil.dip2px(312);
		}
		// The background depends on full screen alone, checked separately from the landscape test
		// above.
		if(RoomTypeUitl.isFullScreen()){
			window.setBackgroundDrawableResource(R.color.dialog_land_bg);
		}else{
			window.setBackgroundDrawableResource(R.drawable.room_chat_common_backgroud);
		}
		window.setAttributes(params);
	}

	/**
	 * 列表跳转用户资料
	 * @param uid
	 */
	@Deprecated
	protected void gotoUserInfoPage(String uid, String flag) {
		// Mystery-man and legion-type ids return here without dismissing this dialog.
		if (IdPropertyUtil.isMysteryMan(uid)) {
			return;
		}
		if (IdPropertyUtil.isLegionRoomType(uid)) {
			return;
		}
		dismiss();
		if(mRoomFragmentBusinessable ==null || mRoomActivityBusinessable ==null){
			return;
		}
		// Passes whether the uid matches the current room id, read fresh from the room info rather
		// than the constructor snapshot.
		mRoomFragmentBusinessable.getUserInfoDialog().show(uid, mRoomActivityBusinessable.getWrapRoomInfo().getRoominfoBean().getId().equals(uid));
	}
}
