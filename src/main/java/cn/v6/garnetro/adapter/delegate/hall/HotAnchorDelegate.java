/*
 * Binds the standard hot-anchor card from a WrapperRoom's LiveItemBean: an optional video preview,
 * a frame overlay, a gif-capable cover, the name, the viewer count, the live title, one status
 * line and up to three rows of poster tags. Each delegate owns one HotFragmentVideoPlayerManager
 * that holds the video views registered by convert and receives CoverVideoEvent broadcasts through
 * an EventManager observer. As a LifecycleObserver it resumes on ON_RESUME, pauses on ON_PAUSE,
 * and on ON_DESTROY detaches the observer and stops all players. itemUpdate is the payload path
 * and refreshes only the second tag row.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.garnetro.R;
import cn.v6.garnetro.event.CoverVideoEvent;
import cn.v6.garnetro.manager.HotFragmentVideoPlayerManager;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.ui.view.PosterTagsView;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.PosterTagItem;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.listener.FilterClickListener;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.widgets.phone.UpRoundImageView;

import com.recyclerview.base.PartItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class HotAnchorDelegate implements PartItemViewDelegate<WrapperRoom>, LifecycleObserver {
    
    private View.OnClickListener clickListener;
    //热门播放管理器
    private HotFragmentVideoPlayerManager playerManager;
    /**
     * Kept as a field so onDestroy detaches the same instance attached in the constructor.
     */
    private EventObserver eventObserver;
    /**
     * Last CoverVideoEvent received, replaced on each event.
     */
    private CoverVideoEvent coverEvent;
    
    public HotAnchorDelegate(List<HotTag> tags, LayoutInflater inflater,
                             View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        playerManager = new HotFragmentVideoPlayerManager();
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object event, String id) {
                if (event instanceof CoverVideoEvent) {
                    coverEvent = (CoverVideoEvent) event;
                    if (playerManager == null) return;
                    playerManager.handleEvent(coverEvent);
                }
            }
        };
        // The observer stays attached from construction until onDestroy.
        EventManager.getDefault().attach(eventObserver, CoverVideoEvent.class);
    }
    
    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor_new_tag;
    }
    
    
    public void setTagInfo(List<HotTag> tags) {
    }
    
    
    @Override
    public void onViewHolderCreate(final ViewHolder holder, View itemView) {
        
    }
    
    /**
     * Detaching first means no CoverVideoEvent reaches the manager after stopAll.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventManager.getDefault().detach(eventObserver, CoverVideoEvent.class);
        if (playerManager != null) {
            playerManager.stopAll();
        }
    }
    
    /**
     * Unlike the big-anchor card, convert here does not call this, so playback resumes only on the
     * lifecycle event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void startVisiblePlayer() {
        if (playerManager != null) {
            playerManager.resume();
        }
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stopAllPlayer() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }
    
    @Override
    public void convert(ViewHolder holder, WrapperRoom room, final int position) {
        final LiveItemBean liveItemBean = room.getLiveItem();
        //播放视频
        final CardView player = holder.getView(R.id.cv_player_wrapper);
        IjkVideoView videoView = holder.getView(R.id.video_view);
        // Only the exact string "1" shows the preview; anything else, including null, hides the
        // player card.
        if ("1".equals(liveItemBean.getPosterflv())) {
            player.setVisibility(View.VISIBLE);
            // Runs on each bind so a recycled holder's video view is registered under its new
            // position before the path is fetched.
            playerManager.refreshPlayerHandlerAtPosition(position, videoView);
            //验证视频数据是否存在
            if (playerManager != null && liveItemBean.getFlvtitle() != null && liveItemBean.getUid() != null) {
                //加载视频
                playerManager.fetchVideoPathByIndex(position, liveItemBean.getFlvtitle(),
                        liveItemBean.getUid());
            }
        } else {
            player.setVisibility(View.GONE);
        }
        
        //边框
        UpRoundImageView border = holder.getView(R.id.border);
        String postborder = liveItemBean.getPostborder();
        // Both branches set an image, so a recycled holder always replaces the previous anchor's
        // frame.
        if (!TextUtils.isEmpty(postborder)) {
            border.setImageURI(postborder);
        } else {
            border.setImageURI("");
        }
        
        // Cover falls back from gif to poster to plain picture; see getCoverUri.
        Uri uri = getCoverUri(liveItemBean);
        //封面图
        UpRoundImageView coveriv = holder.getView(R.id.roundV6ImageView);
        // The Uri tag lets a rebind of the same item skip reloading; setGifURI is used because the
        // cover may be an animated gif.
        if (!uri.equals(coveriv.getTag())) {
            coveriv.setGifURI(uri);
            coveriv.setTag(uri);
        }
        
        View view = holder.getConvertView();
        view.setTag(liveItemBean);
        //设置防抖动过滤的点击事件
        view.setOnClickListener(new FilterClickListener(clickListener));
        //主播名称
        holder.setText(R.id.alias, liveItemBean.getUsername());
        //观看人数
        holder.setText(R.id.count, SmallVideoUtils.convertNum(CharacterUtils
                .convertToInt(liveItemBean.getCount())));
        // A null or empty live title hides the title view, so a recycled holder shows no stale
        // title.
        String livetitle = liveItemBean.getLivetitle();
        if (TextUtils.isEmpty(livetitle)) {
            holder.setVisible(R.id.liveTitle, false);
        } else {
            holder.setVisible(R.id.liveTitle, true);
            holder.setText(R.id.liveTitle, livetitle);
        }
        
        ImageView eventImageView = holder.getView(R.id.eventImage);
        TextView cityTV = holder.getView(R.id.city);
        // Both views are reset to hidden first; the chain below then picks at most one thing to
        // show, in priority order: province, then link-mic icon, then the recording label. For
        // example, an anchor with a province and islinkmac "1" shows only the province; with none
        // set, both stay hidden.
        eventImageView.setVisibility(View.GONE);
        cityTV.setVisibility(View.GONE);
        String provinceName = liveItemBean.getProvinceName();
        if (!TextUtils.isEmpty(provinceName)) { //地区
            cityTV.setVisibility(View.VISIBLE);
            cityTV.setText(provinceName);
        } else if ("1".equals(liveItemBean.getIslinkmac())) {
            eventImageView.setVisibility(View.VISIBLE);
            eventImageView.setImageResource(R.drawable.icon_con_mic);
        } else if ("1".equals(liveItemBean.getIsvideo())) {
            cityTV.setVisibility(View.VISIBLE);
            cityTV.setText("录像");
        }
        
        // Each of the three rows is shown only when its list is non-null and non-empty, and hidden
        // otherwise.
        if (liveItemBean.getPosLableAry() != null) {
            
            PosterTagsView recTagName1 = holder.getView(R.id.recTagName);
            PosterTagItem posTags = liveItemBean.getPosLableAry();
            if (posTags.getPos_1() != null && posTags.getPos_1().size() != 0) {
                recTagName1.setVisibility(View.VISIBLE);
                recTagName1.setData(posTags.getPos_1());
            } else {
                recTagName1.setVisibility(View.GONE);
            }
            
            PosterTagsView recTagName2 = holder.getView(R.id.recTagName2);
            if (posTags.getPos_2() != null && posTags.getPos_2().size() != 0) {
                recTagName2.setVisibility(View.VISIBLE);
                recTagName2.setData(posTags.getPos_2());
            } else {
                recTagName2.setVisibility(View.GONE);
            }
            
            PosterTagsView tagLayout = holder.getView(R.id.tagLayout);
            if (posTags.getPos_3() != null && posTags.getPos_3().size() != 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setData(posTags.getPos_3());
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
        
        //采集数据
        if (StatiscProxy.checkHomePageOrWonAnRec(liveItemBean.getModule())) {
            // Reports the anchor only for accepted modules, and again on every rebind.
            StatiscProxy.collectAnchorUid("", liveItemBean.getUid(), liveItemBean.getRecid(),
                    liveItemBean.getModule(), StatisticValue.getInstance().getCurrentPage(), liveItemBean.getRecSrc());
        }
        
    }
    
    
    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 140;
    }
    
    /**
     * Payload refresh redraws only the second tag row; a null label array leaves it untouched.
     */
    @Override
    public void itemUpdate(ViewHolder holder, WrapperRoom room, int position, List<Object> payloads) {
        final LiveItemBean liveItem = room.getLiveItem();
        if (liveItem.getPosLableAry() != null) {
            PosterTagsView recTagName2 = holder.getView(R.id.recTagName2);
            if (liveItem.getPosLableAry().getPos_2() != null && liveItem.getPosLableAry().getPos_2().size() != 0) {
                recTagName2.setVisibility(View.VISIBLE);
                recTagName2.setData(liveItem.getPosLableAry().getPos_2());
            } else {
                recTagName2.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Takes the first non-empty of gif, poster and picture; the "" fallback avoids passing null to
     * Uri.parse, which throws, and gives convert a non-null Uri to compare.
     */
    private Uri getCoverUri(LiveItemBean room) {
        String uriString = room.getGifpic();
        if (TextUtils.isEmpty(uriString)) {
            uriString = room.getPospic();
        }
        if (TextUtils.isEmpty(uriString)) {
            uriString = room.getPic();
        }
        if (TextUtils.isEmpty(uriString)) {
            uriString = "";
        }
        return Uri.parse(uriString);
    }

}
