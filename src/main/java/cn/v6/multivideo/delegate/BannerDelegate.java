/*
 * Binds the middle banner row of the hall list and forwards lifecycle calls to the banner view. A
 * click on a banner page looks up the EventBean at that index and passes it to the callback. The
 * banner layout and list are kept from the last bind, so the lifecycle calls act only on the
 * banner bound most recently.
 */
package cn.v6.multivideo.delegate;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 中间banner
 */
public class BannerDelegate implements ItemViewDelegate<WrapMultiVideoItem> {
    private HallBannerCallback<EventBean> callback;
    private HallCenterBannerLayout<EventBean> bannerLayout;
    private List<EventBean> banners;

    public BannerDelegate(HallBannerCallback<EventBean> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_top_banner;
    }

    @Override
    public boolean isForViewType(WrapMultiVideoItem item, int position) {
        // Only items of type 2 are banner rows.
        return item.getType() == 2;
    }

    /**
     * Does nothing until convert has run at least once, because bannerLayout stays null until
     * then.
     */
    public void onDestroy() {
        if (bannerLayout != null) {
            bannerLayout.onDestroy();
        }
    }

    public void onPause() {
        if (bannerLayout != null) {
            bannerLayout.onPause();
        }
    }

    public void onResume() {
        if (bannerLayout != null) {
            bannerLayout.onResume();
        }
    }

    @Override
    public void convert(ViewHolder holder, WrapMultiVideoItem item, int position) {
        banners = item.getBanners();
        // Each bind replaces the stored layout, so onPause, onResume and onDestroy reach only the
        // most recently bound banner view.
        bannerLayout = holder.getView(R.id.hall_banner);
        bannerLayout.initBannerView(banners);
        bannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the banners field at click time, so it uses the list from the latest bind
                // rather than the one shown when the listener was set.
                EventBean bean = banners.get(position);
                if (bean != null && callback != null) {
                    // The second argument is always 0 for this banner.
                    callback.onClickBannerItem(bean, 0);
                }
            }
        });
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }
}
