/*
 * Shows a list of NetPic images, one image view per row, and recycles rows through convertView
 * with a PicViewHolder stored as the tag. Each row loads its picture from the source path of the
 * NetPic at that position.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.garnetro.R;
import cn.v6.garnetro.pojo.NetPic;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 功能说明：图片微博适配器
 */
public class MBlogPicAdapter extends BaseAdapter {
	private Context context;
	private List<NetPic> pics;

	public MBlogPicAdapter(Context context, List<NetPic> pics, String iframe) {
		this.pics = pics;
		this.context = context;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NetPic pic = pics.get(position);
		PicViewHolder mHolder;
		if (convertView == null) {
			mHolder = new PicViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.phone_lv_mblogpic, null);
			mHolder.picView = convertView.findViewById(R.id.pospic);
			convertView.setTag(mHolder);
		} else {
			mHolder = (PicViewHolder) convertView.getTag();
		}
		String url = pic.getSourcepath();
		// A null or empty source path skips setImageURI, so a recycled view keeps the image it
		// showed before.
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			mHolder.picView.setImageURI(uri);
		}

		return convertView;
	}

	/**
	 * Keeps the row's image view in the convertView tag so recycled rows skip findViewById.
	 */
	static class PicViewHolder {
		V6ImageView picView;
	}

}
