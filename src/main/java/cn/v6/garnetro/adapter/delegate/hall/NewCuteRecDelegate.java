/*
 * Binds a new-anchor recommendation card that reuses the flow-ad layout: it loads the FlowAd image
 * (poster first, plain picture as fallback), shows the badge from a local drawable, and hides the
 * title and its background. The clicked view carries the FlowAd as its tag for the shared click
 * listener.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.FlowAd;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.widgets.phone.UpRoundImageView;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class NewCuteRecDelegate implements ItemViewDelegate<WrapperRoom> {
    private View.OnClickListener clickListener;

    public NewCuteRecDelegate(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns pic whenever pospic is null or empty, even if pic is also empty.
     */
    private String getImageUrl(FlowAd ad){
        String posPic = ad.getPospic();
        return TextUtils.isEmpty(posPic) ? ad.getPic() : posPic;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_flow_ad;
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom wrapperRoom, int position) {
        FlowAd adBean = wrapperRoom.getFlowAd();
        String url = getImageUrl(adBean);
        TextView tvAd = holder.getView(R.id.tv_ad);
        ((UpRoundImageView)holder.getView(R.id.image_ad)).setImageURI(url);

        V6ImageView mengxin = holder.getView(R.id.mengxinIv);
        // FlowAdDelegate hides this badge in the same layout; this card always makes it visible.
        if(mengxin.getVisibility()==View.GONE){
            mengxin.setVisibility(View.VISIBLE);
        }
        V6ImageLoader.getInstance().displayFromRes(mengxin, R.drawable.icon_mengxin);
        // The text background and title are hidden on every bind, so this card never shows the ad
        // title even when the FlowAd has one.
        holder.getView(R.id.image_text_bg).setVisibility(View.GONE);
        tvAd.setVisibility(View.GONE);
        View view = holder.getConvertView();
        view.setTag(adBean);
        // A null listener sets no handler, leaving any earlier one on the view.
        if(clickListener != null){
            view.setOnClickListener(clickListener);
        }


    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() ==144;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
