/*
 * Binds each WrapRankBean of type "the_rest" as one ranking row. The row holds a rank number,
 * avatar, level icon, name, a value or room-id line and a live marker, and a click passes the
 * RankingBean to OnItemClickListener. The constructor's stickyPosition sets flags that convert
 * reads to pick the level icon and the value line. The position sets the background and the rank
 * shown.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.WrapRankBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class RankRestDelegate implements ItemViewDelegate<WrapRankBean>{
	private OnItemClickListener itemClickListener;
	private Context context;
	/**
	 * The field initializers declared below run before this body, so these branches override their
	 * defaults. Value 1 switches to the wealth-rank icon, 3 adds the song icon, and -1 keeps star
	 * level and adds the hot icon.
	 */
	public RankRestDelegate(OnItemClickListener listener, int stickyPosition) {
		this.itemClickListener=listener;
		if (stickyPosition == 1) {
			useStarLevel = false;
		} else if (stickyPosition == 2) {
			isSecondTab = true;
		} else if (stickyPosition == 3){
			isSongTab = true;
		} else if(stickyPosition == -1){
			useStarLevel = true;
			isHotTab = true;
		}
		context = ContextHolder.getContext();
	}
	private boolean useStarLevel = true;
	private boolean isSecondTab = false;
	private boolean isSongTab = false;
	private boolean isHotTab = false;

	@Override
	public int getItemViewLayoutId() {
		return R.layout.lv_sticky_rank_item_layout;
	}

	@Override
	public boolean isForViewType(WrapRankBean wrapRankBean, int position) {
		return wrapRankBean.getType().equals("the_rest");

	}

	@Override
	public void onViewHolderCreate(ViewHolder holder, View itemView) {

	}

	@Override
	public void convert(ViewHolder holder, WrapRankBean rankBean, final int position) {
		// Position 1 gets the rounded white background; every other position gets plain white.
		if (position == 1) {
			holder.setBackgroundRes(R.id.ll_lv_sticky_history_item, R.drawable.bg_rank_corner_white);
		} else {
			holder.setBackgroundColor(R.id.ll_lv_sticky_history_item, Color.WHITE);
		}

		final RankingBean ranking = rankBean.getOriginBean();

		// The shown rank is the position plus 3, so position 1 reads 4 and position 5 reads 8.
		holder.setText(R.id.ranking_adapter_tv_num, String.valueOf(position + 3));
		String pic = ranking.getPic();
		V6ImageView imageView = (V6ImageView) holder.getView(R.id.iv_lv_sticky_history_item_pic);
		imageView.setImageURI(Uri.parse(pic));
		if (useStarLevel) {
			int wealthRank;
			try {
				// A missing or non-numeric wealthrank makes Integer.valueOf throw
				// NumberFormatException, so the level falls back to 0.
				wealthRank = Integer.valueOf(ranking.getWealthrank());
			} catch (NumberFormatException e) {
				wealthRank = 0;
				e.printStackTrace();
			}
			int starLevelImageResource = StarLevelImageUtils.getStarLevelImageResource(wealthRank);
			holder.setImageResource(R.id.iv_lv_sticky_history_item_level, starLevelImageResource);
		} else {
			int rid = WealthRankImageUtils.getLocationWealthRankImg(ranking.getCid(), ranking.getCoin6rank());
			holder.setImageResource(R.id.iv_lv_sticky_history_item_level, rid);
		}
		holder.setText(R.id.tv_lv_sticky_history_item_name, ranking.getUsername());
		TextView tvRoomId = holder.getView(R.id.tv_room);
		// The constructor sets at most one of isSongTab and isHotTab, so rid ends as 0, the song
		// icon or the hot icon.
		int rid = 0;
		if (isSongTab) {
			rid = R.drawable.ic_rank_song;
		}
		if (isHotTab) {
			rid = R.drawable.ic_rank_hot;
		}
		if (rid != 0) {
			tvRoomId.setText(ranking.getCvalue());
			tvRoomId.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(rid), null, null, null);
		} else {
			// Without an icon, the drawables are cleared and the text is the rank_room_id string
			// formatted with the room id.
			tvRoomId.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tvRoomId.setText(context.getString(R.string.rank_room_id, ranking.getRid()));
		}
		// Both branches set the marker's visibility, so a recycled row never keeps the previous
		// user's live state.
		if (ranking.getIsLive() == 1) {
			LogUtils.d("RankRestDelegate", "isLIVE 1");
			holder.setVisible(R.id.iv_lv_sticky_history_item_delete, true);
		} else {
			holder.setVisible(R.id.iv_lv_sticky_history_item_delete, false);
		}
		holder.setOnClickListener(R.id.ll_lv_sticky_history_item, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != itemClickListener) {
					itemClickListener.onItemClick(ranking);
				}
			}
		});

	}

	/**
	 * 排行榜列表点击事件回调接口
	 *
	 */
	public interface OnItemClickListener {
		void onItemClick(RankingBean rankingBean);
	}
}
