/*
 * Fills a grid with a user's photos, one image cell per picture, each loaded from its source path.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserPictureBean;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 个人照片的gridView adapter
 */
public class UserInfoPicAdapter extends BaseAdapter {

	private Context context;
	private List<UserPictureBean> pictures;

	public static class ViewHolder {
		V6ImageView image;
	}

	public UserInfoPicAdapter(Context context, List<UserPictureBean> srcs) {
		super();
		this.context = context;
		this.pictures = srcs;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero cells, so the grid stays empty and the list is never
		// read.
		if (null == pictures || pictures.isEmpty()) {
			return 0;
		}
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;
		// A recycled view with no tag is rebuilt, since no ViewHolder can be read back from it.
		if ((view == null) || (view.getTag() == null)) {
			view = View.inflate(context, R.layout.item_userinfo_pic, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (V6ImageView) view.findViewById(R.id.image_view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The source path is parsed as a URI and handed to the image view to load.
		viewHolder.image.setImageURI(Uri.parse(pictures.get(position).getSourcepath()));
		return view;
	}
}
