/*
 * Binds the header row of a ranking list for a WrapRankBean of type "top3". The first three
 * entries of getTop3List fill three fixed slots with avatar, level icon, name, value line and live
 * marker. Each slot's container passes its entry to onTop3Click. A RadioGroup of period tabs
 * reports the chosen tab through onSelect as an index from 0 to 3. The constructor's mode decides
 * the level icon, what bindValueText shows and which tabs are visible.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.WrapRankBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class RankingTop3Delegate implements ItemViewDelegate<WrapRankBean> {
	private OnTop3ClickListener itemClickListener;
	private Context context;
	/**
	 * The field initializers below run before this body, so these branches take effect: 1 switches
	 * to the wealth-rank icon, 3 to the song icon and -1 to the hot icon.
	 */
	public RankingTop3Delegate(OnTop3ClickListener listener, int mode) {
		this.itemClickListener = listener;
		// Kept because convert reads mode again to set up the tabs.
		this.mode = mode;
		if (mode == 1) {
			useStarLevel = false;
		} else if (mode == 2) {
			isSecondTab = true;
		} else if (mode == 3) {
			isSongTab = true;
		} else if(mode == -1){
			isHotTab = true;
		}
		context = ContextHolder.getContext();
	}
	private int mode;
	private boolean useStarLevel = true;
	private boolean isSecondTab = false;
	private boolean isSongTab = false;
	private boolean isHotTab = false;

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_ranking_top3;
	}

	/**
	 * 是否使用当前delegate处理数据，这里通过type == "top3"确定
	 */
	@Override
	public boolean isForViewType(WrapRankBean wrapRankBean, int position) {
		return wrapRankBean.getType().equals("top3");
	}

	@Override
	public void onViewHolderCreate(ViewHolder holder, View itemView) {

	}

	/**
	 * Shared by the three slots. With a song or hot icon, the line shows cvalue beside that icon.
	 * Otherwise the drawables are cleared and the rank_room_id string with the room id is shown.
	 * The text is always white.
	 */
	private void bindValueText(TextView coinCountView, RankingBean ranking) {
		int rid = 0;
		if (isSongTab) {
			rid = R.drawable.ic_rank_song;
		}
		if (isHotTab) {
			rid = R.drawable.ic_rank_hot;
		}
		if (rid != 0) {
			coinCountView.setText(ranking.getCvalue());
			coinCountView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(rid), null, null, null);
		} else {
			coinCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			coinCountView.setText(context.getString(R.string.rank_room_id, ranking.getRid()));
		}
		coinCountView.setTextColor(Color.parseColor("#FFFFFF"));
	}

	@Override
	public void convert(ViewHolder holder, final WrapRankBean rankBean, int position) {
		// Entries past index 2 hit the default case and are skipped; with fewer than three
		// entries, the unfilled slots keep what they showed before.
		for (int i = 0; i < rankBean.getTop3List().size(); i++) {
			RankingBean ranking = rankBean.getTop3List().get(i);

			// A null or empty name or picture becomes "", so setText and Uri.parse get a non-null
			// string.
			String userName = TextUtils.isEmpty(ranking.getUsername()) ? "" : ranking.getUsername();

			String pic = TextUtils.isEmpty(ranking.getPic()) ? "" : ranking.getPic();
			//默认使用财富等级图标
			int rid = WealthRankImageUtils.getLocationWealthRankImg(ranking.getCid(), ranking.getCoin6rank());
			if (useStarLevel) {
				//根据星级获取等级
				int wealthRank;
				try {
					// A missing or non-numeric wealthrank throws NumberFormatException here and
					// counts as level 0.
					wealthRank = Integer.valueOf(ranking.getWealthrank());
				} catch (NumberFormatException e) {
					wealthRank = 0;
					e.printStackTrace();
				}
				rid = StarLevelImageUtils.getStarLevelImageResource(wealthRank);
			}
			switch (i) {
				case 0:
					((V6ImageView)holder.getView(R.id.sdv_fans_rank1)).setImageURI(Uri.parse(pic));
					holder.setImageResource(R.id.iv_wealth_fans_rank1, rid);
					holder.setText(R.id.tv_name_fans_rank1, userName);
					bindValueText((TextView) holder.getView(R.id.tv_coin_num_fans_rank1), ranking);
					holder.setVisible(R.id.iv_living1, ranking.getIsLive() == 1);
					break;
				case 1:
					((V6ImageView)holder.getView(R.id.sdv_fans_rank2)).setImageURI(Uri.parse(pic));
					holder.setImageResource(R.id.iv_wealth_fans_rank2, rid);
					holder.setText(R.id.tv_name_fans_rank2, userName);
					bindValueText((TextView) holder.getView(R.id.tv_coin_num_fans_rank2), ranking);
					holder.setVisible(R.id.iv_living2, ranking.getIsLive() == 1);
					break;
				case 2:
					((V6ImageView)holder.getView(R.id.sdv_fans_rank3)).setImageURI(Uri.parse(pic));
					holder.setImageResource(R.id.iv_wealth_fans_rank3, rid);
					holder.setText(R.id.tv_name_fans_rank3, userName);
					bindValueText((TextView) holder.getView(R.id.tv_coin_num_fans_rank3), ranking);
					holder.setVisible(R.id.iv_living3, ranking.getIsLive() == 1);
					break;
				default:
					break;
			}

		}
		// INVISIBLE hides tv_gift_list but keeps its space in the layout.
		holder.itemView.setBackgroundResource(R.drawable.bg_rank_header);
		holder.getView(R.id.tv_gift_list).setVisibility(View.INVISIBLE);
		// Each click reads the list when tapped: slot 1 needs one entry, slot 2 two and slot 3
		// three, or get throws IndexOutOfBoundsException.
		holder.setOnClickListener(R.id.rl_rank1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != itemClickListener) {
					itemClickListener.onTop3Click(rankBean.getTop3List().get(0));
				}
			}
		});
		holder.setOnClickListener(R.id.rl_rank2, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != itemClickListener) {
					itemClickListener.onTop3Click(rankBean.getTop3List().get(1));
				}
			}
		});
		holder.setOnClickListener(R.id.rl_rank3, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != itemClickListener) {
					itemClickListener.onTop3Click(rankBean.getTop3List().get(2));
				}
			}
		});
		RadioGroup radioGroup = holder.getView(R.id.tab);
		// Mode -1 relabels the first two tabs as today's forecast and yesterday's list and hides
		// the third and fourth tabs. Modes 0 and 2 hide only the fourth tab, and any other mode
		// shows it.
		if (mode == -1) {
			RadioButton weekButton = (RadioButton) radioGroup.getChildAt(0);
			RadioButton monthButton = (RadioButton) radioGroup.getChildAt(1);
			weekButton.setText("今日预测");
			monthButton.setText("昨日榜单");
			radioGroup.getChildAt(2).setVisibility(View.GONE);
			radioGroup.getChildAt(3).setVisibility(View.GONE);
		} else if (mode == 0 || mode == 2) {
			radioGroup.getChildAt(3).setVisibility(View.GONE);
		} else {
			radioGroup.getChildAt(3).setVisibility(View.VISIBLE);
		}
		// This listener replaces any earlier one on the group. rb_week maps to 1, rb_month to 2,
		// rb_super to 3 and any other id to 0, so checking rb_month calls onSelect(2).
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				int positionTab;
				if (checkedId == R.id.rb_week) {
					positionTab = 1;
				} else if (checkedId == R.id.rb_month) {
					positionTab = 2;
				} else if (checkedId == R.id.rb_super) {
					positionTab = 3;
				} else {
					positionTab = 0;
				}
				if (null != itemClickListener) {
					itemClickListener.onSelect(positionTab);
				}

			}
		});
	}

	/**
	 * 排行榜列表点击事件回调接口
	 *
	 */
	public interface OnTop3ClickListener {
		void onSelect(int period);
		void onTop3Click(RankingBean rankBean);
	}
}
