/*
 * RecyclerView adapter whose type, fixed at construction, decides how every element of an untyped
 * list is cast and bound. Type 2 binds game beans with an image from a URL. Any other type binds
 * sub-item beans with a drawable resource and an optional red dot. Clicks go to the listener that
 * matches the type. A listener set after binding is still used, because the click lambdas read the
 * field at click time.
 */
package cn.v6.garnetro.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.MineItemSubBean;
import cn.v6.garnetro.v6library.bean.MineGameBean;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * "我的"页的宫格：type 1 为功能项（MineItemSubBean），type 2 为游戏（MineGameBean）
 */
public class MineGridAdapter extends RecyclerView.Adapter<MineGridAdapter.GridHolder> {
    /**
     * Only this value is tested; every other type, not just 1, falls to the sub-item branch.
     */
    private static final int TYPE_GAME = 2;

    private Activity activity;
    private int type;
    /**
     * Elements must match the type, or the cast in onBindViewHolder throws ClassCastException.
     */
    private List<?> items;
    private MineItemClickListener itemClickListener;
    private GameClickListener gameClickListener;

    public MineGridAdapter(Activity activity, int type, List<?> items) {
        this.activity = activity;
        this.type = type;
        this.items = items;
    }

    public void setItemClickListener(MineItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setGameClickListener(GameClickListener gameClickListener) {
        this.gameClickListener = gameClickListener;
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the type, so the adapter has a single view type.
        return new GridHolder(LayoutInflater.from(activity).inflate(R.layout.item_mine_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, int position) {
        Object item = items.get(position);
        if (type == TYPE_GAME) {
            MineGameBean game = (MineGameBean) item;
            holder.icon.setImageURI(game.getPicurl());
            holder.name.setText(game.getName());
            // Game rows never show the red dot.
            holder.redDot.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (gameClickListener != null) {
                    gameClickListener.onClickGame(game);
                }
            });
        } else {
            MineItemSubBean subItem = (MineItemSubBean) item;
            holder.icon.setActualImageResource(subItem.getIconId());
            holder.name.setText(subItem.getItemName());
            // Visibility is set both ways on every bind, so a recycled holder does not keep a dot
            // from an earlier item.
            holder.redDot.setVisibility(subItem.isShowRedDot() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // With no listener set, the click does nothing instead of throwing.
                if (itemClickListener != null) {
                    itemClickListener.onClickSubItem(subItem);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return items == null ? 0 : items.size();
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        V6ImageView icon;
        TextView name;
        View redDot;

        GridHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_mine_grid_icon);
            name = itemView.findViewById(R.id.tv_mine_grid_name);
            redDot = itemView.findViewById(R.id.iv_mine_grid_red_dot);
        }
    }

    public interface MineItemClickListener {
        void onClickSubItem(MineItemSubBean mineItemSubBean);
    }

    public interface GameClickListener {
        void onClickGame(MineGameBean mineGameBean);
    }
}
