/*
 * Binds a ListView of followed users. Each row shows an avatar, name, room id, a wealth-level
 * badge and a live marker that opens the user's room. Two separate actions change follow state:
 * the focus button adds or removes special focus through FocusFollowEngine, and the swipe menu's
 * delete button cancels the follow through CommonFollowPresenter. Each action records shared state
 * before its request (clickedPosition and action, or pendingUnfollow), and the matching callback
 * reads it back to edit the users list and refresh. unregisterEventReceiver releases the
 * presenter.
 */
package cn.v6.garnetro.user.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.FollowUserBean;
import cn.v6.garnetro.user.engines.FocusFollowEngine;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class FollowUserAdapter extends BaseAdapter implements CommonFollowViewable {
	/**
	 * Set by a focus-button click and read by the engine's result callback to find the row to
	 * update; it stays -1 until the first click.
	 */
	private int clickedPosition = -1;
	private LayoutInflater inflater;
	private List<FollowUserBean> users;
	private Activity activity;
	private FocusFollowEngine focusEngine;
	private ImprovedProgressDialog progressDialog;
	/**
	 * Holds "add" or "del", chosen on a focus-button click and read both by the confirm dialog and
	 * by the engine callback.
	 */
	private String action;
	private Dialog dialog;
	private DialogUtils dialogUtils;
	private CommonFollowPresenter presenter; // 取消关注
	/**
	 * The row whose swipe-delete request is in flight; updateFollow removes it from users by
	 * equality.
	 */
	private FollowUserBean pendingUnfollow; // 待取消关注列表用户
	/**
	 * Compared against "ordinary" and "special" in the engine callback to decide whether removing
	 * special focus only updates the row or drops it.
	 */
	private String followType;// 关注类型

	/**
	 * The users list is used directly, not copied, so removals made here also change the caller's
	 * list.
	 */
	public FollowUserAdapter(Activity activity, List<FollowUserBean> users, String followType) {
		inflater = LayoutInflater.from(activity);
		this.users = users;
		this.activity = activity;
		this.followType = followType;
		initFollowComponents();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the FollowItemHolder on convertView when one is given. holder.position is refreshed
	 * on every call, so click handlers that read it at click time act on the row's current
	 * position after recycling.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.follow_list_item, null);
			holder = new FollowItemHolder();
			holder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_layout);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
			holder.livingFlag = (TextView) convertView.findViewById(R.id.living_flag);
			holder.identityIcon = (V6ImageView) convertView.findViewById(R.id.iv_identity);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.focusButton = (ImageView) convertView.findViewById(R.id.follow_or_cancle_focus);
			holder.dividerLine = convertView.findViewById(R.id.div_line);
			convertView.setTag(holder);
		} else {
			holder = (FollowItemHolder) convertView.getTag();
		}
		holder.position = position;
		holder.layout.setTag(holder);
		final FollowUserBean user = users.get(position);
		holder.identityIcon.setImageURI(Uri.parse(user.getPic()));
		holder.nameText.setText(user.getUsername());
		holder.numText.setText("(" + user.getRid() + ")");
		// Integer.parseInt throws NumberFormatException for a wealth rank that is not a plain
		// integer, so every bean's rank must be numeric.
		int resLevelId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(user.getWealthrank()));
		holder.levelIcon.setImageResource(resLevelId);
		// Only the last row hides its divider.
		if (position == users.size() - 1) {
			holder.dividerLine.setVisibility(View.GONE);
		} else {
			holder.dividerLine.setVisibility(View.VISIBLE);
		}
        // 是否直播
        if ("1".equals(user.getIsLive())) {
            holder.livingFlag.setVisibility(View.VISIBLE);
            holder.livingFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleRoomBean bean = new SimpleRoomBean();
                    bean.setRid(user.getRid());
                    bean.setUid(user.getUid());
                    IntentUtils.gotoRoomForOutsideRoom(activity, bean);
                    StatiscProxy.setEventTrackOfProFollowModule();
                }
            });
        } else {
            holder.livingFlag.setVisibility(View.GONE);
        }
		// isSpecial "0" selects the cancle_focus_follow image, and a click then adds special
		// focus. Any other value selects focus_follow, and a click asks to remove it.
		if ("0".equals(user.getIsSpecial())) {
			holder.focusButton.setImageResource(R.drawable.cancle_focus_follow);
		} else {
			holder.focusButton.setImageResource(R.drawable.focus_follow);
		}
		holder.focusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses this getView call's position parameter, captured by the listener, rather
				// than holder.position.
				clickedPosition = position;
				if ("0".equals(user.getIsSpecial())) {
					// 增加重点关注
					action = "add";
					showProgressDialog();
					// Adding needs no confirmation. Removal goes through showCancelConfirmDialog,
					// which sends the same engine request once the user confirms.
					focusEngine.focusFollow(Provider.readEncpass(), UserInfoUtils.getLoginUID(), action, user.getUid());
				} else {
					action = "del";
					showCancelConfirmDialog(user.getUsername(), user.getUid());
				}
			}
		});
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FollowItemHolder tag = (FollowItemHolder) v.getTag();
				if (tag != null) {
					FollowUserBean item = (FollowUserBean) getItem(tag.position);
					if (item != null) {
						IntentUtils.gotoPersonalActivity(activity, -1, item.getUid(), null, false, "pro_follow");
					}
				}
			}
		});
		// Captures the holder so the click reads the row's position at click time rather than at
		// bind time.
		final FollowItemHolder boundHolder = holder;
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingUnfollow = (FollowUserBean) getItem(boundHolder.position);
				if (presenter == null || pendingUnfollow == null) {
					return;
				}
				// The swipe menu closes as soon as the request is sent; the row disappears only
				// when updateFollow reports that the follow is gone.
				presenter.followOrCancel(pendingUnfollow.getUid(), UserInfoUtils.getLoginUID(), Provider.readEncpass(), true, null);
				boundHolder.swipeLayout.quickClose();
			}
		});
		return convertView;
	}

	/**
	 * Releases the presenter created in initFollowComponents.
	 */
	public void unregisterEventReceiver() {
		if (presenter != null) {
			presenter.onDestroy();
		}
	}

	/**
	 * Server and system errors are ignored, so a failed delete leaves the row and pendingUnfollow
	 * in place.
	 */
	@Override
	public void updateFollowServerError(String uid, String reason, String code) {
	}

	@Override
	public void updateFollowSystemError(String uid, Throwable e) {
	}

	@Override
	public void initFollow(String uid, boolean isFollow) {

	}

	/**
	 * Only an unfollow result is acted on: it drops pendingUnfollow from the list, redraws and
	 * shows a success toast. A follow result does nothing.
	 */
	@Override
	public void updateFollow(String uid, boolean isFollow) {
		if (!isFollow) {
			users.remove(pendingUnfollow);
			notifyDataSetChanged();
			pendingUnfollow = null;
			ToastUtils.showToast("取消关注成功");
		}
	}

	static class FollowItemHolder {
		SwipeMenuLayout swipeLayout;
		RelativeLayout layout;
		TextView deleteButton;
		V6ImageView identityIcon;
		ImageView levelIcon;
		TextView nameText;
		TextView numText;
		TextView livingFlag;
		ImageView focusButton;
		View dividerLine;
		int position;
	}

	private void initFollowComponents() {
		// On success, an add marks the clicked row special. A removal in the ordinary list only
		// clears the flag, while in the special list the row itself is dropped. The three error
		// callbacks only close the progress dialog and leave the data unchanged.
		focusEngine = new FocusFollowEngine(new FocusFollowEngine.CallBack() {
			@Override
			public void result() {
				dismissProgressDialog();
				if ("add".equals(action)) {
					users.get(clickedPosition).setIsSpecial("1");
				}
				if ("del".equals(action)) {
					if ("ordinary".equals(followType)) {
						users.get(clickedPosition).setIsSpecial("0");
					}
					if ("special".equals(followType)) {
						users.remove(clickedPosition);
					}
				}
				notifyDataSetChanged();
			}

			@Override
			public void error(int type) {
				dismissProgressDialog();
			}

			@Override
			public void handleErrorInfo(String result, String flag) {
				dismissProgressDialog();
			}
		});
		// The presenter reports back through this adapter's CommonFollowViewable methods.
		presenter = new CommonFollowPresenter(this);
	}

	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ImprovedProgressDialog(activity, activity.getString(R.string.deal_with));
		}
		// One dialog instance is created lazily and reused, and show is skipped while it is
		// already visible.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	private void dismissProgressDialog() {
		// Skips dismissal when the activity is missing or already finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Confirm dialog with id 1107. Its positive button sends the engine request using the action
	 * field, which the click set to "del"; the negative button does nothing.
	 */
	private void showCancelConfirmDialog(String title, String uid) {
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(activity);
		}
		String message = "您是否要取消对" + title + "的重点关注";
		dialog = dialogUtils.createConfirmDialog(1107, "提示",
				message, "取消", "确定", new DialogUtils.DialogListener() {
					@Override
					public void positive(int ID) {
						showProgressDialog();
						focusEngine.focusFollow(Provider.readEncpass(), UserInfoUtils.getLoginUID(), action, uid);
					}

					@Override
					public void negative(int ID) {
					}
				});
		dialog.show();
	}
}
