/*
 * Binds hall list rows of type 140 to a live room card: cover image, border, name, viewer count,
 * title, an event icon or place text, a recommendation label, up to two tag images, and a video
 * preview for rooms whose poster video flag is "1". One HotFragmentVideoPlayerManager is shared by
 * every row bound through this delegate. convert hands it each row's position and video view, and
 * the constructor's event observer forwards each CoverVideoEvent to it. The owner must register
 * the delegate as a lifecycle observer so pause, resume and destroy reach the player manager and
 * the event subscription is detached.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.garnetro.R;
import cn.v6.garnetro.event.CoverVideoEvent;
import cn.v6.garnetro.manager.HotFragmentVideoPlayerManager;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.PicMulti;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.listener.FilterClickListener;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.widgets.phone.UpRoundImageView;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class AnchorDelegate implements ItemViewDelegate<WrapperRoom>, LifecycleObserver {
    /**
     * 主播点击监听
     */
    private View.OnClickListener clickListener;
    /**
     * Shared by all rows bound here; it receives each row's position and video view, so it must
     * outlive single bindings and is stopped in onDestroy.
     */
    private HotFragmentVideoPlayerManager playerManager;
    /**
     * Tag definitions looked up by id when building the tag icons; null hides the tag row.
     */
    private List<HotTag> tagList;
    private LayoutInflater inflater;
    private EventObserver eventObserver;
    /**
     * Holds the last CoverVideoEvent received; the manager is handed the event directly, so this
     * field is only written.
     */
    private CoverVideoEvent coverVideoEvent;

    public AnchorDelegate(List<HotTag> tagInfo, LayoutInflater inflater, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.tagList = tagInfo;
        this.inflater = inflater;
        playerManager = new HotFragmentVideoPlayerManager();
        // Created once per delegate and attached to the global EventManager straight away, so
        // events can arrive before any row is bound; anything other than a CoverVideoEvent is
        // ignored.
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object arg, String action) {
                if (arg instanceof CoverVideoEvent) {
                    coverVideoEvent = (CoverVideoEvent) arg;
                    if (playerManager != null) {
                        playerManager.handleEvent(coverVideoEvent);
                    }
                }
            }
        };
        EventManager.getDefault().attach(eventObserver, CoverVideoEvent.class);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor_new;
    }

    /**
     * Detaching here balances the attach in the constructor; without it the EventManager keeps a
     * reference to this delegate after the screen is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventManager.getDefault().detach(eventObserver, CoverVideoEvent.class);
        if (playerManager != null) {
            playerManager.stopAll();
        }
    }

    /**
     * Takes effect on the next bind; rows already on screen keep their old tag images until
     * rebound.
     */
    public void setTagInfo(List<HotTag> tagInfo) {
        this.tagList = tagInfo;
    }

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

    /**
     * Runs for every bind, including reused holders, so each view whose state varies is set on
     * both branches.
     */
    @Override
    public void convert(ViewHolder holder, WrapperRoom room, int position) {
        LiveItemBean liveItemBean = room.getLiveItem();
        IjkVideoView videoView = holder.getView(R.id.video_view);
        // Only rows with the video flag show the player; the others hide it so a reused holder
        // does not keep a video view from an earlier room.
        if ("1".equals(liveItemBean.getPosterflv())) {//视频开启的房间
            videoView.setVisibility(View.VISIBLE);
            // Ties this adapter position to the current video view before the video path is
            // fetched for that same position.
            playerManager.refreshPlayerHandlerAtPosition(position, videoView);
            if (playerManager != null && liveItemBean.getFlvtitle() != null && liveItemBean.getUid() != null) {
                playerManager.fetchVideoPathByIndex(position, liveItemBean.getFlvtitle(), liveItemBean.getUid());
            }
        } else {
            videoView.setVisibility(View.GONE);
        }

        //边框设置
        UpRoundImageView roundImageView = holder.getView(R.id.border);
        String postborder = liveItemBean.getPostborder();
        // An empty URI is set when there is no border, which clears any border left from the
        // previous room this holder showed.
        if (!TextUtils.isEmpty(postborder)) {
            roundImageView.setImageURI(postborder);
        } else {
            roundImageView.setImageURI("");
        }
        //设置头像
        Uri uri = buildCoverUri(liveItemBean);
        UpRoundImageView v6ImageView = holder.getView(R.id.roundV6ImageView);
        // The URI is kept as the view's tag, so rebinding the same room skips reloading the image;
        // a different room's URI does not equal the tag and triggers a load.
        if (!uri.equals(v6ImageView.getTag())) {
            v6ImageView.setGifURI(uri);
            v6ImageView.setTag(uri);
        }

        View holderConvertView = holder.getConvertView();
        holderConvertView.setTag(liveItemBean);
        // The room bean is the convert view's tag so the shared click listener can tell which room
        // was tapped.
        holderConvertView.setOnClickListener(new FilterClickListener(clickListener));
        /*
         * name
         * */
        holder.setText(R.id.alias, liveItemBean.getUsername());
        /*
         * 人数
         * */
        holder.setText(R.id.count, SmallVideoUtils.convertNum(CharacterUtils.convertToInt(liveItemBean.getCount())));
        /*
         * 直播标题
         * */
        String livetitle = liveItemBean.getLivetitle();
        if (TextUtils.isEmpty(livetitle)) {
            holder.setVisible(R.id.liveTitle, false);
        } else {
            holder.setVisible(R.id.liveTitle, true);
            holder.setText(R.id.liveTitle, livetitle);
        }
        /*
         * 热舞、连麦和省份
         * */
        ImageView eventImage = holder.getView(R.id.eventImage);
        TextView city = holder.getView(R.id.city);
        // Both views are hidden first, then at most one is shown: hot dance wins, then province
        // name, then the link-mic icon, then the recorded text. For example, no hot dance, an
        // empty province, islinkmac "0" and isvideo "1" shows the city view with the recorded
        // text.
        eventImage.setVisibility(View.GONE);
        city.setVisibility(View.GONE);
        if ("1".equals(liveItemBean.getIsHotDance())) {//热舞，优先级最高
            eventImage.setVisibility(View.VISIBLE);
            eventImage.setImageResource(R.drawable.icon_hot_dance);
        } else {//显示地点
            String provinceName = liveItemBean.getProvinceName();
            if (!TextUtils.isEmpty(provinceName)) {
                city.setVisibility(View.VISIBLE);
                city.setText(provinceName);
            } else {
                if ("1".equals(liveItemBean.getIslinkmac())) {//显示连+标签
                    eventImage.setVisibility(View.VISIBLE);
                    eventImage.setImageResource(R.drawable.icon_con_mic);
                } else if ("1".equals(liveItemBean.getIsvideo())){//录播没有地点显示录播字样
                    city.setVisibility(View.VISIBLE);
                    city.setText("录像");
                }
            }
        }
        /*
         * 推荐标签
         * */
        String recTagName = liveItemBean.getRecTagName();
        if (TextUtils.isEmpty(recTagName)) {
            holder.setVisible(R.id.recTagName, false);
        } else {
            holder.setVisible(R.id.recTagName, true);
            holder.setText(R.id.recTagName, recTagName);
        }
        /*
         * tags
         * */
        LinearLayout tagLayout = holder.getView(R.id.tagLayout);
        // Clearing first is needed because holders are reused; without it tag images from earlier
        // rooms would pile up.
        tagLayout.removeAllViews();
        bindTagLayout(tagLayout, liveItemBean);
        /*
         * 统计
         * */
        String module = liveItemBean.getModule();
        // Runs on every bind of a matching row, so scrolling a row back into view reports it
        // again.
        if (StatiscProxy.checkHomePageOrWonAnRec(module)) {
            StatiscProxy.collectAnchorUid("", liveItemBean.getUid(), liveItemBean.getRecid(), liveItemBean.getModule(), StatisticValue.getInstance().getCurrentPage(), liveItemBean.getRecSrc());
        }
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        // Type 140 selects this delegate; AnchorRadioDelegate uses the same layout for type 141.
        return item.getType() == 140;
    }

    /**
     * Hidden when the bean, its tag ids or the tag list is missing; otherwise the layout is made
     * visible even if no id finds a matching HotTag.
     */
    private void bindTagLayout(LinearLayout tagLayout, LiveItemBean liveItemBean) {
        if (liveItemBean == null || liveItemBean.tagids == null || liveItemBean.tagids.length == 0 || tagList == null) {
            tagLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < liveItemBean.tagids.length; i++) {
                // The limit counts array slots, not shown images: with tagids ["", "5", "7"] only
                // "5" is tried, because slot 0 is empty and slot 2 is past the limit.
                if (i >= 2) {// 只显示最前面的两个
                    break;
                }
                String id = liveItemBean.tagids[i];
                if (!TextUtils.isEmpty(id)) {
                    // A tag view is inflated for each non-empty id but is only added to the
                    // container when addTagView finds a usable picture.
                    V6ImageView imageView = inflater.inflate(R.layout.hall_anchor_tag, tagLayout, false).findViewById(R.id.draweeView);
                    this.addTagView(tagLayout, tagList, id, imageView);
                }
            }
            tagLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the image for the first HotTag whose id matches and has both a 2x image URL and a 2x
     * width; entries lacking either are skipped and the search goes on.
     */
    private void addTagView(LinearLayout container, List<HotTag> tagList, String id, V6ImageView imageView) {
        if (tagList == null)
            return;
        for (HotTag item : tagList) {
            if (item == null || !item.getId().equals(id))
                continue;
            PicMulti viewLargePic = item.getViewPicSmall();
            if (viewLargePic == null)
                continue;
            String viewPic2x = viewLargePic.getImg2x();
            String viewPicw2x = viewLargePic.getImg2xw();
            if (TextUtils.isEmpty(viewPic2x) || TextUtils.isEmpty(viewPicw2x)) {
                continue;
            }
            imageView.setImageURI(viewPic2x);
            // The 2x width is halved to a base size and scaled by screen density: width "60" at
            // density 3.0 gives 60 / 2 * 3 = 90, rounded by adding 0.5 before the int cast.
            float width = Integer.parseInt(viewPicw2x) / 2.0f * DensityUtil.getScreenDensity();
            imageView.getLayoutParams().width = (int) (width + 0.5f);
            container.addView(imageView);
            return;
        }
    }

    /**
     * Takes the first non-empty of gifpic, pospic and pic; if all are empty an empty string is
     * parsed, so the result is never null and can be compared with the view tag.
     */
    private Uri buildCoverUri(LiveItemBean liveItemBean) {
        String coverUrlStr = liveItemBean.getGifpic();
        if (TextUtils.isEmpty(coverUrlStr)) {// 第一优先级
            coverUrlStr = liveItemBean.getPospic();
        }
        if (TextUtils.isEmpty(coverUrlStr)) {// 第二优先级
            coverUrlStr = liveItemBean.getPic();
        }
        if (TextUtils.isEmpty(coverUrlStr)) {// 保证cover uri不为空
            coverUrlStr = "";
        }
        return Uri.parse(coverUrlStr);
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
