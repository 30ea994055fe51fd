/*
 * RecyclerView for a fan-card ranking with three row kinds. An empty list still yields one row, of
 * type TYPE_EMPTY, showing a placeholder. Otherwise an entry with an empty uid becomes a title row
 * and every other entry a ranked member row. onBindViewHolder dispatches on the holder class,
 * which matches the type because onCreateViewHolder maps each type to one holder. Card theme and
 * style are fixed at construction and passed to BitmapUtils for each member's card badge.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomFansCardBean;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import java.util.List;

public class FansCradRankAdapter extends RecyclerView.Adapter {
    /**
     * View type for the single placeholder row shown when the list is empty.
     */
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;
    private Context context;
    private List<RoomFansCardBean.RankItemBean> rankList;
    private OnItemClickListener listener;
    private String cardTheme;
    private String cardStyle;

    public FansCradRankAdapter(Context context, List<RoomFansCardBean.RankItemBean> rankList, String cardTheme, String cardStyle) {
        this.context = context;
        this.rankList = rankList;
        this.cardTheme = cardTheme;
        this.cardStyle = cardStyle;
    }

    @Override
    public int getItemCount() {
        // The extra row holds the placeholder; positions then never index the empty list.
        if (rankList.size() == 0) {
            return 1;
        }
        return rankList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (rankList.size() == 0) {
            return TYPE_EMPTY;
        }
        // An empty uid marks an entry as a section title, not a member.
        if (TextUtils.isEmpty(rankList.get(position).getUid())) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch by holder class avoids indexing rankList for the placeholder row.
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).emptyText.setVisibility(View.VISIBLE);
        } else if (holder instanceof TitleHolder) {
            bindTitle((TitleHolder) holder, position);
        } else if (holder instanceof RankItemHolder) {
            bindItem((RankItemHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (TYPE_EMPTY == viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_fans_rank_empty, parent, false);
            holder = new EmptyHolder(v);
        } else if (TYPE_TITLE == viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_fans_card_title, parent, false);
            holder = new TitleHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_fans_card_name, parent, false);
            // The listener is captured when the holder is created, so a listener set later reaches
            // only holders created afterwards.
            holder = new RankItemHolder(v, listener);
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void bindTitle(TitleHolder holder, int position) {
        // A non-empty rankAll marks the total ranking; otherwise the row is the activity ranking
        // and uses anchorFbNum.
        boolean isTotalRank = !TextUtils.isEmpty(rankList.get(position).getRankAll());
        holder.title.setText(isTotalRank ? "粉丝总榜" : "粉丝活跃榜");
        RoomFansCardBean.RankItemBean itemBean = rankList.get(position);
        String rank = isTotalRank ? itemBean.getRankAll() : itemBean.getAnchorFbNum();
        // A rank of "0" is shown as "-", e.g. rankAll "0" fills the pattern with "-".
        rank = "0".equals(rank) ? "-" : rank;
        String fansRankText = String.format(context.getString(isTotalRank ? R.string.fans_card_rank : R.string.fans_card_member), rank);
        // The formatted text and a color string are passed to StringFormatUtil.formatNumberColor.
        holder.rank.setText(StringFormatUtil.formatNumberColor(fansRankText, "#f6529d"));
        holder.rank.setVisibility(View.VISIBLE);
    }

    private void bindItem(RankItemHolder holder, int position) {
        RoomFansCardBean.RankItemBean itemBean = rankList.get(position);
        int rank = rankList.get(position).getNo();
        // 名次在前3 需要设置背后的图片
        if (rank > 0 && rank < 4) {
            int rankImageId = context.getResources().getIdentifier("fans_card_rank_" + rank, "drawable", context.getPackageName());
            holder.rankIcon.setImageResource(rankImageId);
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
        } else {
            // All other ranks, including 0 or negative values, show the number as text.
            holder.rankText.setText(String.valueOf(rank));
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
        }
        // The badge is drawn from the adapter-wide theme and style plus this member's own rank.
        BitmapUtils.setFansCradView(holder.cardView, cardTheme, itemBean.getRank(), cardStyle);
        holder.nameText.setText(itemBean.getUname());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    static class RankItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener;
        private ImageView rankIcon;
        private TextView rankText;
        private TextView nameText;
        private DraweeTextView cardView;


        public RankItemHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);
            rankIcon = itemView.findViewById(R.id.iv_rank);
            rankText = itemView.findViewById(R.id.tv_rank);
            nameText = itemView.findViewById(R.id.tv_name);
            cardView = itemView.findViewById(R.id.iv_fans_card);
        }

        @Override
        public void onClick(View view) {
            if (null != clickListener) {
                // Reports the clicked view and the holder's current position.
                clickListener.onItemClick(view, getPosition());
            }
        }
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        private TextView emptyText;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.tv_empty);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView rank;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            rank = itemView.findViewById(R.id.tv_rank);
        }
    }
}
