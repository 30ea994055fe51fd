/*
 * Binds hall banner carousels for WrapperRoom items, with one delegate instance per banner kind
 * chosen at construction. Type 4 uses the top banner list and layout; type 2 uses the center
 * banner list and a layout picked by Switcher. The last bound HallCenterBannerLayout of each kind
 * is kept so the host can forward onPause, onResume and onDestroy to it. Banner taps look up the
 * EventBean in eventList and pass it, with the banner type, to the callback.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.utils.Switcher;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class HotBannerDelegate implements ItemViewDelegate<WrapperRoom> {
    private int layoutId;
    // 2 = center banner, 4 = top banner
    private int bannerType;

    private List<EventBean> eventList;
    private HallBannerCallback<EventBean> callback;

    private HallCenterBannerLayout topBanner;
    private HallCenterBannerLayout centerBanner;

    public HotBannerDelegate(int type, HallBannerCallback<EventBean> callback) {
        bannerType = type;
        this.callback = callback;
        // Only types 4 and 2 set a layout; any other type leaves layoutId at 0.
        if (bannerType == 4) {
            layoutId = R.layout.hot_top_banner;
        } else if (bannerType == 2) {
            layoutId = Switcher.isLianYunUIModify() ? R.layout.hot_center_banner2 : R.layout.hot_center_banner;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return layoutId;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        // Matches rows by the same number used for the layout choice, so a type-2 delegate never
        // claims a type-4 row.
        return item.getType() == bannerType;
    }

    /**
     * Each lifecycle method null-checks both fields. Before the first bind both are null, and
     * afterwards a delegate has set only the field for its own kind.
     */
    public void onDestroy() {
        if (centerBanner != null) {
            centerBanner.onDestroy();
        }
        if (topBanner != null) {
            topBanner.onDestroy();
        }
    }

    public void onPause() {
        if (centerBanner != null) {
            centerBanner.onPause();
        }
        if(topBanner!=null){
            topBanner.onPause();
        }
    }

    public void onResume() {
        if (centerBanner != null) {
            centerBanner.onResume();
        }
        if (topBanner != null) {
            topBanner.onResume();
        }
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom entity, int position) {
        if (bannerType == 2) {
            // eventList is a field that the click listeners read later, so a tap indexes whichever
            // list the most recent bind stored.
            eventList = entity.getCenterBanner();
        } else {
            eventList = entity.getTopBanner();
        }
        if (bannerType == 4) {
            topBanner = holder.getView(R.id.hall_banner);
            topBanner.initBannerView(eventList);
            topBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position indexes eventList directly; a null event at that position
                    // is skipped, as is a missing callback.
                    EventBean event = eventList.get(position);
                    if (event != null && callback != null) {
                        callback.onClickBannerItem(event, bannerType);
                    }
                }
            });
            // The banner is resumed right after its list and listener are set, rather than waiting
            // for the host's next onResume call.
            topBanner.onResume();
        } else {
            centerBanner = holder.getView(R.id.hall_banner);
            centerBanner.initBannerView(eventList);
            centerBanner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EventBean event = eventList.get(position);
                    if (event != null && callback != null) {
                        callback.onClickBannerItem(event, bannerType);
                    }
                }
            });
            centerBanner.onResume();
        }
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
