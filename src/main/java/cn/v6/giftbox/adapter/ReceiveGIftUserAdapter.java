/*
 * Feeds a ListView with one username per UserInfoBean. The constructor and setAllList both copy
 * the given items into an internal list, and getAllList returns that internal list. getView reuses
 * recycled rows through a UserNameHolder stored in the view tag, so the name TextView is looked up
 * only once per inflated row.
 */
package cn.v6.giftbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.giftbox.R;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ReceiveGIftUserAdapter extends BaseAdapter {

	private List<UserInfoBean> userList = new ArrayList<UserInfoBean>();
	LayoutInflater inflater;

	public ReceiveGIftUserAdapter(List<UserInfoBean> mUserList, Context mContext) {
		this.userList.clear();
		this.userList.addAll(mUserList);
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 获取所有用户列表
	 * @return List<UserInfoBean>
	 */
	public List<UserInfoBean> getAllList(){
		return userList;
	}

	@Override
	public int getCount() {
		return userList==null ? 0 : userList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return  userList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row id, so ids are not stable across list changes.
		return arg0;
	}

	@Override
	public View getView(int arg0, View view, ViewGroup arg2)   {
		UserInfoBean giftUser = userList.get(arg0);
		UserNameHolder holders = null;
		// A new row is inflated only when there is no recycled view; otherwise the holder is read
		// back from the tag that was set at inflation.
		if(view ==null)
		{
			view = inflater.inflate(R.layout.gift_receiver_user_list_item, arg2, false);
			holders = new UserNameHolder();
			holders.nameText = (TextView) view.findViewById(R.id.tv_username);
			view.setTag(holders);
		}else{
			holders = (UserNameHolder) view.getTag();
		}

		String uname = giftUser.getUname();
		holders.nameText.setText(uname);
		return view;
	}

	/**
	 * Replaces the contents in place; it does not call notifyDataSetChanged, so the caller must do
	 * that for the ListView to redraw.
	 */
	public void setAllList(List<UserInfoBean> mlist) {
		this.userList.clear();
		this.userList.addAll(mlist);
	}

	static class UserNameHolder {
		public TextView nameText;
	}

}
