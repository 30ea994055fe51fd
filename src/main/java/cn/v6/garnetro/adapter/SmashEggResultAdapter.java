/*
 * Shows posted results as rows of a gift picture and a title with a count, one row per
 * EggPostBean, and reports row clicks through OnClickItemListener. At bind time each row's gift is
 * looked up by propId in GiftJsonParser to get its image and title. A click reaches the listener
 * only after a login check passes and only when a listener is set.
 */
package cn.v6.garnetro.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.EggPostBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class SmashEggResultAdapter extends RecyclerView.Adapter<SmashEggResultAdapter.EggViewHolder> {
    /**
     * Held as given; getItemCount reads its size directly on each call.
     */
    private List<EggPostBean> eggPosts;
    private OnClickItemListener listener;//点击监听
    /**
     * Context for the login check run on each click.
     */
    private Activity activity;

    public interface OnClickItemListener {
        void onClickEgg(int position);
    }

    public SmashEggResultAdapter(Activity activity,@NonNull List<EggPostBean> data) {
        this.eggPosts = data;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return eggPosts.size();
    }


    /**
     * 设置点击监听
     */
    public void setPositionListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    class EggViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private V6ImageView image;
        private TextView text;

        EggViewHolder(final View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.cl_egg_reslut);
            image = (V6ImageView) itemView.findViewById(R.id.drawee_egg_reslut);
            text = (TextView) itemView.findViewById(R.id.tv_egg_reslut);

            // The click listener is set once per holder, so it reads the position at click time
            // through getAdapterPosition rather than keeping a bound value.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   int pos= getAdapterPosition();
                    // The callback runs only when isLoginWithTips returns true and a listener has
                    // been set.
                    if(UserInfoUtils.isLoginWithTips(activity) && listener != null){
                        listener.onClickEgg(pos);
                    }
                }
            });
        }
    }
    @Override
    public void onBindViewHolder(@NonNull EggViewHolder eggViewHolder, int position) {
        EggPostBean eggPostBean=eggPosts.get(position);
        // Both views are hidden first so that a recycled holder does not keep the previous row's
        // gift when this row has an empty propId or no matching gift.
        eggViewHolder.image.setVisibility(View.INVISIBLE);
        eggViewHolder.text.setVisibility(View.INVISIBLE);
        if(!TextUtils.isEmpty(eggPostBean.getPropId())){
            Gift gift= GiftJsonParser.getInstance().getGiftBeanById(eggPostBean.getPropId());
            if(gift!=null){
                LogUtils.d("onBindViewHolder","onBindViewHolder---"+eggPostBean.getPropId()+"===="+gift.getMpic().getImg());
                eggViewHolder.image.setImageURI(gift.getMpic().getImg());
                eggViewHolder.image.setVisibility(View.VISIBLE);
                // For example, a gift titled Rose with propNum 3 shows as "Rose X 3".
                eggViewHolder.text.setText(gift.getTitle()+" X "+eggPostBean.getPropNum());
                eggViewHolder.text.setVisibility(View.VISIBLE);
            }
        }

    }

    @NonNull
    @Override
    public EggViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but without attaching lets the row take the RecyclerView's
        // layout params while RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_egg_post_result, viewGroup, false);
        return new EggViewHolder(itemView);
    }
}
