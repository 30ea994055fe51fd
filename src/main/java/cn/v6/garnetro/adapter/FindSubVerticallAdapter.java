/*
 * Lists news entries vertically. The first row uses a banner layout whose height is a fixed
 * fraction of the screen width, while later rows wrap their content. Every element is cast to
 * FindBean.FindSubNewsBean and bound with its title and image. A tap goes to onClickItemHotMsg.
 * setDatas only stores the list, so refreshing the view is left to the caller.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.listener.OnFindItemClickListener;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.List;

public class FindSubVerticallAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DYNAMIC = 2;
    public static final int TYPE_DYNAMIC1 = 1;
    private List<T> datas;
    private OnFindItemClickListener itemClickListener;
    public Context context;
    /**
     * Height factor for the first row. Example: on a 1080 px screen with 45 px padding the height
     * is (1080 - 90) * 0.5768116 = 571 px after truncation to int.
     */
    public float ratio;
    int padding;

    public FindSubVerticallAdapter(Context context) {
        this.context = context;
        ratio = 0.5768116F;
        // The same padding sits on the left and right of every row and is also subtracted from the
        // width when sizing the first row.
        padding = DensityUtil.dip2px(15.0F);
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 第一个是特殊的
        return position == 0 ? TYPE_DYNAMIC1 : TYPE_DYNAMIC;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        // A list holding anything other than FindSubNewsBean fails here with ClassCastException.
        final FindBean.FindSubNewsBean newsBean = (FindBean.FindSubNewsBean) datas.get(position);
        newsViewHolder.titleView.setText(newsBean.getTitle());
        // Both branches call setImageURI, so a recycled cover is always given a value on bind,
        // either the new URL or null.
        if (!TextUtils.isEmpty(newsBean.getImg())) {
            newsViewHolder.coverView.setImageURI(newsBean.getImg());
        } else {
            newsViewHolder.coverView.setImageURI((String) null);
        }
        newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not null-checked, so setItemClickListener has to be called
                // before any row can be tapped.
                itemClickListener.onClickItemHotMsg(newsBean);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        RecyclerView.LayoutParams params;
        if (TYPE_DYNAMIC1 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_sub_item_dynamics1, parent, false);
            // The width matches the parent while the height is fixed in pixels from the screen
            // width, so the banner keeps its proportion across devices.
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((DensityUtil.getScreenWidth() - padding * 2) * ratio));
            view.setPadding(padding, 0, padding, 0);
            view.setLayoutParams(params);
            holder = new NewsViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_sub_item_dynamics, parent, false);
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setPadding(padding, 0, padding, 0);
            view.setLayoutParams(params);
            holder = new NewsViewHolder(view);
        }
        return holder;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void setItemClickListener(OnFindItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        V6ImageView coverView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.find_news_title);
            coverView = (V6ImageView) itemView.findViewById(R.id.find_news_icon);
        }
    }
}
