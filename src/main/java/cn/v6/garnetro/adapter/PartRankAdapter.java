/*
 * Feeds a sticky-header ListView with one combined ranking list whose first giftCount entries form
 * the "主播榜" section, and whose remaining entries form the "富豪榜" section. update chooses a period
 * from the PartBean given to the constructor, fills both sections and sets giftCount, so every
 * header, level icon and rank number decision depends on the state it leaves. getView shows a
 * medal icon for the first three places of each section and a plain number from the fourth place
 * on. Row clicks return the ranking bean to the CallBack.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.PartBean;
import cn.v6.garnetro.bean.PartRankingBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class PartRankAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context context;
    private final LayoutInflater inflater;
    private List<PartRankingBean> rankings = new ArrayList<>();
	private final CallBack callBack;
	private PartBean partBean;
	/**
	 * Number of entries in the first section; any position below it belongs to the first section.
	 */
	private int giftCount;

    public PartRankAdapter(Context context, CallBack callBack, PartBean partBean) {
        this.context = context;
        this.callBack = callBack;
        this.partBean = partBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rankings.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Two header ids split the list; with giftCount 3, positions 0 to 2 get header 0 and
        // position 3 onward get header 1.
        return position < giftCount ? 0 : 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder;
        if (convertView == null) {
            headerHolder = new HeaderHolder();
		    convertView = inflater.inflate(R.layout.lv_sticky_rank_item_header, parent, false);
		    headerHolder.titleText = convertView.findViewById(R.id.tv_history_title);
			convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        LogUtils.d("PartRankAdapter" , "position: " + position);
        if (position < giftCount) {
        	headerHolder.titleText.setText("主播榜");
        } else {
	        headerHolder.titleText.setText("富豪榜");
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        //getPosition option item in listview，must return but can not repeat a long id
        if (rankings == null || rankings.get(position) == null){
	        return position;
        }
        String s = rankings.get(position).getRid();
        if (!TextUtils.isEmpty(s)) {
            // The rid is parsed as a decimal number so each room gives a distinct stable id;
            // Long.parseLong throws NumberFormatException unless rid is all digits.
            return Long.parseLong(s);
        }
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RankItemHolder rankItemHolder;
        //load view，uses for judgement
        if (convertView == null) {
            rankItemHolder = new RankItemHolder();
            convertView = inflater.inflate(R.layout.lv_sticky_rank_item_layout, parent, false);

            rankItemHolder.avatar = convertView.findViewById(R.id.iv_lv_sticky_history_item_pic);
            rankItemHolder.aliasText = convertView.findViewById(R.id.tv_lv_sticky_history_item_name);
            rankItemHolder.levelIcon = convertView.findViewById(R.id.iv_lv_sticky_history_item_level);
            rankItemHolder.itemLayout = convertView.findViewById(R.id.ll_lv_sticky_history_item);
            rankItemHolder.deleteIcon = convertView.findViewById(R.id.iv_lv_sticky_history_item_delete);
            rankItemHolder.rankNumText = convertView.findViewById(R.id.ranking_adapter_tv_num);
            rankItemHolder.roomText = convertView.findViewById(R.id.tv_room);
            rankItemHolder.rankIcon = convertView.findViewById(R.id.iv_rank_icon);

            convertView.setTag(rankItemHolder);
        } else {
            rankItemHolder = (RankItemHolder) convertView.getTag();
        }
        // Rows outside the current list are returned without being filled in, keeping whatever a
        // recycled view showed before.
        if (rankings.size() > position) {
            final PartRankingBean bean = rankings.get(position);
            rankItemHolder.aliasText.setText(bean.getAlias());

            // show level
            if(position >= giftCount){
                WealthRankImageUtils.setWealthImageView(bean.getCoin6rank(), rankItemHolder.levelIcon);
            }else {
                int resId = StarLevelImageUtils.getStarLevelImageResource(bean.getWealthrank());
                if (resId != 0) {
                    rankItemHolder.levelIcon.setImageResource(resId);
                }
            }
            // A value of 1 from getIslive shows the icon held in deleteIcon, and any other value
            // hides it.
            if( bean.getIslive() == 1){
                rankItemHolder.deleteIcon.setVisibility(View.VISIBLE);
            }else {
                rankItemHolder.deleteIcon.setVisibility(View.GONE);
            }

            String picuser = bean.getPicuser();
            rankItemHolder.avatar.setImageURI(picuser);

			//1st\2nd\3rd\4+
	        int rankResourceId = 0;
	        int realRanking;
	        // The rank is counted within each section; with giftCount 5, position 6 gives
	        // realRanking 1 and so the second-place medal.
	        if (position < giftCount) {
				realRanking = position;
	        } else {
		        realRanking = position - giftCount;
            }

			// Position 0 and the first row of either section get the first medal; the number text
			// is cleared because the medal replaces it.
			if(position == 0 || realRanking == 0){
				rankResourceId = R.drawable.ranking_item_one;
                rankItemHolder.rankNumText.setText("");
			}else if(position == 1 || realRanking == 1){
				rankResourceId = R.drawable.ranking_item_two;
                rankItemHolder.rankNumText.setText("");
			}else if(position == 2 || realRanking == 2){
				rankResourceId = R.drawable.ranking_item_three;
                rankItemHolder.rankNumText.setText("");
			}else{
				rankItemHolder.rankNumText.setTextColor(Color.parseColor("#d2d2d2"));
				rankItemHolder.rankNumText.setBackgroundResource(android.R.color.transparent);
				// From the fourth place on the number is realRanking + 1, e.g. giftCount 5 and
				// position 8 give realRanking 3 and the text "4".
				if (realRanking > 2) {
					rankItemHolder.rankNumText.setText(String.valueOf(realRanking + 1));
				} else {
					rankItemHolder.rankNumText.setText(String.valueOf(position + 1));
				}
			}
	        // Medal rows hide the number with INVISIBLE rather than GONE, so it still takes up its
	        // space and the row layout stays aligned.
	        if(rankResourceId != 0){
		        rankItemHolder.rankIcon.setVisibility(View.VISIBLE);
		        rankItemHolder.rankIcon.setImageResource(rankResourceId);
                rankItemHolder.rankNumText.setVisibility(View.INVISIBLE);
	        }else {
		        rankItemHolder.rankIcon.setVisibility(View.INVISIBLE);
                rankItemHolder.rankNumText.setVisibility(View.VISIBLE);
	        }

			rankItemHolder.roomText.setText(context.getString(R.string.rank_room_id, bean.getRid()));

            rankItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (callBack != null) {
		                // The bean is fetched again at click time by the captured position, so it
		                // reflects the list as it stands after any later update.
		                callBack.onItemClick(rankings.get(position));
	                }
                }
            });

        }
        return convertView;
    }

    /**
     * Index 0, 1 or 2 picks the day, week or month pair of lists; any other index leaves the list
     * empty while giftCount keeps its previous value.
     */
    public void update(int currentIndex) {
		if (this.partBean == null) {
			return;
		}

        rankings.clear();
		switch (currentIndex) {
			case 0:
				// giftCount is taken after the gift list is added and before the custom list, so
				// it marks exactly where the second section starts.
				rankings.addAll(this.partBean.getDayGift());
				this.giftCount = rankings.size();
				rankings.addAll(this.partBean.getDayCustom());
				break;
			case 1:
				rankings.addAll(this.partBean.getWeekGift());
				this.giftCount = rankings.size();
				rankings.addAll(this.partBean.getWeekCustom());
				break;
			case 2:
				rankings.addAll(this.partBean.getMonthGift());
				this.giftCount = rankings.size();
				rankings.addAll(this.partBean.getMonthCustom());
				break;
		}
		notifyDataSetChanged();
    }

    @Override
    public int getPositionForSection(int section) {
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    static class HeaderHolder {
        TextView titleText;
    }

    static class RankItemHolder {
        V6ImageView avatar;
        TextView aliasText;
        ImageView levelIcon;
        RelativeLayout itemLayout;
        TextView rankNumText;
        TextView roomText;
        ImageView deleteIcon;
        ImageView rankIcon;
    }

	public interface CallBack{
		void onItemClick(PartRankingBean bean);
	}
}
