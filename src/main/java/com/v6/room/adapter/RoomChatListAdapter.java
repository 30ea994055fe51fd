/*
 * Renders each UserInfoBean of the inherited list as one row that shows only the user's name. Rows
 * handed back for reuse keep their ViewHolder2 as the view tag, so the name view is looked up once
 * per inflated row rather than on every call.
 */
package com.v6.room.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

import com.v6.base.R;

import java.util.List;

/**
 * 职责描述：聊天列表适配器
 * 与RoomChatListBaseAdapter区别在于实现了不同的getView
 */
public class RoomChatListAdapter extends RoomChatListBaseAdapter {

    public RoomChatListAdapter(List<UserInfoBean> allList, Context mContext) {
        super(allList, mContext);
    }

    /**
     * Caches the name view of one row so that later bind calls skip findViewById.
     */
    static class ViewHolder2 {
		public TextView tvUsername;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		UserInfoBean concernBean = allList.get(position);
		// A new row gets its holder stored as its tag here, and the else branch relies on that. A
		// row whose tag was never set would cast to null and fail at setText.
		if (convertView == null) {
			// The parent is passed as null, so the layout's root is created without attaching it
			// or taking layout params from the list.
			convertView = mInflater.inflate(R.layout.phone_room_chat_list_item, null);
			holder = new ViewHolder2();
			holder.tvUsername = convertView.findViewById(R.id.tv_username);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2)convertView.getTag();
		}
		String uname = concernBean.getUname();
		holder.tvUsername.setText(uname);

		return convertView;
	}

}
