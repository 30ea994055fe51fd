/*
 * Shows the blacklist as rows of users or groups, each with an avatar, id, wealth and star level
 * images, online status and a remove button. A row counts as a group when its gid is non-empty,
 * and then the id and avatar come from the group fields. Pressing remove stores the row position,
 * sends the removal request over the IM socket and shows the fragment's loading tip. Later,
 * removeData drops that stored row and redraws the list. setDataChanged replaces the whole list.
 */
package cn.v6.garnetro.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.IM.IMBlackListFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class IMBlackListAdapter extends BaseAdapter {
	private Context context;
	private Resources resources;
	private LayoutInflater inflater;
	private IMBlackListFragment fragment;
	private List<ImMessageRequestBean> items = new ArrayList<>();
	/**
	 * Position of the row whose remove button was last pressed, or -1 when no removal is pending;
	 * removeData reads it and resets it.
	 */
	private int removePosition = -1;

	public IMBlackListAdapter(Context context, IMBlackListFragment fragment) {
		this.context = context;
		this.fragment = fragment;

		inflater = LayoutInflater.from(context);
		resources = context.getResources();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImMessageRequestBean item = items.get(position);
		boolean isGroup = !TextUtils.isEmpty(item.getGid());
		BlackListViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new BlackListViewHolder();
			// The button label is set only here, when the row is first inflated, because a
			// recycled row keeps the label it already has.
			convertView = inflater.inflate(R.layout.phone_activity_im_black_list_item, null);
			viewHolder.avatar = (V6ImageView) convertView.findViewById(R.id.iv_identity);
			viewHolder.level = (ImageView) convertView.findViewById(R.id.iv_level);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.rid = (TextView) convertView.findViewById(R.id.tv_rid);
			viewHolder.starLevel = (ImageView) convertView.findViewById(R.id.iv_star_level);
			viewHolder.otherInfo = (TextView) convertView.findViewById(R.id.tv_otherinfo);
			viewHolder.actionButton = (TextView) convertView.findViewById(R.id.btn_action);
			viewHolder.mask = convertView.findViewById(R.id.layer_mask);
			viewHolder.actionButton.setText(resources.getString(R.string.im_blacklistactivity_remove));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BlackListViewHolder) convertView.getTag();
		}

		// name
		viewHolder.name.setText(item.getAlias());

		// rid
		if (isGroup) {
			viewHolder.rid.setText(String.format(resources.getString(R.string.im_requestactivity_id_format), item.getGid()));
		} else {
			viewHolder.rid.setText(String.format(resources.getString(R.string.im_requestactivity_id_format), item.getRid()));
		}

		// avatar
		String avatar = isGroup ? item.getGrouppic() : item.getUserpic();
		viewHolder.avatar.setImageURI(avatar);

		WealthRankImageUtils.setWealthImageView(item.getCoin6rank(), viewHolder.level);

		viewHolder.starLevel.setImageResource(StarLevelImageUtils.getStarLevelImageResource(item.getWealthrank()));

		// status: 1 online, 0 offline
		if (item.getStatus() == 1) {
			viewHolder.otherInfo.setText(String.format(resources.getString(R.string.im_blacklistactivity_status_format),
					resources.getString(R.string.friend_status_online)));
			viewHolder.mask.setVisibility(View.GONE);
		} else if (item.getStatus() == 0) {
			viewHolder.otherInfo.setText(String.format(resources.getString(R.string.im_blacklistactivity_status_format),
					resources.getString(R.string.friend_status_offline)));
			viewHolder.mask.setVisibility(View.VISIBLE);
		}

		viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is stored before the request so that a later removeData call knows
				// which row to drop.
				removePosition = position;
				// With no logged-in user no request is sent, but the loading tip below is still
				// shown.
				if (UserInfoUtils.getUserBean() != null) {
					try {
						IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass())
						.imBlackListRemove(item.getUid());
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
						// If createInstance throws IllegalArgumentException, the logout dialog is
						// shown and no request is sent.
						HandleErrorUtils.showLogoutDialog(context);
					}
				}
				
				fragment.loadVisible(0,context.getResources().getString(R.string.im_blacklistactivity_remove_loding_tip));
				
			}
		});

		return convertView;
	}

	static class BlackListViewHolder {
		V6ImageView avatar;
		ImageView level;
		TextView name;
		TextView rid;
		ImageView starLevel;
		TextView otherInfo;
		TextView actionButton;
		View mask;
	}

	/**
	 * Removes the row recorded by the last remove click and resets the marker, so a second call
	 * without a new click removes nothing; the list is redrawn either way. Example: clicking row 2
	 * sets removePosition to 2, and this call then removes items[2] and sets the marker back to
	 * -1.
	 */
	public void removeData() {
		if (removePosition != -1) {
			items.remove(removePosition);
			removePosition = -1;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps the given list itself, so removeData later removes from the caller's list too;
	 * removePosition is not reset here.
	 */
	public void setDataChanged(List<ImMessageRequestBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
