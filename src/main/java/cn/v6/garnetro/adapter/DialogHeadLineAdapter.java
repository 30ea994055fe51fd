/*
 * Fills the headline ranking list in a dialog using two row types. Positions 0 and 1 use a layout
 * with a rank image; later positions use a layout with a numeric rank text. getView reuses a
 * convertView of the same type through the holder in its tag. It then fits the name width to the
 * screen orientation and fills in avatar, alias and count with the "个" suffix.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.OnHeadlineBean;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 各种榜单ListView适配器
 * 
 * 
 */
public class DialogHeadLineAdapter extends BaseAdapter {
	private Context context;					// 上下文
	private List<OnHeadlineBean> headlines;		// 各种榜单数据

	public DialogHeadLineAdapter(Context context , List<OnHeadlineBean> headlines) {
		this.context = context;
		this.headlines = headlines;
	}
	
	@Override
	public int getCount() {
		return headlines.size();
	}

	@Override
	public Object getItem(int position) {
		return headlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Two view types make ListView pass back only convertViews of the same layout, which keeps the
	 * tag casts in getView valid.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The first two entries use the image-rank layout; all others use the numbered layout.
		if (position < 2) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
			case 0:
				HeadLineViewHolder holder = null;
				if (convertView != null) {
					holder = (HeadLineViewHolder) convertView.getTag();
				} else {
					// Inflated with no parent, so the root layout params from the XML are not
					// applied against the list.
					convertView = View.inflate(context, R.layout.dialog_head_line_item, null);
					holder = new HeadLineViewHolder();
					holder.rankView = (ImageView) convertView.findViewById(R.id.iv_rank);
					holder.identityView = convertView.findViewById(R.id.iv_identity);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
					holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
					holder.divisionView = convertView.findViewById(R.id.division);
	
					convertView.setTag(holder);
				}
				
				// Landscape limits the name to 5 ems and portrait to 20. Any other orientation
				// value keeps the width from the view's last use.
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					holder.nameView.setMaxEms(5);
				}else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					holder.nameView.setMaxEms(20);
				}
				// Set visible on every bind, so a recycled view does not keep the divider hidden
				// from position 0.
				holder.divisionView.setVisibility(View.VISIBLE);
				int rankId = R.drawable.headline_rank_2;
				// Only positions 0 and 1 reach this switch. Position 0 shows headline_rank_2 and
				// has no divider; position 1 shows headline_rank_3.
				switch (position) {
					case 0:
						rankId = R.drawable.headline_rank_2;
						holder.divisionView.setVisibility(View.GONE);
						break;
					case 1:
						rankId = R.drawable.headline_rank_3;
						break;
				}
	
				holder.rankView.setBackgroundResource(rankId);
				OnHeadlineBean headline = headlines.get(position);
				holder.identityView.setImageURI(Uri.parse(headline.getPic()));
				holder.nameView.setText(headline.getAlias());
				// The count is followed by the unit "个", for example 12 gives "12个".
				holder.numView.setText(headline.getNum() + "个");
				break;
	
			case 1:
				HeadLineSecondViewHolder holder1 = null;
				if (convertView != null) {
					holder1 = (HeadLineSecondViewHolder) convertView.getTag();
				} else {
					convertView = View.inflate(context, R.layout.dialog_head_line_second_item, null);
					holder1 = new HeadLineSecondViewHolder();
					holder1.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
					holder1.identityView = convertView.findViewById(R.id.iv_identity);
					holder1.nameView = (TextView) convertView.findViewById(R.id.tv_name);
					holder1.numView = (TextView) convertView.findViewById(R.id.tv_num);
					holder1.divisionView = convertView.findViewById(R.id.division);
					convertView.setTag(holder1);
				}
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					holder1.nameView.setMaxEms(5);
				}else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					holder1.nameView.setMaxEms(20);
				}
				holder1.divisionView.setVisibility(View.VISIBLE);
				// The number shown is position + 2, so position 2 shows "4". This follows on from
				// rank_2 and rank_3 used for the first two rows.
				holder1.rankView.setText((position + 2) + "");
				OnHeadlineBean headline1 = headlines.get(position);
				holder1.identityView.setImageURI(Uri.parse(headline1.getPic()));
				holder1.nameView.setText(headline1.getAlias());
				holder1.numView.setText(headline1.getNum() + "个");
				break;
		}
		
		return convertView;
	}
	
	/**
	 * 榜单前两位的viewHolder
	 *
	 */
	public static class HeadLineViewHolder {
		/**
		 * Holder for the first two rows, whose rank is an image.
		 */
		ImageView rankView;
		V6ImageView identityView;
		TextView nameView;
		TextView numView;
		View divisionView;
	}
	
	/**
	 * 其他名次的viewHolder
	 *
	 */
	public static class HeadLineSecondViewHolder {
		/**
		 * Holder for later rows, whose rank is text.
		 */
		TextView rankView;
		V6ImageView identityView;
		TextView nameView;
		TextView numView;
		View divisionView;
	}
}
