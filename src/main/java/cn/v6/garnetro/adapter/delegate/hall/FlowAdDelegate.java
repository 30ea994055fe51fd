/*
 * Binds a flow advertisement card from the WrapperRoom's FlowAd, showing its image and, only when
 * non-empty, its title. The shared layout's badge icon is forced hidden, and the clicked view
 * carries the FlowAd as its tag so the shared click listener can identify it.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.FlowAd;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.widgets.phone.UpRoundImageView;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class FlowAdDelegate implements ItemViewDelegate<WrapperRoom> {
    private View.OnClickListener clickListener;

    public FlowAdDelegate(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns pic whenever pospic is null or empty, even if pic is empty too.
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
        // The same layout is used by NewCuteRecDelegate, which shows this badge; this card always
        // keeps it hidden.
        if(mengxin.getVisibility()==View.VISIBLE){
            mengxin.setVisibility(View.GONE);
        }

        String title = adBean.getTitle();
        // An empty or null title hides the text view entirely instead of showing blank text.
        if(TextUtils.isEmpty(title)){
            tvAd.setVisibility(View.GONE);
        }else{
            tvAd.setVisibility(View.VISIBLE);
            tvAd.setText(title);
        }
        View view = holder.getConvertView();
        view.setTag(adBean);
        // With a null listener no handler is set, so a handler left from an earlier bind of the
        // view stays in place.
        if(clickListener != null){
            view.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() ==142;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
