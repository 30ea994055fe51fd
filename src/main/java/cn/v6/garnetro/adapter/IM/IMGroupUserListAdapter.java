/*
 * Shows the members of a group as rows with avatar, name, id, star and wealth level images and an
 * online or offline tag. The member list given to the constructor is read directly on every call,
 * so after notifyDataSetChanged the rows reflect any changes made to it. A grey mask covers
 * offline members.
 */
package cn.v6.garnetro.adapter.IM;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImGroupUserRoomInfoBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class IMGroupUserListAdapter extends BaseAdapter {
	
	private static final String TAG = IMGroupUserListAdapter.class.getSimpleName();
	private Context context;
	private List<ImGroupUserRoomInfoBean> users;

	public IMGroupUserListAdapter(Context context, List<ImGroupUserRoomInfoBean> users) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.users = users;
	}

	@Override
	public int getCount() {
		// Logs the member count on every call, and the list view calls getCount often.
		LogUtils.d(TAG, "imRoomInfoBeans---" + users.size());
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		GroupUserViewHolder viewHolder;
		// Child views are looked up only when a row is inflated, then kept in a
		// GroupUserViewHolder tag for reuse.
		if (view == null) {
			view = View.inflate(context,
					R.layout.phone_adapter_group_userlist, null);
			viewHolder = new GroupUserViewHolder();
			viewHolder.avatar = (V6ImageView) view
					.findViewById(R.id.iv_protrait);
			viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.rid = (TextView) view.findViewById(R.id.tv_rid);
			viewHolder.starLevel = (ImageView) view
					.findViewById(R.id.iv_star_level);
			viewHolder.wealthLevel = (ImageView) view
					.findViewById(R.id.iv_wealth_level);
			viewHolder.visibleStatus = (TextView) view
					.findViewById(R.id.tv_visible_status);
			viewHolder.mask = (View) view
					.findViewById(R.id.layer_mask);
			view.setTag(viewHolder);
		} else {
			viewHolder = (GroupUserViewHolder) view.getTag();
		}
		ImGroupUserRoomInfoBean groupUser = users.get(position);

		viewHolder.avatar.setImageURI(Uri.parse(groupUser.getPicuser()));
		// wealthrank and coin6rank arrive as strings and must be decimal integers, or
		// Integer.parseInt throws NumberFormatException.
		viewHolder.starLevel.setImageResource(StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(groupUser.getWealthrank())));
		viewHolder.name.setText(groupUser.getAlias());
		viewHolder.rid.setText("(" + groupUser.getRid() + ")");

		String status;
		// Only the exact string "1" counts as online; any other value, including "0", shows the
		// offline tag and mask.
		if (groupUser.getOnline().equals("1")) {// 在线
			status = "[在线]";
			viewHolder.mask.setVisibility(View.GONE);
		} else {
			status = "[离线]";
			viewHolder.mask.setVisibility(View.VISIBLE);
		}
		WealthRankImageUtils.setWealthImageView(Integer.parseInt(groupUser.getCoin6rank()),
				viewHolder.wealthLevel);
		viewHolder.visibleStatus.setText(status);
		return view;
	}

	/**
	 * Kept in each row's tag so that recycled rows skip findViewById.
	 */
	private static class GroupUserViewHolder {
		V6ImageView avatar;
		TextView name;
		TextView rid;
		ImageView starLevel;
		ImageView wealthLevel;
		TextView visibleStatus;
		View mask;
	}
}
