/*
 * Fills a ranked fan list in which list order is rank order. Each row shows a rank marker, avatar,
 * wealth-level icon, name and money, plus a divider that is hidden under the last row. Child views
 * are cached in a holder kept as the view tag, and the rank image, avatar, level icon and divider
 * visibility are set on every bind so recycled rows take new values.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.MineFansBean;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class FansAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<MineFansBean> fans;

	public FansAdapter(Context context,List<MineFansBean> fans){
		inflater = LayoutInflater.from(context);
		this.fans = fans;
	}

	@Override
	public int getCount() {
		return fans.size();
	}

	@Override
	public Object getItem(int position) {
		return fans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FanItemHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.fans_list_item, null);
			holder = new FanItemHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.coin = (TextView) convertView.findViewById(R.id.tv_coin);
			holder.rank = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.identity = (V6ImageView) convertView.findViewById(R.id.iv_identity);
			holder.level = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.rankImage = (ImageView) convertView.findViewById(R.id.iv_rank);
			holder.divider = convertView.findViewById(R.id.div_line);
			convertView.setTag(holder);
		}else{
			holder = (FanItemHolder)convertView.getTag();
		}
		// Rank is the zero-based position.
		int rank = position;
		MineFansBean fan = fans.get(rank);
		// 0显示第一名奖杯，1和2红色显示名次(+1),其余(+1)灰色显示名次
		switch (rank) {
			case 0: // 第一名
				holder.rankImage.setVisibility(View.VISIBLE);
				// First place shows only the trophy image, so the rank text is cleared.
				holder.rank.setText("");
				break;
			case 1:
			case 2:
				holder.rankImage.setVisibility(View.GONE);
				holder.rank.setTextColor(Color.parseColor("#D93529"));
				// The displayed rank is position plus one, e.g. position 1 shows "2".
				holder.rank.setText(rank + 1 + "");
				break;
			default:
				holder.rankImage.setVisibility(View.GONE);
				holder.rank.setTextColor(Color.parseColor("#898989"));
				holder.rank.setText(rank + 1 + "");
				break;

		}
		if(fan.getPicuser() != null){
			holder.identity.setImageURI(Uri.parse(fan.getPicuser()));
		}else{
			// A null URI clears the avatar left by a recycled row.
			holder.identity.setImageURI((Uri) null);
		}
		// coin6rank must be numeric or parseInt throws; it maps to a drawable id, where 0 means
		// there is no icon.
		int fanIcon61v = WealthRankImageUtils.getLocationWealthRankImg(Integer.parseInt(fan.getCoin6rank()));
		if(fanIcon61v != 0){
			holder.level.setImageResource(fanIcon61v);
		}else{
			holder.level.setImageDrawable(null);
		}
		holder.name.setText(fan.getUname());
		holder.coin.setText(fan.getMoney());
		// The divider is hidden only under the final row.
		if(position == fans.size() -1){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


	static class FanItemHolder {
		TextView coin;
		TextView rank;
		TextView name;
		V6ImageView identity;
		ImageView level;
		ImageView rankImage;
		View divider;
	}

}
