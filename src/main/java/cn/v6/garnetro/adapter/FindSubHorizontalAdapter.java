/*
 * Shows one horizontal strip of find-page items, where a tag string picks the kind: short videos,
 * games, followed users, or one of two ranking lists. setDatas stores the list, maps the tag to a
 * single view type used by every row, re-reads padding and column count, and clears the cached
 * item width. onCreateViewHolder then sizes rows so columnCount of them fill the screen width
 * minus padding. onBindViewHolder casts each element to the bean for that view type and forwards
 * taps to the OnFindItemClickListener. setDatas has to run before rows appear, because viewType
 * stays -1 until a known tag is given.
 */
package cn.v6.garnetro.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FindAttentionBean;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.listener.OnFindItemClickListener;
import cn.v6.garnetro.utils.FindLayoutUtils;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.RoundImageView;

import com.common.base.image.V6ImageView;

import java.util.Collections;
import java.util.List;

public class FindSubHorizontalAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_GAME = 2;
    public static final int TYPE_ATTENTION = 3;
    public static final int TYPE_STAR = 4;
    public static final int TYPE_RICH = 5;

    /**
     * Held by reference, not copied. The ranking tags reorder it in place with Collections.swap,
     * so the caller's list is reordered too.
     */
    private List<T> datas;
    FindLayoutUtils layoutUtils;
    private OnFindItemClickListener itemClickListener;

    /**
     * One type for the whole adapter. It is -1 until setDatas sees a known tag, and an unknown tag
     * leaves the previous value unchanged.
     */
    private int viewType = -1;
    int padding;
    int screenWidth;
    /**
     * Cached pixel width of one item, where 0 means not computed yet. The first onCreateViewHolder
     * after setDatas fills it using the formula for the current view type.
     */
    int itemWidth;
    int columnCount;

    /**
     * Padding and column count arrive packed into one int from getPaddingAndSize, and
     * FindLayoutUtils unpacks both parts.
     */
    public FindSubHorizontalAdapter(FindLayoutUtils findLayoutUtils, @NonNull String tag) {
        layoutUtils = findLayoutUtils;
        screenWidth = DensityUtil.getScreenWidth();
        int paddingAndSize = layoutUtils.getPaddingAndSize(tag);
        padding = layoutUtils.getPaddingFromSpc(paddingAndSize);
        columnCount = layoutUtils.getSizeFromSpc(paddingAndSize);
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow positions rather than the data.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the type chosen by setDatas, so one data set never mixes holder
        // kinds.
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder cast relies on onCreateViewHolder having built the holder for the same
        // viewType. With viewType -1 no case matches and the row stays unbound.
        switch (getItemViewType(position)) {
            case TYPE_VIDEO:
                bindVideoItem((VideoViewHolder) holder, position);
                break;
            case TYPE_ATTENTION:
                AttentionViewHolder attentionViewHolder = (AttentionViewHolder) holder;
                // Elements are cast to the bean class of the current type, so a list of other
                // beans fails here with ClassCastException.
                final FindAttentionBean attentionBean = (FindAttentionBean) datas.get(position);
                attentionViewHolder.coverView.setImageURI(attentionBean.getUserpic());
                // A new listener is set on every bind, so a recycled view reports the bean it now
                // shows.
                attentionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onClickItemAttention(attentionBean);
                        }
                    }
                });
                break;
            case TYPE_GAME:
                GameViewHolder gameViewHolder = (GameViewHolder) holder;
                final RoomMoreGameBean gameBean = (RoomMoreGameBean) datas.get(position);
                gameViewHolder.coverView.setImageURI(gameBean.getPicurl());
                gameViewHolder.titleView.setText(gameBean.getName());
                gameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onClickItemGame(gameBean);
                        }
                    }
                });
                break;
            case TYPE_STAR:
            case TYPE_RICH:
                // Star and rich rows share StarViewHolder and bindRankItem, which branches on
                // viewType.
                bindRankItem((RankingBean) datas.get(position), (StarViewHolder) holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case TYPE_VIDEO:
                // Example: with a 1080 px screen, 30 px padding, a 20 px gap and 3 columns, size
                // is 1020 and the width is (1020 - 40) / 3 = 326 px. Three items and two gaps then
                // fit.
                if (itemWidth == 0) {
                    int size = screenWidth - padding * 2;
                    int gap = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.find_smallVideo_item_padding);
                    itemWidth = (size - gap * (columnCount - 1)) / columnCount;
                }
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_sub_item_video, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new VideoViewHolder(view);
                break;
            case TYPE_GAME:
                // No gap is subtracted for games. With the same numbers each item is 1020 / 3 =
                // 340 px.
                if (itemWidth == 0) {
                    itemWidth = (screenWidth - padding * 2) / columnCount;
                }
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_sub_item_game, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new GameViewHolder(view);
                break;
            case TYPE_ATTENTION:
                // Padding is counted once per column plus once more, which puts it on both edges
                // and between items. Example: 1080 - 30 * 4 = 960, and 960 / 3 = 320 px.
                if (itemWidth == 0) {
                    int size = screenWidth - padding * (columnCount + 1);
                    itemWidth = size / columnCount;
                }
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_sub_item_attention, parent, false);
                // Attention items are square, with the height equal to the computed width.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, itemWidth);
                params.bottomMargin = DensityUtil.dip2px(20.0F);
                params.topMargin = DensityUtil.dip2px(5.0F);
                view.setLayoutParams(params);
                holder = new AttentionViewHolder(view);
                break;
            case TYPE_STAR:
                if (itemWidth == 0) {
                    itemWidth = (screenWidth - padding * 2) / columnCount;
                }
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_sub_item_rank_star, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new StarViewHolder(view);
                break;
            case TYPE_RICH:
                if (itemWidth == 0) {
                    itemWidth = (screenWidth - padding * 2) / columnCount;
                }
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_sub_item_rank, parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new StarViewHolder(view);
                break;
            // Reached while viewType is still -1, and no width is applied to the view here.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_sub_item_rank_star, parent, false);
                holder = new StarViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * The tag alone decides the view type and therefore the bean casts, so it must match the bean
     * class in the list and must not be null, because switching on a null String throws
     * NullPointerException. No change notification is sent from here.
     */
    public void setDatas(List<T> datas, String tag) {
        this.datas = datas;
        // Resetting the width makes the next created holder use the new padding and column count.
        // Holders that already exist keep their old size.
        itemWidth = 0;

        int paddingAndSize = layoutUtils.getPaddingAndSize(tag);
        padding = layoutUtils.getPaddingFromSpc(paddingAndSize);
        columnCount = layoutUtils.getSizeFromSpc(paddingAndSize);

        switch (tag) {
            case "miniVideo":
                viewType = TYPE_VIDEO;
                break;
            case "hotHappy":
                viewType = TYPE_GAME;
                break;
            case "newMsg":
                viewType = TYPE_ATTENTION;
                break;
            case "wealthRank":
                viewType = TYPE_STAR;
                // For both ranking tags the first two entries trade places. The element that
                // arrived first moves to position 1, which bindRankItem decorates with the "1"
                // drawables and where it hides emptyView. Lists with fewer than two entries are
                // left unchanged.
                if (datas != null && datas.size() >= 2) {
                    Collections.swap(datas, 0, 1);
                }
                break;
            case "coin6Rank":
                viewType = TYPE_RICH;
                if (datas != null && datas.size() >= 2) {
                    Collections.swap(datas, 0, 1);
                }
                break;
            default:
                // 其他，先不管
                break;
        }
    }

    public void setItemClickListener(OnFindItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * 明星 财富 绑定数据
     */
    private void bindRankItem(final RankingBean rankingBean, StarViewHolder viewHolder, int position) {
        // The click reads viewType when the tap happens, not when the row is bound. A later
        // setDatas with the other ranking tag therefore changes which callback fires.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    if (viewType == TYPE_STAR) {
                        itemClickListener.onClickItemStar(rankingBean);
                    } else {
                        itemClickListener.onClickItemRich(rankingBean);
                    }
                }
            }
        });
        viewHolder.nameView.setText(rankingBean.getUsername());
        viewHolder.avatarView.setImageURI(rankingBean.getPic());
        // emptyView is made visible on every bind and hidden only at position 1, so a recycled
        // holder does not carry the hidden state to another position.
        viewHolder.emptyView.setVisibility(View.VISIBLE);

        if (viewType == TYPE_STAR) {
            // The star level image index comes from getWealthrank, parsed to an int by
            // CharacterUtils.
            viewHolder.levelView.setImageResource(StarLevelImageUtils.getStarLevelImageResource(CharacterUtils.convertToInt(rankingBean.getWealthrank())));
            if (1 == rankingBean.getIsLive()) {
                viewHolder.livingView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.livingView.setVisibility(View.GONE);
            }
            // Positions 0, 1 and 2 each get their own circle and index drawables, and position 1
            // also hides emptyView.
            switch (position) {
                case 0:
                    viewHolder.circleView.setImageResource(R.drawable.find_star_cicle2);
                    viewHolder.indexView.setImageResource(R.drawable.find_star2);
                    break;
                case 1:
                    viewHolder.circleView.setImageResource(R.drawable.find_star_circle1);
                    viewHolder.indexView.setImageResource(R.drawable.find_star1);
                    viewHolder.emptyView.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.circleView.setImageResource(R.drawable.find_star_circle3);
                    viewHolder.indexView.setImageResource(R.drawable.find_star3);
                    break;
            }
        } else {
            // Rich rows never show the live marker, whatever getIsLive holds.
            viewHolder.livingView.setVisibility(View.GONE);
            // The rich level image is looked up from getCoin6rank, with null passed as the first
            // argument.
            viewHolder.levelView.setImageResource(WealthRankImageUtils.getLocationWealthRankImg(null, rankingBean.getCoin6rank()));
            switch (position) {
                case 0:
                    viewHolder.circleView.setImageResource(R.drawable.find_rich_circle2);
                    viewHolder.indexView.setImageResource(R.drawable.find_rich2);
                    break;
                case 1:
                    viewHolder.circleView.setImageResource(R.drawable.find_rich_circle1);
                    viewHolder.indexView.setImageResource(R.drawable.find_rich1);
                    viewHolder.emptyView.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.circleView.setImageResource(R.drawable.find_rich_circle3);
                    viewHolder.indexView.setImageResource(R.drawable.find_rich3);
                    break;
            }
        }
    }


    /**
     * 图片视频 数据绑定
     */
    private void bindVideoItem(VideoViewHolder holder, final int position) {
        // The list and position are captured at bind time, and a tap reports both so the listener
        // can open the video at that index within the whole list.
        final List<T> finalList = datas;
        final SmallVideoBean smallVideoBean = (SmallVideoBean) finalList.get(position);
        // An empty or null picurl skips setImageURI, so the cover is only set when there is a URL
        // to parse.
        if (!TextUtils.isEmpty(smallVideoBean.getPicurl())) {
            holder.coverView.setImageURI(Uri.parse(smallVideoBean.getPicurl()));
        }
        holder.titleView.setText(smallVideoBean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickItemVideo(position, (List<SmallVideoBean>) finalList);
                }
            }
        });
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        RoundImageView coverView;
        TextView titleView;

        VideoViewHolder(View itemView) {
            super(itemView);
            coverView = (RoundImageView) itemView.findViewById(R.id.iv_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        V6ImageView coverView;
        TextView titleView;

        /**
         * The inflated root must be a LinearLayout, because the constructor casts it in order to
         * center its children horizontally.
         */
        public GameViewHolder(View itemView) {
            super(itemView);
            ((LinearLayout) itemView).setGravity(Gravity.CENTER_HORIZONTAL);
            coverView = (V6ImageView) itemView.findViewById(R.id.iv_find_sub_game);
            titleView = (TextView) itemView.findViewById(R.id.find_sub_game_title);
        }
    }

    static class AttentionViewHolder extends RecyclerView.ViewHolder {
        V6ImageView coverView;

        public AttentionViewHolder(View itemView) {
            super(itemView);
            coverView = (V6ImageView) itemView.findViewById(R.id.iv_find_sub_attention);
        }
    }

    /**
     * Shared by star and rich rows, so both layouts must contain every find_star id looked up
     * here.
     */
    static class StarViewHolder extends RecyclerView.ViewHolder {
        V6ImageView avatarView;
        TextView nameView;
        ImageView livingView;
        View emptyView;
        ImageView circleView;
        ImageView indexView;
        ImageView levelView;

        StarViewHolder(View view) {
            super(view);
            avatarView = (V6ImageView) view.findViewById(R.id.find_star_head);
            indexView = (ImageView) view.findViewById(R.id.find_star_index);
            circleView = (ImageView) view.findViewById(R.id.find_star_circle);
            nameView = (TextView) view.findViewById(R.id.find_star_name);
            levelView = (ImageView) view.findViewById(R.id.find_star_level);
            livingView = (ImageView) view.findViewById(R.id.find_star_living);
            emptyView = view.findViewById(R.id.find_star_empty);
        }
    }

}
