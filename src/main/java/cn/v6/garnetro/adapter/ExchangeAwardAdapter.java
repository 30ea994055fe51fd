/*
 * Shows a RecyclerView of exchangeable goods in which a null entry in the list marks a header row
 * showing the user's debris count. getItemViewType, onCreateViewHolder and onBindViewHolder all
 * use that null test, so a header holder is always bound to a null entry. The count given to
 * setDebrisNumber drives the header text and whether each item's exchange button is enabled.
 * Neither setter refreshes rows, so rows bound earlier keep their old state until rebound.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GoodsBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class ExchangeAwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;
    private List<GoodsBean.GoodConentBean> goods;
    private Context context;
    /**
     * Debris count shown in the header and compared with each item's price.
     */
    private int debrisNumber;
    private OnClickExChangeListener listener;

    public ExchangeAwardAdapter(Context context, List<GoodsBean.GoodConentBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no other method reads it in that case.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null entry becomes a header, wherever it sits in the list.
        return goods.get(position) == null ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (goods.get(position) == null) {
            bindHeader((DebrisHeadHolder) holder);
        } else {
            final GoodsBean.GoodConentBean goodsBean = goods.get(position);
            GoodsHolder goodsHolder = (GoodsHolder) holder;
            // Fields are written only when non-empty, so an empty field leaves whatever a recycled
            // holder showed before.
            if (!TextUtils.isEmpty(goodsBean.getPic())) {
                goodsHolder.icon.setImageURI(goodsBean.getPic());
            }
            if (!TextUtils.isEmpty(goodsBean.getTitle())) {
                goodsHolder.title.setText(goodsBean.getTitle());
            }
            if (!TextUtils.isEmpty(goodsBean.getDesc())) {
                goodsHolder.desc.setText(goodsBean.getDesc());
            }
            if (!TextUtils.isEmpty(goodsBean.getPrice())) {
                // Example: with 50 debris, a price of "30" enables the button and "80" disables
                // it. An empty price leaves the enabled state untouched.
                boolean isEnable = debrisNumber >= CharacterUtils.convertToInt(goodsBean.getPrice());
                goodsHolder.exchangeButton.setEnabled(isEnable);
            }
            // Each bind installs a new click listener that captures this row's bean; the listener
            // field is read at click time, so it may be set after binding.
            goodsHolder.exchangeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onExchangeGoods(goodsBean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every view type other than TYPE_ITEM gets the header layout.
        if (TYPE_ITEM == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exchange_award, parent, false);
            holder = new GoodsHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exchange_award_head, parent, false);
            holder = new DebrisHeadHolder(view);
        }
        return holder;
    }

    public void setDebrisNumber(int debrisNumber) {
        this.debrisNumber = debrisNumber;
    }

    public void setOnClickExChangeListener(OnClickExChangeListener listener) {
        this.listener = listener;
    }

    private void bindHeader(DebrisHeadHolder holder) {
        // The count is the format argument of the string resource, and the result is parsed as
        // HTML, so the resource may carry markup.
        holder.debrisText.setText(Html.fromHtml(context.getString(R.string.my_debris_number, debrisNumber)));
    }

    class GoodsHolder extends RecyclerView.ViewHolder {

        V6ImageView icon;
        TextView title;
        Button exchangeButton;
        TextView desc;

        GoodsHolder(View itemView) {
            super(itemView);
            icon = (V6ImageView) itemView.findViewById(R.id.iv_goods_icon);
            title = itemView.findViewById(R.id.tv_goods_title);
            desc = itemView.findViewById(R.id.tv_goods_desc);
            exchangeButton = itemView.findViewById(R.id.btn_exchange);
        }
    }

    class DebrisHeadHolder extends RecyclerView.ViewHolder {

        TextView debrisText;

        DebrisHeadHolder(@NonNull View itemView) {
            super(itemView);
            debrisText = itemView.findViewById(R.id.tv_my_debris_number);
        }
    }

    /**
     * Receives the bean of the item whose exchange button was tapped.
     */
    public interface OnClickExChangeListener {
        void onExchangeGoods(GoodsBean.GoodConentBean goods);
    }
}
