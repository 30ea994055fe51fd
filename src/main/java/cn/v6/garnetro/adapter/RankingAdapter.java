/*
 * Fills the rows of a ranking list whose look depends on rankType, which setTitle sets. Rows 0 to
 * 2 show medal backgrounds and later rows a zero-padded number; each row then shows the user's
 * picture and username and, depending on the type, either the rid in brackets or a formatted count
 * beside an icon. The level image is taken from coin6rank for type 1 and from wealthrank
 * otherwise, both parsed from strings. setList and setTitle only store their values and request no
 * redraw.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<RankingBean> list;
	private Resources resources;
	/**
	 * Types 0, 2 and 3 use the star level image and type 1 the wealth image; any other value
	 * leaves the type-specific views as a recycled row had them.
	 */
	int rankType = 0;

	public RankingAdapter(Context context, List<RankingBean> list) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.resources = context.getResources();
	}

	private static class RankingViewHolder {
		TextView rankNum;
		V6ImageView picture;
		ImageView numImage;
		TextView code;
		TextView name;
		ImageView icon;
	}


	/**
	 * A resource id of 0 means no image exists for that level; INVISIBLE rather than GONE keeps
	 * the space so the row does not shift.
	 */
	private void setStarBackground(int wealthrank, View numImage) {
		int wealthImageResource = StarLevelImageUtils.getStarLevelImageResource(wealthrank);
		if (wealthImageResource != 0) {
			numImage.setVisibility(View.VISIBLE);
			numImage.setBackgroundResource(wealthImageResource);
		}else {
			numImage.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingViewHolder rankingViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_ranking_adapter, null);
			rankingViewHolder = new RankingViewHolder();

			rankingViewHolder.rankNum = (TextView) convertView.findViewById(R.id.ranking_adapter_tv_num);
			rankingViewHolder.picture = (V6ImageView) convertView.findViewById(R.id.ranking_adapter_iv_pic);
			rankingViewHolder.numImage = (ImageView) convertView.findViewById(R.id.ranking_adapter_iv_num);
			rankingViewHolder.code = (TextView) convertView.findViewById(R.id.ranking_adapter_tv_code);
			rankingViewHolder.name = (TextView) convertView.findViewById(R.id.ranking_adapter_tv_name);
			rankingViewHolder.icon  = (ImageView)convertView.findViewById(R.id.ranking_adapter_iv_icon);

			convertView.setTag(rankingViewHolder);
		}else {
			rankingViewHolder = (RankingViewHolder) convertView.getTag();
		}

		String picUrl;
		convertView.setBackgroundResource(R.drawable.phone_ranking_adapter_item_selector);
		int wealthrank;
		RankingBean rankingBean = list.get(position);

		if(position == 0){
			rankingViewHolder.rankNum.setVisibility(View.VISIBLE);
			rankingViewHolder.rankNum.setBackgroundResource(R.drawable.ranking_item_one);
			rankingViewHolder.rankNum.setText("");
		}else if(position == 1){
			rankingViewHolder.rankNum.setVisibility(View.VISIBLE);
			rankingViewHolder.rankNum.setBackgroundResource(R.drawable.ranking_item_two);
			rankingViewHolder.rankNum.setText("");
		}else if(position == 2){
			rankingViewHolder.rankNum.setVisibility(View.VISIBLE);
			rankingViewHolder.rankNum.setBackgroundResource(R.drawable.ranking_item_three);
			rankingViewHolder.rankNum.setText("");
		}else{
			// Beyond the top three the rank is printed with at least two digits: position 3 shows
			// "04", position 99 shows "100".
			rankingViewHolder.rankNum.setVisibility(View.VISIBLE);
			rankingViewHolder.rankNum.setTextColor(Color.parseColor("#d2d2d2"));
			rankingViewHolder.rankNum.setBackgroundResource(android.R.color.transparent);
			rankingViewHolder.rankNum.setText(String.format("%02d", position+1));
		}

		picUrl = rankingBean.getPic();
		rankingViewHolder.picture.setImageURI(Uri.parse(picUrl));

		// A missing rank string falls back to level 1; a non-numeric one makes Integer.valueOf
		// throw NumberFormatException.
		if (rankType==1) {
			String coin6rank = rankingBean.getCoin6rank();
			if (coin6rank != null) {
				wealthrank = Integer.valueOf(coin6rank);
			}else {
				wealthrank = 1;
			}
		}else {
			String wealthrankStr = rankingBean.getWealthrank();
			if (wealthrankStr != null) {
				wealthrank = Integer.valueOf(wealthrankStr);
			}else {
				wealthrank = 1;
			}
		}
		// Types 0 and 1 differ only in the level image; both show the username, the rid in
		// brackets and no icon.
		switch (rankType) {
		case 0:
			// 明星榜
			setStarBackground(wealthrank,rankingViewHolder.numImage);
			rankingViewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.ranking_item_uid_text_size));
			rankingViewHolder.name.setTextColor(resources.getColor(R.color.ranking_item_uid_color));
			rankingViewHolder.code.setText(rankingBean.getUsername());
			rankingViewHolder.name.setText("("+rankingBean.getRid()+")");
			rankingViewHolder.icon.setVisibility(View.GONE);
			break;
		case 1:
			// 富豪榜
			WealthRankImageUtils.setWealthImageView(wealthrank, rankingViewHolder.numImage);
			rankingViewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.ranking_item_uid_text_size));
			rankingViewHolder.name.setTextColor(resources.getColor(R.color.ranking_item_uid_color));
			rankingViewHolder.code.setText(rankingBean.getUsername());
			rankingViewHolder.name.setText("("+rankingBean.getRid()+")");
			rankingViewHolder.icon.setVisibility(View.GONE);
			break;
		// Shows cvalue instead of the rid, parsed with Integer.parseInt, so a null or non-numeric
		// value throws, and printed with grouping separators of the default locale, e.g. 1234567
		// as "1,234,567" in English.
		case 2:
			// 热度榜
			setStarBackground(wealthrank,rankingViewHolder.numImage);
			rankingViewHolder.name.setTextColor(resources.getColor(R.color.ranking_item_num_color));
			rankingViewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.ranking_item_num_text_size));
			rankingViewHolder.code.setText(rankingBean.getUsername());
			rankingViewHolder.icon.setVisibility(View.VISIBLE);

			rankingViewHolder.icon.setBackgroundResource(R.drawable.rooms_room_red);
			String cvalue = rankingBean.getCvalue();
			rankingViewHolder.name.setText(String.format("%,d",Integer.parseInt(cvalue)));
			break;
		// Same as type 2 apart from the fixed text color and the icon.
		case 3:
			setStarBackground(wealthrank,rankingViewHolder.numImage);
			rankingViewHolder.name.setTextColor(Color.parseColor("#dd8f08"));
			rankingViewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.ranking_item_num_text_size));
			rankingViewHolder.code.setText(rankingBean.getUsername());
			rankingViewHolder.icon.setVisibility(View.VISIBLE);
			rankingViewHolder.icon.setBackgroundResource(R.drawable.mic);
			String value = rankingBean.getCvalue();
			rankingViewHolder.name.setText(String.format("%,d",Integer.parseInt(value)));
			break;

		}

		return convertView;
	}

	/**
	 * Only swaps the reference; notifyDataSetChanged has to follow for the list to show the new
	 * data.
	 */
	public void setList(List<RankingBean> list) {
		this.list = list;
	}
	
	/**
	 * Affects only later getView calls; rows already on screen keep their look until they are
	 * bound again.
	 */
	public void setTitle(int wparam) {
		this.rankType = wparam;
	}

}
