/*
 * Base activity for IM screens built on SlidingActivity. It registers with IMServeManager as a
 * popup listener from onCreate until onDestroy, and clears unread IM records and their
 * notification whenever the screen restarts. It provides handleIMErrorResult, which subclasses
 * call with a server typeID and message. showPopup picks a popup by the object's type and shows it
 * only while the activity is in front, reusing each popup once created.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImServeNotice;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.db.IM.IMUnreadDbTool;
import cn.v6.garnetro.listener.PopupListener;
import cn.v6.garnetro.manager.IM.IMServeManager;
import cn.v6.garnetro.popupwindow.ServeAnchorPopup;
import cn.v6.garnetro.popupwindow.ServeGreetPopup;
import cn.v6.garnetro.ui.phone.LoveHallActivity;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.utils.DialogUtils;

import com.slidingmenu.lib.app.SlidingActivity;

public class IMSlidingActivity extends SlidingActivity implements PopupListener {
	ViewGroup decorView;
	ServeGreetPopup greetPopup;
	ServeAnchorPopup anchorPopup;

	
	/**
	 * 清除所有未读消息
	 */
	protected void clearUnreadNotify() {
		// Removes the stored unread records first, then cancels the notification posted with id 0.
		IMUnreadDbTool.deleteAll(this);
		//清除IM未读消息的通知
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
	}
	
   /**
    * 处理im异常
    * @param typeID
    * @param type
    * @param activity
    */
	public void handleIMErrorResult(String typeID,String type,final Activity activity ){
		// TypeID "203" logs the user out and shows a confirm dialog that leads to
		// LoveHallActivity. Any other typeID shows the given text in a dialog, or a network-error
		// toast when that text is empty.
		final DialogUtils dialogUtils=new DialogUtils(this);
		if(typeID.equals("203")){
			logout();
			Dialog dialog=dialogUtils.createConfirmDialogs(9999, getResources().getString(R.string.InfoAbout), getResources().getString(R.string
					.tip_shot_off_errro_str), getResources().getString(R.string.confirm), new DialogUtils.DialogListener() {
				
				@Override
				public void positive(int eventCode) {
					activity.startActivity(new Intent(activity,LoveHallActivity.class));
				}
				
				@Override
				public void negative(int eventCode) {
					
				}
			});
			// Showing a dialog on a finishing activity's window can fail, so the dialog is only
			// shown while the activity is alive.
			if (!activity.isFinishing()) {
				dialog.show();
			}
			// Closing the dialog any way, including back, also opens LoveHallActivity.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					activity.startActivity(new Intent(activity,LoveHallActivity.class));
				}
			});
		}else {
			if(!TextUtils.isEmpty(type)){
				Dialog dialog=dialogUtils.createDiaglog(type);
				dialog.show();
			}else {
				showToast(getResources().getString(R.string.tip_network_error_title));
			}
		}
	}

	@Override
	protected void onActivityEvent(ActivityEvent event, String tag) {
		super.onActivityEvent(event, tag);
		// An ActivityEvent tagged "activity_im" closes every screen derived from this class.
		if ("activity_im".equals(tag)) {
			finish();
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached as the anchor and parent for both popups; it needs the window that super.onCreate
		// set up.
		decorView = (ViewGroup) getWindow().getDecorView();
		IMServeManager.getInstance().addListener(this);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		IMServeManager.getInstance().removeListener(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		clearUnreadNotify();
	}
	
	@Override
	public void showPopup(final Object object) {
		// showPopup may be called off the UI thread, so the popup work is posted with
		// runOnUiThread, and background screens skip it.
		if (isFront()) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (object instanceof ImServeUser) {
						showGreetPopup((ImServeUser) object);
					}else if (object instanceof ImServeNotice) {
						showAnchorPopup((ImServeNotice) object);
					}
				}
			});
		}
	}
	
	private void showGreetPopup(ImServeUser imServeUser) {
		// Each popup is created once and then reused for later notices.
		if (greetPopup == null) {
			greetPopup = new ServeGreetPopup(this, decorView);
		}
		greetPopup.show(imServeUser, decorView);
	}
	
	private void showAnchorPopup(ImServeNotice imServeNotice) {
		if (anchorPopup == null) {
			anchorPopup = new ServeAnchorPopup(this, decorView);
		}
		anchorPopup.show(imServeNotice, decorView);
	}
}
