/*
 * Renders the video-event rows of a mixed small-video list. The adapter asks isForViewType which
 * rows carry type 2 and inflates the event layout for them. convert then shows the event's cover
 * image and forwards a cover tap, with its VideoEventBean, to the HallBannerCallback given at
 * construction.
 */
package cn.v6.garnetro.adapter.delegate;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.v6library.bean.VideoEventBean;
import cn.v6.garnetro.v6library.bean.WrapSmallVideoBean;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 小视频活动推荐展示
 */

public class SmallVideoEventDelegate implements ItemViewDelegate<WrapSmallVideoBean> {

    /**
     * May be null; taps on the cover are then ignored.
     */
    private HallBannerCallback<VideoEventBean> bannerCallback;

    public SmallVideoEventDelegate(HallBannerCallback<VideoEventBean> bannerCallback) {
        this.bannerCallback = bannerCallback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.small_video_event_item;
    }

    @Override
    public boolean isForViewType(WrapSmallVideoBean item, int position) {
        return item.getType() == 2;//2:视频活动
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public void convert(ViewHolder holder, WrapSmallVideoBean t, int position) {
        final VideoEventBean eventBean = t.getEventBean();
        // A null or empty image leaves the cover untouched, so a recycled holder keeps whatever
        // image it last showed.
        if (!TextUtils.isEmpty(eventBean.getImage())) {
            V6ImageView ivCover = holder.getView(R.id.iv_cover);
            ivCover.setImageURI(Uri.parse(eventBean.getImage()));
        }

        holder.setOnClickListener(R.id.iv_cover, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bannerCallback != null) {
                    // The second argument from this delegate is always 1. eventBean is final and
                    // captured, so each listener reports the bean its row was bound with.
                    bannerCallback.onClickBannerItem(eventBean, 1);
                }
            }
        });

    }
}
