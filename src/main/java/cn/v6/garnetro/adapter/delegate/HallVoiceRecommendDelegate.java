/*
 * Renders the voice recommendation block for WrapperBean type 12: a more link and a horizontal
 * strip of VoiceBean cards from getVoiceList. Each card is sized to a fixed fraction of the screen
 * width. It is labelled either as a guild chat room or with an order count, and it reports taps to
 * the optional callback. A new LinearLayoutManager and adapter are installed on every bind.
 */
package cn.v6.garnetro.adapter.delegate;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.interfaces.HallVoiceRecommendCallback;
import cn.v6.garnetro.v6library.bean.VoiceBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallVoiceRecommendDelegate implements ItemViewDelegate<WrapperBean> {

    /**
     * Computed once per delegate from the screen width. For example, 1080 px / 4.5 = 240.0; adding
     * 0.5 and truncating gives 240, so about four and a half cards fit across the strip.
     */
    private int itemWidth = (int) (DensityUtil.getScreenWidth() / 4.5f + 0.5f);
    private HallVoiceRecommendCallback callback;

    public HallVoiceRecommendDelegate(HallVoiceRecommendCallback<VoiceBean> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_voice_recommend;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean entity, int position) {
        holder.getView(R.id.more_textView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    callback.showMore();
                }

            }
        });
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new SimpleItemTypeAdapter<VoiceBean>(recyclerView.getContext(), R.layout.hall_voice_recommend_item,
                entity.getVoiceList()) {
            @Override
            protected void convert(ViewHolder wrapViewHolder, VoiceBean entity, int position) {
                View itemView = wrapViewHolder.getConvertView();
                // Overrides the inflated width on each bind so every card uses the same computed
                // width, whatever its layout file says.
                itemView.getLayoutParams().width = itemWidth;
                wrapViewHolder.setText(R.id.name_textView, entity.getName());
                // Only the exact string "1" counts as a guild room; any other value, including
                // null, falls to the order-count branch.
                if ("1".equals(entity.getIsGuildRoom())) {
                    wrapViewHolder.setBackgroundRes(R.id.count_textView, R.drawable.voice_room_bg);
                    wrapViewHolder.setTextColor(R.id.count_textView, Color.parseColor("#ffffffff"));
                    wrapViewHolder.setText(R.id.count_textView, "聊天室");
                } else {
                    String orderCount = entity.getOrderCount();
                    // Resource 0 clears the guild-room background a recycled card might still
                    // carry, and the grey colour likewise replaces the white text; for example, an
                    // order count of "12" shows as "12单".
                    wrapViewHolder.setBackgroundRes(R.id.count_textView, 0);
                    wrapViewHolder.setTextColor(R.id.count_textView, Color.parseColor("#999999"));
                    wrapViewHolder.setText(R.id.count_textView, orderCount + "单");
                }
                Uri imageUri = Uri.parse(entity.getPic());
                ((V6ImageView) wrapViewHolder.getView(R.id.imageView)).setImageURI(imageUri);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != callback) {
                            callback.showVoiceAnchor(entity);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 12;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
