/*
 * Shows one summary card per ranking, each listing the first three entries of that ranking. The
 * card's theme, meaning background, title text and icon, first-place image and first-place name
 * color, is chosen by list position, and positions 0 to 3 each have their own. The ViewHolder kept
 * in each view's tag spares recycled rows the findViewById lookups.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.TotalRankingBean;

import java.util.List;

public class RankingFragmentAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<TotalRankingBean> totalRankings;
	private Resources resources;

	public RankingFragmentAdapter(Context context,
			List<TotalRankingBean> totalRankings) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.totalRankings = totalRankings;
		this.resources = context.getResources();
	}

	private static class RankingFragmentViewHolder {
		LinearLayout titleLayout;
		TextView titleText;
		ImageView no1NumImage;
		ImageView no1Head;
		TextView no1Nickname;
		TextView no1Rid;

		TextView no2Nickname;
		TextView no2Rid;

		TextView no3Nickname;
		TextView no3Rid;
	}

	@Override
	public int getCount() {
		return totalRankings.size();
	}

	@Override
	public Object getItem(int position) {
		return totalRankings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingFragmentViewHolder rankingFragmentViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_ranking_fragment_adapter, null);
			rankingFragmentViewHolder = new RankingFragmentViewHolder();

			rankingFragmentViewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.star_rank_titel_ll);
			rankingFragmentViewHolder.titleText = (TextView) convertView.findViewById(R.id.star_rank_title_tv);
			rankingFragmentViewHolder.no1NumImage = (ImageView) convertView.findViewById(R.id.star_rank_no1_num_iv);
			rankingFragmentViewHolder.no1Head = (ImageView) convertView.findViewById(R.id.star_rank_no1_head_portrait_iv);
			rankingFragmentViewHolder.no1Nickname = (TextView) convertView.findViewById(R.id.star_rank_no1_nickname_tv);
			rankingFragmentViewHolder.no1Rid = (TextView) convertView.findViewById(R.id.star_rank_no1_rid_tv);
			rankingFragmentViewHolder.no2Nickname = (TextView) convertView.findViewById(R.id.star_rank_no2_nickname_tv);
			rankingFragmentViewHolder.no2Rid = (TextView) convertView.findViewById(R.id.star_rank_no2_rid_tv);
			rankingFragmentViewHolder.no3Nickname = (TextView) convertView.findViewById(R.id.star_rank_no3_nickname_tv);
			rankingFragmentViewHolder.no3Rid = (TextView) convertView.findViewById(R.id.star_rank_no3_rid_tv);

			convertView.setTag(rankingFragmentViewHolder);
		}else {
			rankingFragmentViewHolder = (RankingFragmentViewHolder) convertView.getTag();
		}

		// Each item needs at least three beans; fewer makes getBeans().get(...) throw
		// IndexOutOfBoundsException.
		TotalRankingBean totalRankingBean = totalRankings.get(position);
		rankingFragmentViewHolder.no1Nickname.setText(totalRankingBean.getBeans().get(0).getUsername());
		rankingFragmentViewHolder.no1Rid.setText("("+totalRankingBean.getBeans().get(0).getRid()+")");
		
		rankingFragmentViewHolder.no2Nickname.setText(totalRankingBean.getBeans().get(1).getUsername());
		rankingFragmentViewHolder.no2Rid.setText("("+totalRankingBean.getBeans().get(1).getRid()+")");
		
		rankingFragmentViewHolder.no3Nickname.setText(totalRankingBean.getBeans().get(2).getUsername());
		rankingFragmentViewHolder.no3Rid.setText("("+totalRankingBean.getBeans().get(2).getRid()+")");

		// Stays null for positions without a theme, which skips the compound drawable step below.
		Drawable titleDrawable = null;
		// Positions above 3 match no case, so a recycled view keeps the theme it showed before.
		switch (position) {
		case 0:
			// 明星榜
			rankingFragmentViewHolder.titleLayout.setBackgroundResource(R.drawable.phone_ranking_star_bg_shape);
			titleDrawable = resources.getDrawable(R.drawable.phone_rank_star_rank_title);
			rankingFragmentViewHolder.titleText.setText("明星榜");
			rankingFragmentViewHolder.no1NumImage.setImageResource(R.drawable.phone_rank_star_rank_no1_num);
			rankingFragmentViewHolder.no1Nickname.setTextColor(resources.getColor(R.color.rank_star_title_bg));
			break;
		case 1:
			// 富豪榜
			rankingFragmentViewHolder.titleLayout.setBackgroundResource(R.drawable.phone_ranking_wealth_bg_shape);
			titleDrawable = resources.getDrawable(R.drawable.phone_rank_wealth_rank_title);
			rankingFragmentViewHolder.titleText.setText("富豪榜");
			rankingFragmentViewHolder.no1NumImage.setImageResource(R.drawable.phone_rank_wealth_rank_no1_num);
			rankingFragmentViewHolder.no1Nickname.setTextColor(resources.getColor(R.color.rank_wealth_title_bg));
			break;
		case 2:
			// 热度榜
			rankingFragmentViewHolder.titleLayout.setBackgroundResource(R.drawable.phone_ranking_popularity_bg_shape);
			titleDrawable = resources.getDrawable(R.drawable.phone_rank_popularity_rank_title);
			rankingFragmentViewHolder.titleText.setText("热度榜");
			rankingFragmentViewHolder.no1NumImage.setImageResource(R.drawable.phone_rank_popularity_rank_no1_num);
			rankingFragmentViewHolder.no1Nickname.setTextColor(resources.getColor(R.color.rank_popularity_title_bg));
			break;
		case 3:
			// 才艺榜
			rankingFragmentViewHolder.titleLayout.setBackgroundResource(R.drawable.phone_ranking_song_bg_shape);
			titleDrawable = resources.getDrawable(R.drawable.phone_rank_song_rank_title);
			rankingFragmentViewHolder.titleText.setText("才艺榜");
			rankingFragmentViewHolder.no1NumImage.setImageResource(R.drawable.phone_rank_song_rank_no1_num);
			rankingFragmentViewHolder.no1Nickname.setTextColor(resources.getColor(R.color.rank_song_title_bg));
			break;
		}
		// Unlike setCompoundDrawablesWithIntrinsicBounds, setCompoundDrawables uses the drawable's
		// bounds as given, hence the explicit setBounds to its minimum size.
		if (titleDrawable != null) {
			// 这一步必须要做,否则不会显示.
			titleDrawable.setBounds(0, 0, titleDrawable.getMinimumWidth(), titleDrawable.getMinimumHeight());
			// 设置图片在titleText的上方显示
			rankingFragmentViewHolder.titleText.setCompoundDrawables(null, titleDrawable, null, null);
		}
		return convertView;
	}

	/**
	 * The body is empty, so the card theme depends on position alone.
	 */
	public void setTitle(int wparam) {
	}
}
