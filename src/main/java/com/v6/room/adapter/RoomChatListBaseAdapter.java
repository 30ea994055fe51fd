/*
 * Keeps a list of UserInfoBean and answers the BaseAdapter count, item and id queries from it. Row
 * rendering is left to subclasses. The inflater is fetched once from the given context in the
 * constructor, and subclasses share the inflater, the context and the list.
 */
package com.v6.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

import java.util.List;

/**
 * 职责描述：聊天列表适配器
 */
public abstract class RoomChatListBaseAdapter extends BaseAdapter {

    /**
     * This field is public and subclasses read it directly in getView, so setData and callers
     * change the same reference that rows are built from.
     */
    public List<UserInfoBean> allList;
	protected LayoutInflater mInflater;
	protected Context mContext;

	public RoomChatListBaseAdapter(List<UserInfoBean> allList, Context context) {
		this.allList = allList;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list makes this and getItem throw NullPointerException. An empty list yields 0
		// rows.
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so the same user gets a different id after the list
		// shifts.
		return position;
	}

	public List<UserInfoBean> getData() {
		return allList;
	}

	/**
	 * Only the reference is swapped. No change notification is sent here, so the view refreshes
	 * only once notifyDataSetChanged is called elsewhere.
	 */
	public void setData(List<UserInfoBean> newlist) {
		allList = newlist;

	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
