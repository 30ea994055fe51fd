/*
 * Fills the game grid of the find square, showing each item as a RoomMoreGameBean image and name.
 * Cells are sized so that itemSize of them fill the screen width minus padding on both sides.
 * Padding and column count come from FindLayoutUtils for the row name. The constructor reads them,
 * and setDatas reads them again, clears the cached width and switches to the game view type for
 * the hot-game row. Item taps go to the OnFindItemClickListener.
 */
package cn.v6.garnetro.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.listener.OnFindItemClickListener;
import cn.v6.garnetro.utils.FindLayoutUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.List;

public class FindSubGridAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GAME = 2;

    private List<T> items;
    private OnFindItemClickListener itemClickListener;
    /**
     * Stays -1 until setDatas receives the hot-game name. onBindViewHolder fills cells only for
     * TYPE_GAME, so any other row binds blank cells.
     */
    private int viewType = -1;
    FindLayoutUtils layoutUtils;
    int screenWidth;
    int padding;
    int itemSize;
    /**
     * Cached cell width in pixels; 0 means it is recomputed at the next onCreateViewHolder.
     */
    int itemWidth;

    public FindSubGridAdapter(FindLayoutUtils layoutUtils, @NonNull String itemName) {
        this.layoutUtils = layoutUtils;
        screenWidth = DensityUtil.getScreenWidth();
        int data = layoutUtils.getPaddingAndSize(itemName);
        padding = layoutUtils.getPaddingFromSpc(data);
        itemSize = layoutUtils.getSizeFromSpc(data);
    }

    public List<T> getDatas(){
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Example: screenWidth 1080, padding 40 and itemSize 5 give (1080 - 80) / 5 = 200 px, with
        // any remainder dropped. itemSize must not be 0.
        if (itemWidth == 0) {
            itemWidth = (screenWidth - 2 * padding) / itemSize;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_sub_item_game, parent, false);
        // The fixed width replaces the inflated params, so every cell in the grid has the same
        // width.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GameHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_GAME) {
            GameHolder gameHolder = (GameHolder) holder;
            // Items are cast to RoomMoreGameBean, so for the game row the list given to setDatas
            // must hold only that type.
            final RoomMoreGameBean game = (RoomMoreGameBean) items.get(position);
            gameHolder.image.setImageURI(game.getPicurl());
            gameHolder.title.setText(game.getName());
            gameHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClickItemGame(game);
                    }
                }
            });
        }
    }

    static class GameHolder extends RecyclerView.ViewHolder {
        V6ImageView image;
        TextView title;

        /**
         * The item layout's root must be a LinearLayout; its children are centred horizontally in
         * the cell.
         */
        public GameHolder(View itemView) {
            super(itemView);
            ((LinearLayout) itemView).setGravity(Gravity.CENTER_HORIZONTAL);
            image = (V6ImageView) itemView.findViewById(R.id.iv_find_sub_game);
            title = (TextView) itemView.findViewById(R.id.find_sub_game_title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemClickListener(OnFindItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDatas(List<T> body , String itemName) {
        items = body;
        // Holders created before this call keep their old width; only holders created later use
        // the recalculated value.
        itemWidth = 0;
        int data = layoutUtils.getPaddingAndSize(itemName);
        padding = layoutUtils.getPaddingFromSpc(data);
        itemSize = layoutUtils.getSizeFromSpc(data);

        if (FindSquareAdapter.HOTGAME.equals(itemName)) {
            viewType = TYPE_GAME;
        }
    }

}
