/*
 * A small dialog asking the user to follow a room's host. It shows the host's avatar and alias
 * from the room info and forwards the follow button click to a caller's listener. The layout is
 * inflated and set in the constructor, and only then sized and bound. In landscape it is a
 * fixed-width bar near the bottom; in portrait it is a full-width bottom sheet.
 */
package cn.v6.garnetro.dialog.room;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.WrapRoomInfo;

public class FollowDialog extends AutoDismissDialog {

	private View view;
	private OnClickFollowListener followListener;
	private V6ImageView avatarImage;
	private TextView userNameText;

	public FollowDialog(@NonNull Context context, WrapRoomInfo wrapRoomInfo, OnClickFollowListener followListener) {
		super(context, R.style.Transparent_OutClose_NoTitle);
		view = View.inflate(context, R.layout.dialog_follow, null);
		// The content view must be set before `initView` and `bindRoomInfo`, which look up views
		// in this inflated layout.
		setContentView(view);
		this.followListener = followListener;
		setLayout();
		initView();
		bindRoomInfo(wrapRoomInfo);
	}

	private void initView() {
		avatarImage = view.findViewById(R.id.iv_head_photo);
		userNameText = view.findViewById(R.id.tv_userName);
		Button btn = view.findViewById(R.id.btn_follow);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is only forwarded; the dialog does not dismiss itself here, and a null
				// listener makes the button do nothing.
				if (followListener != null) {
					followListener.onClickFollow(v);
				}
			}
		});
	}

	private void setLayout() {
		Window window = getWindow();
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		// Landscape uses a full-screen window that is 420dp wide with height fitted to content,
		// lifted 5dp above the bottom edge.
		if (DisPlayUtil.isLandscape()) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			lp.width = DensityUtil.dip2px(420);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.y = DensityUtil.dip2px(5);
		} else {
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			Rect anchorRect = new Rect();
			View decorView = window.getDecorView();
			if (decorView != null) {
				decorView.getWindowVisibleDisplayFrame(anchorRect);
				// In portrait the height is 190dp plus the top of the visible display frame, so
				// the sheet also covers the height of that top inset.
				lp.height = DensityUtil.dip2px(190) + anchorRect.top;
			} else {
				lp.height = DensityUtil.dip2px(190);
			}

		}
		window.setAttributes(lp);
	}

	/**
	 * Each field is set only when its data is present. Missing avatar or alias data leaves the
	 * layout's default content in place.
	 */
	private void bindRoomInfo(WrapRoomInfo wrapRoomInfo) {
		if (wrapRoomInfo == null) return;
		if (wrapRoomInfo.getRoominfoBean() != null && wrapRoomInfo.getRoominfoBean().getUoption() != null && !TextUtils.isEmpty(wrapRoomInfo.getRoominfoBean().getUoption().getPicuser())) {
			avatarImage.setImageURI(Uri.parse(wrapRoomInfo.getRoominfoBean().getUoption().getPicuser()));
		}
		if (wrapRoomInfo.getRoominfoBean() != null && !TextUtils.isEmpty(wrapRoomInfo.getRoominfoBean().getAlias())) {
			userNameText.setText(wrapRoomInfo.getRoominfoBean().getAlias());
		}
	}

	public interface OnClickFollowListener {
		void onClickFollow(View v);
	}

}
