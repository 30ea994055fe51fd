/*
 * Shows type-1 items of the small-video list as a banner carousel and passes lifecycle calls on to
 * the banner so the host can pause, resume and destroy it. Each bind replaces the stored event
 * list and banner reference. A tapped entry is looked up in that stored list and handed to the
 * callback with 0.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.v6library.bean.VideoEventBean;
import cn.v6.garnetro.v6library.bean.WrapSmallVideoBean;
import cn.v6.garnetro.v6library.widget.BannerLayout;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 小视频-广告
 */
public class SmallVideoBannerDelegate implements ItemViewDelegate<WrapSmallVideoBean> {

    private HallBannerCallback<VideoEventBean> callback;

    private List<VideoEventBean> eventBeans;
    /**
     * Only the most recently bound banner is kept. onPause, onResume and onDestroy do nothing
     * until convert has run once.
     */
    private BannerLayout<VideoEventBean> bannerLayout;

    public SmallVideoBannerDelegate(HallBannerCallback<VideoEventBean> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_top_banner;
    }

    @Override
    public boolean isForViewType(WrapSmallVideoBean item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public void onDestroy() {
        if (null != bannerLayout) {
            bannerLayout.onDestroy();
        }
    }

    public void onPause() {
        if (null != bannerLayout) {
            bannerLayout.onPause();
        }
    }

    public void onResume() {
        if (null != bannerLayout) {
            bannerLayout.onResume();
        }
    }

    @Override
    public void convert(ViewHolder holder, WrapSmallVideoBean recommendBean, int position) {
        // Stored in a field rather than a local, so the click listener below reads whatever list
        // the latest convert stored.
        eventBeans = recommendBean.getEventBeanList();
        bannerLayout = (BannerLayout<VideoEventBean>) holder.getView(R.id.hall_banner);
        bannerLayout.initBannerView(eventBeans, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the banner entry's index in eventBeans, and null entries are not
                // passed to the callback.
                VideoEventBean bean = eventBeans.get(position);
                if (bean != null && callback != null) {
                    callback.onClickBannerItem(bean, 0);
                }
            }
        });
    }
}
