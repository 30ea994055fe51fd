/*
 * Shows a list of news items in which the first three positions use a full-width image layout
 * sized from the screen width and later positions use a title-and-date layout. Data arrives
 * through setDatas and must hold FindSubNewsBean elements despite the generic T, because both bind
 * paths cast to it. Taps on either kind of row go to the OnFindNewItemClickListener when one is
 * set.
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

import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 看点新闻 adapter
 * 热点新闻
 */

public class FindInfoAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    /**
     * getItemViewType assigns TYPE_DYNAMIC1 to positions 0 through 2 and TYPE_DYNAMIC to every
     * later position.
     */
    public static final int TYPE_DYNAMIC1 = 1;//看点，前三位
    public static final int TYPE_DYNAMIC = 2;//看点，三位后
    /**
     * Height-to-width factor applied to the image item height in onCreateViewHolder.
     */
    public float ratio;//图片比例
    private List<T> datas;
    /**
     * Side padding in pixels, converted from 15dp.
     */
    int horizontalPadding;
    private OnFindNewItemClickListener itemClickListener;

    public FindInfoAdapter(Context context) {
        this.context = context;
        ratio = 0.5768116f;
        horizontalPadding = DensityUtil.dip2px(15);
    }

    public List<T> getDatas() {
        return this.datas;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, five items get the types 1, 1, 1, 2, 2.
        if (position <= 2) {
            return TYPE_DYNAMIC1;
        }
        return TYPE_DYNAMIC;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_DYNAMIC1) {
            ImageNewsHolder imageNewsHolder = (ImageNewsHolder) holder;
            final FindBean.FindSubNewsBean newsBean = (FindBean.FindSubNewsBean) datas.get(position);
            imageNewsHolder.titleView.setText(newsBean.getTitle());
            // The image URI is set only when the image string is non-empty.
            if (!TextUtils.isEmpty(newsBean.getImg())) {
                imageNewsHolder.iconView.setImageURI(newsBean.getImg());
            }
            imageNewsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) itemClickListener.onClickItemHotMsg(newsBean);
                }
            });

        } else {
            DateNewsHolder dateHolder = (DateNewsHolder) holder;
            final FindBean.FindSubNewsBean newsBean = (FindBean.FindSubNewsBean) datas.get(position);
            dateHolder.titleView.setText(newsBean.getTitle());
            // Formatting of the date text is left to ViewDataUtils.
            ViewDataUtils.setDataTextView(dateHolder.dateView, newsBean.getDate());

            dateHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) itemClickListener.onClickItemHotMsg(newsBean);
                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (TYPE_DYNAMIC1 == i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.find_sub_item_dynamics1,
                    viewGroup, false);
            // Height is the width left after both paddings times ratio. For example, a 1080px
            // screen at density 3 gives (1080 - 90) × 0.5768116 ≈ 571px.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    (int) ((DensityUtil.getScreenWidth() - horizontalPadding * 2) * ratio));

            // Padding goes on the item view itself, so the image sits 15dp in from each edge.
            view.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            view.setLayoutParams(lp);
            return new ImageNewsHolder(view);

        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.find_sub_item_dynamics,
                viewGroup, false);
        return new DateNewsHolder(view);

    }

    /**
     * Stores the given list as is, with no copy and no refresh. The caller must notify the
     * adapter.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
    }


    public void setItemClickListener(OnFindNewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    static class ImageNewsHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        V6ImageView iconView;

        public ImageNewsHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.find_news_title);
            iconView = view.findViewById(R.id.find_news_icon);
        }
    }

    static class DateNewsHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;

        public DateNewsHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.find_news_title);
            dateView = view.findViewById(R.id.find_new_date);
        }
    }


    /**
     * Callback for a tap on any news row, whichever layout it uses.
     */
    public interface OnFindNewItemClickListener {

        void onClickItemHotMsg(FindBean.FindSubNewsBean newsBean);
    }
}
