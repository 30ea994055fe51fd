/*
 * Shows the banner row of a multi-type list, claiming items of type 400, and opens a page when a
 * banner is tapped. convert keeps the item's banner list and the row's banner layout in fields,
 * fills the layout, hooks up the more-events link and the banner click handler, then resumes the
 * banner. onResume, onPause and onDestroy pass through to the most recently bound banner layout
 * and do nothing before the first bind. A tap picks one of three targets: the multi-video list
 * when urlType is "6", an H5 page when the banner has no uid, or a live room otherwise.
 */
package cn.v6.garnetro.user.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.MineItemBean;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.MyCenterBannerLayout;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class MineBannerDelegate implements ItemViewDelegate<MineItemBean> {
    private Activity activity;

    private MyCenterBannerLayout bannerLayout;
    /**
     * Overwritten on every bind; the click handler reads this field at tap time, so it indexes the
     * latest bound list.
     */
    private List<EventBean> bannerList;

    public MineBannerDelegate(Activity activity){
        this.activity = activity;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.mine_banner;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View convertView) {

    }

    public void onDestroy(){
        if(null != bannerLayout){
            bannerLayout.onDestroy();
        }
    }

    public void onPause(){
        if(null != bannerLayout){
            bannerLayout.onPause();
        }
    }

    public void onResume(){
        if(null != bannerLayout){
            bannerLayout.onResume();
        }
    }

    @Override
    public void convert(ViewHolder holder, MineItemBean item, int position) {
        bannerList = item.getBannerList();
        if (bannerList == null || bannerList.size() == 0) {
            // An empty or missing list hides the whole row instead of leaving blank space.
            holder.getConvertView().setVisibility(View.GONE);
            return;
        }
        // A reused row may have been hidden by an earlier empty bind, so visibility is restored
        // here.
        holder.getConvertView().setVisibility(View.VISIBLE);
        TextView tvGotoMoreEvent = holder.getView(R.id.mine_event_more);
        tvGotoMoreEvent.setOnClickListener(v-> {
            IntentUtils.gotoEventListActivity(activity);
            StatiscProxy.setEventTrackOfDisEventHotModule();
        });
        bannerLayout = holder.getView(R.id.hall_banner);
        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayout.initBannerView(bannerList);//设置广告数据源
        bannerLayout.setOnItemClickListener((parent, view1, position1, id) -> {
            // position1 is the tapped banner's index in bannerList, the same list initBannerView
            // was given above.
            EventBean bean = bannerList.get(position1);
            if ("6".equals(bean.getUrlType())) {
                IntentUtils.gotoMultiVideoListActivity("banner");
            } else {
                // An empty uid sends the tap to a web page rather than a room, and both paths do
                // nothing when activity is null.
                if (TextUtils.isEmpty(bean.getUid())) {//跳转到H5活动等页面
                    if (null != activity){
                        IntentUtils.gotoEventWithTitle(activity, bean.getUrl(), bean.getTitle());
                        StatiscProxy.setEventTrackOfProBannerModule("", bean.getUrl());
                    }
                } else if (null != activity){//跳转到直播间
                    // The room entry is recorded with the current page and the pro_banner module
                    // before the room opens.
                    StatiscProxy.setIntoRoomFromModule(StatisticValue.getInstance().getCurrentPage(),
                            "pro_banner","","");
                    StatiscProxy.setEventTrackOfProBannerModule(bean.getUid(), null);
                    IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean(bean.getUid(), null));
                }
            }
        });
        // Resumes the banner right after binding, so it runs without waiting for the next onResume
        // call.
        bannerLayout.onResume();
    }

    @Override
    public boolean isForViewType(MineItemBean item, int position) {
        LogUtils.d("MineItemDelegate","item.getType()--TYPE_2: " + item.getType());
        return item.getType() == 400;
    }

}
