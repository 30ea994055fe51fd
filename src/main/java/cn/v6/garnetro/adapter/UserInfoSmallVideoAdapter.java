/*
 * Fills a list of a user's short videos, showing each video's cover, like count, duration and
 * title. The duration comes from the bean's seconds string and is converted to milliseconds for
 * SmallVideoUtils.formatTime.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.widget.RoundImageView;

import java.util.List;

/**
 * 个人小视频列表的 adapter
 */
public class UserInfoSmallVideoAdapter extends BaseAdapter {

	private Context context;
	private List<SmallVideoBean> videos;

	public static class ViewHolder {
		RoundImageView cover;
		TextView zanNum;
		TextView duration;
		TextView title;
	}

	public UserInfoSmallVideoAdapter(Context context, List<SmallVideoBean> srcs) {
		super();
		this.context = context;
		this.videos = srcs;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		if (null == videos || videos.isEmpty()) {
			return 0;
		}
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		// A view with no ViewHolder tag is inflated afresh.
		if ((view == null) || (view.getTag() == null)) {
			view = View.inflate(context, R.layout.item_userinfo_small_video, null);
			viewHolder = new ViewHolder();
			viewHolder.cover = (RoundImageView) view.findViewById(R.id.iv_cover);
			viewHolder.zanNum = (TextView) view.findViewById(R.id.tv_zan_num);
			viewHolder.duration = (TextView) view.findViewById(R.id.tv_duration);
			viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.cover.setImageURI(Uri.parse(videos.get(position).getPicurl()));

		// Starts at 0, so an empty or unparsable duration still formats as zero.
		long sec = 0L;
		String durationStr = videos.get(position).getSec();
		if (!TextUtils.isEmpty(durationStr)) {
			try {
				// Parsed as a double and truncated toward zero, so fractional seconds are dropped.
				// Example: "12.7" gives 12 seconds, passed on as 12000 ms.
				sec = (long) Double.parseDouble(durationStr);
			} catch (NumberFormatException e) {
				// On a bad number the stack trace is printed and sec stays 0.
				e.printStackTrace();
			}
		}
		viewHolder.duration.setText(SmallVideoUtils.formatTime(sec * 1000));

		// The like count is shown through String.valueOf, whatever its numeric type.
		viewHolder.zanNum.setText(String.valueOf(videos.get(position).getZnum()));
		viewHolder.title.setText(videos.get(position).getTitle());
		return view;
	}
}
