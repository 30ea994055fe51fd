/*
 * Shows the winner list of a running lottery in a RecyclerView with three kinds of row. An empty
 * list gives a single empty-state row; otherwise position 0 is a title row and later positions are
 * item rows. getItemViewType picks the kind and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills only empty and item rows, since the title is static. Item rows show the
 * winner's alias, plus the gift image and count looked up by item id, and item positions 1 to 3
 * are highlighted.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryingBean;
import cn.v6.garnetro.socket.GiftListFormatUtils;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 正在抽奖，得奖名单RecyclerView的适配器
 */
public class LotteryingAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LotteryingBean> items;
    /**
     * Handed to each item holder when that holder is created, so it reaches only holders built
     * after it is set.
     */
    private OnItemClickListener listener;
    public final static int TYPE_TITLE = 1;
    public final static int TYPE_ITEM = 2;
    public final static int TYPE_EMPTY = 3;


    public LotteryingAdapter(Context context, List<LotteryingBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the empty-state view has a place to appear;
        // otherwise the count is the list size.
        return items.size() == 0 ? 1 : items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyText.setVisibility(View.VISIBLE);
        } else if (holder instanceof LotteryItemViewHolder) {
            LotteryItemViewHolder itemViewHolder = (LotteryItemViewHolder) holder;
            bindItem(itemViewHolder, position);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // With an empty list the single row is TYPE_EMPTY; otherwise position 0 is TYPE_TITLE and
        // every later position is TYPE_ITEM.
        return items.size() == 0 ? TYPE_EMPTY : position == 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        if (TYPE_EMPTY == type) {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fans_rank_empty, viewGroup, false));
        } else if (TYPE_TITLE == type) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lotterying_title, viewGroup, false));
        } else {
            return new LotteryItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lotterying, viewGroup, false), listener);
        }
    }

    private void bindItem(LotteryItemViewHolder holder, int position) {
        // The bean is read at the raw adapter position, with no offset for the title row.
        LotteryingBean bean = items.get(position);

        //前三名显示红色底
        if (position > 0 && position < 4) {
            // Positions 1 to 3 get dark brown text on a pale red background.
            holder.aliasText.setTextColor(Color.parseColor("#96360C"));
            holder.numText.setTextColor(Color.parseColor("#96360C"));
            holder.background.setBackgroundColor(Color.parseColor("#ffeded"));
        } else {
            // Every other row resets to gray text on a white background; the reset is needed
            // because holders are reused across positions.
            holder.aliasText.setTextColor(Color.parseColor("#333333"));
            holder.numText.setTextColor(Color.parseColor("#333333"));
            holder.background.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The gift is looked up by item id. Only a gift that is found sets the image and the
        // "title x nums" text, e.g. "A x 3".
        Gift gift = GiftListFormatUtils.getGiftPicUrl(bean.getItemId());
        LogUtils.e("giftid","giftid"+bean.getItemId());
        if (gift != null) {
            holder.giftIcon.setImageURI(Uri.parse(gift.getMpic().getImg()));
            holder.numText.setText(gift.getTitle() + " x " + bean.getNums());
        }
        holder.aliasText.setText(bean.getAlias());

    }


    /**
     * Item row that forwards a tap anywhere on the row to the listener it was built with, passing
     * the clicked view and the holder's position.
     */
    static class LotteryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View background;

        private V6ImageView giftIcon;

        private TextView aliasText;

        private TextView numText;

        private OnItemClickListener listener;

        public LotteryItemViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            background = itemView.findViewById(R.id.item_bg);
            giftIcon = itemView.findViewById(R.id.iv_gift);
            aliasText = itemView.findViewById(R.id.tv_name);
            numText = itemView.findViewById(R.id.tv_num);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps are ignored.
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Title row with a fixed layout; nothing is bound into it.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView emptyText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // Its text is made visible each time the empty row is bound.
            emptyText = itemView.findViewById(R.id.tv_empty);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stores the listener for holders created after this call; existing item holders keep the one
     * they were built with.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
