/*
 * Lists friends in one scrolling list built from two LinkedHashMaps: online entries first, then
 * offline entries, each in its map's insertion order. Rows reach entries through key arrays copied
 * from each map's key set. A map and its key array must therefore always be replaced together, as
 * every recover and update method does. The data comes from the IMFriendsDataManager singleton.
 * The follow view puts the follow map in the online slot and empties the offline one.
 */
package cn.v6.garnetro.adapter.IM;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImUserInfoBean;
import cn.v6.garnetro.manager.IM.IMFriendsDataManager;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.LinkedHashMap;

public class IMFriendListAdapter extends BaseAdapter {
	private Context context;
	// online user
	private LinkedHashMap<String, ImUserInfoBean> onlineFriends;
	/**
	 * Snapshot of onlineFriends' keys, used to find a map entry from a row position.
	 */
	private Object[] onlineKeys;
	// outline user
	private LinkedHashMap<String, ImUserInfoBean> outlineFriends;
	private Object[] outlineKeys;
	private IMFriendsDataManager dataManager;

	public IMFriendListAdapter(Context context) {
		this.context = context;
		dataManager = IMFriendsDataManager.getInstance();
		// online data
		onlineFriends = dataManager.getOnlineFriends();
		onlineKeys = onlineFriends.keySet().toArray();
		// offline data
		outlineFriends = dataManager.getOutlineFriends();
		outlineKeys = outlineFriends.keySet().toArray();
	}

	public void changeToFollowsList() {
		recoverFollowFriendsList();
	}

	public void changeToFriendsList() {
		recoverFriendsList();
	}

	/**
	 * Empties only the offline part and redraws; online rows stay.
	 */
	public void clearOutlineData() {
		outlineFriends = new LinkedHashMap<String, ImUserInfoBean>();
		outlineKeys = outlineFriends.keySet().toArray();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// online count + outline count
		return onlineFriends.size() + outlineFriends.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions below the online count read the online map; the rest are shifted down by that
		// count. Example: 3 online and 2 offline friends give 5 rows, and position 4 reads
		// outlineKeys[1].
		if (position < onlineFriends.size()) {
			return onlineFriends.get(onlineKeys[position]);
		} else { // outline
			return outlineFriends.get(outlineKeys[position-onlineFriends.size()]);
		}
	}

	// 1 online, 0 outline
	public int getStatusByPosition(int position) {
		if (position < onlineFriends.size()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class FriendViewHolder {
		public V6ImageView avatar;
		public ImageView wealthLevel;
		public TextView name;
		public TextView rid;
		public TextView visibleStatus;
		public View mask;

		public FriendViewHolder(View rowView) {
			this.avatar = (V6ImageView) rowView
					.findViewById(R.id.iv_protrait);
			this.wealthLevel = (ImageView) rowView
					.findViewById(R.id.iv_wealth_level);
			this.name = (TextView) rowView.findViewById(R.id.tv_name);
			this.rid = (TextView) rowView.findViewById(R.id.tv_rid);
			this.visibleStatus = (TextView) rowView
					.findViewById(R.id.tv_visible_status);
			this.mask = rowView.findViewById(R.id.layer_mask);

			rowView.setTag(this);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder viewHolder;
		ImUserInfoBean userInfoBean = null;

		// A recycled TextView has no FriendViewHolder tag, so a fresh row is inflated in its
		// place.
		if (convertView == null || convertView instanceof TextView) {
			convertView = View.inflate(context,
					R.layout.phone_fragment_friend_list_item, null);
			// Row height is fixed at 83 density units, converted to pixels with the stored screen
			// density.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) (GlobleValue.density * 83)));
			viewHolder = new FriendViewHolder(convertView);
		} else {
			viewHolder = (FriendViewHolder) convertView.getTag();
		}

		// online
		if (position < onlineFriends.size()) {
			userInfoBean = onlineFriends.get(onlineKeys[position]);
			viewHolder.visibleStatus.setText("[在线]");
			viewHolder.mask.setVisibility(View.GONE);
		} else { // outline
			userInfoBean = outlineFriends.get(outlineKeys[position-onlineFriends.size()]);
			viewHolder.visibleStatus.setText("[离线]");
			viewHolder.mask.setVisibility(View.VISIBLE);
		}

		viewHolder.avatar.setImageURI(Uri.parse(userInfoBean.getUserpic()));
		viewHolder.name.setText(userInfoBean.getAlias());
		viewHolder.rid.setText("(" + userInfoBean.getRid() + ")");
		// The rank string must parse as a decimal integer, or Integer.parseInt throws
		// NumberFormatException.
		WealthRankImageUtils.setWealthImageView(Integer.parseInt(userInfoBean.getRank()),
				viewHolder.wealthLevel);
		return convertView;
	}

	public boolean isDataEmpty() {
		boolean isEmpty = false;
		if (onlineFriends.size() + outlineFriends.size() == 0) {
			isEmpty = true;
		}
		return isEmpty;
	}

	/**
	 * Reloads only the online slot and its keys without redrawing; callers must call
	 * notifyDataSetChanged.
	 */
	public void recoverFollowFriendsData() {
		onlineFriends = dataManager.getFollowFriends();
		onlineKeys = onlineFriends.keySet().toArray();
	}

	/**
	 * In follow mode every follow entry shows as online, because the offline part is emptied.
	 */
	public void recoverFollowFriendsList() {
		recoverFollowFriendsData();
		// clear outline data
		outlineFriends = new LinkedHashMap<String, ImUserInfoBean>();
		outlineKeys = outlineFriends.keySet().toArray();
		notifyDataSetChanged();
	}

	public void recoverFriendsList() {
		recoverOnlineFriendsData();
		recoverOutlineFriendsData();
		notifyDataSetChanged();
	}

	/**
	 * Like recoverOutlineFriendsData, this updates the data without notifying the list.
	 */
	public void recoverOnlineFriendsData() {
		onlineFriends = dataManager.getOnlineFriends();
		onlineKeys = onlineFriends.keySet().toArray();
	}

	public void recoverOutlineFriendsData() {
		outlineFriends = dataManager.getOutlineFriends();
		outlineKeys = outlineFriends.keySet().toArray();
	}

	/**
	 * Uses the caller's maps directly and recomputes both key arrays before redrawing.
	 */
	public void updateFriendsList(LinkedHashMap<String, ImUserInfoBean> onlineFriends,LinkedHashMap<String, ImUserInfoBean> outlineFriends) {
		this.onlineFriends = onlineFriends;
		onlineKeys = onlineFriends.keySet().toArray();
		this.outlineFriends = outlineFriends;
		outlineKeys = outlineFriends.keySet().toArray();
		notifyDataSetChanged();
	}
}
