/*
 * Binds a banner carousel row whose WrapperBean type equals the type given to the constructor.
 * Types 1 and 3 use a HallCenterBannerLayout in hall_center_banner; type 2 uses a BannerLayout in
 * hall_top_banner. Each bind loads the wrapper's banner list and sends item clicks, together with
 * the type, to HallBannerCallback. The last bound layout of each kind is kept, so the host can
 * forward onPause, onResume and onDestroy to it.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.widget.BannerLayout;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class HallBannerDelegate implements ItemViewDelegate<WrapperBean> {

    /**
     * Serves both as the wrapper type this delegate claims and as the code passed back on clicks.
     */
    private int type;
    private BannerLayout bannerLayout;
    private HallCenterBannerLayout centerBannerLayout;
    private HallBannerCallback callback;
    private int layoutId;
    private List<EventBean> bannerList;

    public HallBannerDelegate(int type, HallBannerCallback callback) {
        this.type = type;
        this.callback = callback;
        // Chooses the row layout; types 1 and 3 share the centre layout.
        switch (type) {
            case 1:
                this.layoutId = R.layout.hall_center_banner;
                break;
            case 2:
                this.layoutId = R.layout.hall_top_banner;
                break;
            case 3:
                this.layoutId = R.layout.hall_center_banner;
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return layoutId;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        // Kept in a field so the click listeners read the list from the latest bind.
        bannerList = wrapperBean.getBannerList();
        // Any type other than 1 or 3 takes the top-banner path.
        if (type == 1 || type == 3) {
            centerBannerLayout = holder.getView(R.id.hall_banner);
            centerBannerLayout.initBannerView(bannerList);

            centerBannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position indexes bannerList directly, so it matches the order
                    // passed to initBannerView.
                    EventBean mEventBean = bannerList.get(position);
                    if (mEventBean != null) {
                        if (callback != null) {
                            callback.onClickBannerItem(mEventBean, type);
                        }
                    }
                }
            });

            // Calls onResume on the layout right after binding, without waiting for the host's
            // lifecycle call.
            centerBannerLayout.onResume();
        } else {
            bannerLayout = holder.getView(R.id.hall_banner);
            bannerLayout.initBannerView(bannerList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                        long l) {
                    EventBean mEventBean = bannerList.get(i);
                    if (mEventBean != null) {
                        if (callback != null) {
                            callback.onClickBannerItem(mEventBean, type);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == type;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    /**
     * The null checks cover a kind of row that has not been bound yet; each kind is handled on its
     * own.
     */
    public void onDestroy() {
        if (null != bannerLayout) {
            bannerLayout.onDestroy();
        }
        if (null != centerBannerLayout) {
            centerBannerLayout.onDestroy();
        }
    }

    public void onPause() {
        if (null != bannerLayout) {
            bannerLayout.onPause();
        }
        if (null != centerBannerLayout) {
            centerBannerLayout.onPause();
        }
    }

    public void onResume() {
        if (null != bannerLayout) {
            bannerLayout.onResume();
        }
        if (null != centerBannerLayout) {
            centerBannerLayout.onResume();
        }
    }
}
