/*
 * Binds a contributor ranking into rows showing a rank badge or number, avatar, nickname,
 * wealth-level icon and formatted contribution amount. Items of the generic type T are checked
 * against two bean types, so one adapter serves both the current-live ranking and the weekly adore
 * ranking. Callers replace the whole list through setData and may register a ClickItemListener,
 * which receives the tapped row's uid. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder fills it again on every bind.
 */
package cn.v6.multivideo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiAdoreWeekRankBean;
import cn.v6.multivideo.bean.MultiCurLiveRankData;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 视频房仰慕-贡献排行榜面板适配器
 *
 * </pre>
 */
public class MultiAdoreRankAdapter<T> extends RecyclerView.Adapter<MultiAdoreRankAdapter.RankViewHolder> {
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private ClickItemListener clickListener;
    public interface ClickItemListener {
        void onClickItem(String uid);
    }

    Context context;
    List<T> items;
    /**
     * Groups digits with commas; formatCount uses it for amounts under ten thousand.
     */
    DecimalFormat format;

    public MultiAdoreRankAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
        format = new DecimalFormat(",###");
    }

    /**
     * Parses the wealth level. Any parse failure, such as null or non-numeric text, is logged and
     * yields 0 instead of throwing.
     */
    private int toInt(String value) {
        int curRank = 0;
        try {
            curRank = Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curRank;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        ImageView rankIcon;
        TextView rankNum;
        V6ImageView userIcon;
        TextView userName;
        TextView contributionNum;
        ImageView coinRank;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            rankIcon = itemView.findViewById(R.id.iv_num);
            rankNum = itemView.findViewById(R.id.tv_num);
            userIcon = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            contributionNum = itemView.findViewById(R.id.tv_contribution_num);
            coinRank = itemView.findViewById(R.id.iv_user_coinrank);
        }
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickListener = listener;
    }

    /**
     * Replaces rather than appends: old rows are dropped, the new ones are copied into the
     * adapter's own list, and a full redraw is requested.
     */
    public void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Turns a numeric string into display text. From ten thousand up it shows units of 万 with one
     * truncated decimal digit: 123456 gives wan 12 and qian 3456/1000 = 3, so "12.3万", and 19999
     * gives "1.9万". Below that it uses the comma format, so 9876 gives "9,876". Text that
     * CharacterUtils.isNumeric rejects shows "0".
     */
    private String formatCount(String num) {
        String strNum = "0";
        if (CharacterUtils.isNumeric(num)) {
            long count = Long.parseLong(num);
            if (count >= 10000) {
                int wan = (int) (count / 10000);
                int qian = (int) ((count % 10000) / 1000);
                strNum = String.format("%s.%s万", wan, qian);
            } else {
                strNum = format.format(count);
            }
        }
        return strNum;
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        // Skips binding for a position beyond the current list.
        if (position < items.size()) {
            T item = items.get(position);

            String strUid = null; // 目标用户
            String strAlias = null; // 昵称
            String strPicurl = null; // 头像
            String strCoin6rank = null; // id 是财富等级
            String strContributionNum = null; // 贡献的t币数
            // Each supported bean type is unpacked into the same five strings. An item of any
            // other type leaves them all null, which hides the wealth icon and amount below and
            // makes taps on the row be ignored.
            if (item instanceof MultiCurLiveRankData.ListBean) {
                MultiCurLiveRankData.ListBean curLiveRankBean = (MultiCurLiveRankData.ListBean) item;
                strAlias = curLiveRankBean.getAlias();
                strPicurl = curLiveRankBean.getPicuser();
                strCoin6rank = curLiveRankBean.getCoin6rank();
                strContributionNum = curLiveRankBean.getNum();
                strUid = curLiveRankBean.getUid();
            } else if (item instanceof MultiAdoreWeekRankBean.RankListBean) {
                MultiAdoreWeekRankBean.RankListBean adoreWeekRankBean = (MultiAdoreWeekRankBean.RankListBean) item;
                strAlias = adoreWeekRankBean.getAlias();
                strPicurl = adoreWeekRankBean.getPicuser();
                strCoin6rank = adoreWeekRankBean.getCoin6rank();
                strContributionNum = adoreWeekRankBean.getNum();
                strUid = adoreWeekRankBean.getUid();
            }

            // The first three positions show medal drawables and hide the number. Visibility is
            // set for both views in every branch because a recycled holder may still carry the
            // other state.
            if (position == 0) {
                // 排名第一的用图标
                holder.rankIcon.setImageResource(R.drawable.multi_adore_rank1);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankNum.setVisibility(View.GONE);
            } else if (position == 1) {
                holder.rankIcon.setImageResource(R.drawable.multi_adore_rank2);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankNum.setVisibility(View.GONE);
            } else if (position == 2) {
                holder.rankIcon.setImageResource(R.drawable.multi_adore_rank3);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankNum.setVisibility(View.GONE);
            } else {
                // Rank text is one-based, so position 3 shows "4".
                holder.rankNum.setText(String.valueOf(position + 1));
                holder.rankIcon.setVisibility(View.GONE);
                holder.rankNum.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(strAlias)) {
                holder.userName.setText(strAlias);
            }

            if (!TextUtils.isEmpty(strPicurl)) {
                holder.userIcon.setImageURI(strPicurl);
            }

            if (!TextUtils.isEmpty(strCoin6rank)) {
                // The icon is chosen from the parsed level; a level that fails to parse is passed
                // as 0.
                WealthRankImageUtils.setWealthImageView(toInt(strCoin6rank), holder.coinRank);
                holder.coinRank.setVisibility(View.VISIBLE);
            } else {
                holder.coinRank.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(strContributionNum)) {
                holder.contributionNum.setText(formatCount(strContributionNum));
                holder.contributionNum.setVisibility(View.VISIBLE);
            } else {
                holder.contributionNum.setVisibility(View.GONE);
            }

            // strUid is reassigned in the branches above, so it is not effectively final; this
            // copy is what lets the anonymous listener capture it.
            String clickUid = strUid;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row with an empty uid is ignored.
                    if(clickListener != null && !TextUtils.isEmpty(clickUid)) {
                        clickListener.onClickItem(clickUid);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.multi_item_adore_rank, parent, false);
        return new RankViewHolder(rootView);
    }
}
