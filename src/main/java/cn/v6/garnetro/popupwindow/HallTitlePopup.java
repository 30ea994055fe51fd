/*
 * Shows a full-screen, four-column grid of hall titles with a close button, and reports taps
 * through OnItemClickListener. The first two entries of the titles list are left out of the grid.
 * The adapter shifts positions by two when binding and when reporting, so listeners get indexes
 * into the full list. The constructor must call setupWindow before setupRecyclerView, because
 * setupWindow looks up the RecyclerView that setupRecyclerView configures.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.GridItemDecoration;

import java.util.List;

public class HallTitlePopup extends PopupWindow {

    private Context context;
    private View contentView;
    /**
     * Kept so that a listener set after construction can still reach the adapter.
     */
    private OnItemClickListener itemClickListener;
    private TitleAdapter titleAdapter;

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private List<HallTitle> titles;

    public HallTitlePopup(Context context, List<HallTitle> titles) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_hall_title, null);
        this.titles = titles;
        setContentView(contentView);
        this.context = context;
        setupWindow();
        setupRecyclerView();
    }

    private void setupRecyclerView() {

        titleAdapter = new TitleAdapter(titles);
        recyclerView.setAdapter(titleAdapter);
        if (itemClickListener != null) {
            titleAdapter.setOnItemClickListener(itemClickListener);
        }

        layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is built for the same four spans as the layout manager and is given 19 dp
        // as its top value.
        GridItemDecoration.ItemDecorationBuilder builder = new GridItemDecoration.ItemDecorationBuilder(4);
        builder.setTop(DensityUtil.dip2px(19));

        GridItemDecoration decoration = new GridItemDecoration(builder);

        recyclerView.addItemDecoration(decoration);
    }

    private void setupWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(0);
        setBackgroundDrawable(new BitmapDrawable());

        recyclerView = contentView.findViewById(R.id.recycler_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // The left margin is one of five equal shares of the width left after four 58 dp columns.
        // If 58 dp is 174 px on a 1080 px screen, (1080 - 696) / 5 = 76 px after integer division.
        layoutParams.setMargins((DensityUtil.getScreenWidth() - DensityUtil.dip2px(58) * 4)/5 , 0, 0, 0);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The adapter already exists by the time this can be called, so the listener is forwarded to
     * it at once.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (titleAdapter != null) {
            titleAdapter.setOnItemClickListener(listener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.VH> {

        private OnItemClickListener itemClickListener;

        private List<HallTitle> titles;

        TitleAdapter(List<HallTitle> titles) {
            this.titles = titles;
        }

        @Override
        public int getItemCount() {
            if (titles != null) {
                if (titles.size() > 2) {
                    return titles.size() - 2;
                }
            }
            return 0;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull final VH holder, int position) {
            // Cell position 0 shows titles[2], matching the two entries that getItemCount leaves
            // out.
            HallTitle hallTitle = titles.get(position + 2);
            holder.title.setText(hallTitle.getTitle());
            holder.imageView.setImageResource(hallTitle.getIconRes());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Uses the holder's current adapter position rather than the bound one,
                        // then adds 2, so cell 0 reports index 2 of the full titles list.
                        itemClickListener.onItemClick(holder.getAdapterPosition() + 2);
                    }
                }
            });
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hall_title, parent, false);
            return new VH(view);
        }


        /**
         * Holds one grid cell's label and icon views, looked up once when the cell is created.
         */
        public static class VH extends RecyclerView.ViewHolder {
            public final TextView title;
            public final ImageView imageView;
            public VH(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.textView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }

    }
}
