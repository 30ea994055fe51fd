/*
 * Binds the large anchor card in the hall list from a WrapperRoom's big-screen LiveItemBean: a
 * cover image, the anchor name, the viewer count and, when the poster flag is "1", an inline video
 * preview. One HotFragmentVideoPlayerManager per delegate serves every position it binds. convert
 * registers each position's IjkVideoView with that manager and asks it to fetch the video path,
 * while CoverVideoEvent broadcasts from EventManager go to the same manager. As a
 * LifecycleObserver it resumes playback on ON_RESUME, pauses on ON_PAUSE, and on ON_DESTROY
 * detaches its observer and stops all players; these run only once it is added to a Lifecycle.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.garnetro.R;
import cn.v6.garnetro.event.CoverVideoEvent;
import cn.v6.garnetro.manager.HotFragmentVideoPlayerManager;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.ui.view.PosterTagsView;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.listener.FilterClickListener;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.recyclerview.base.PartItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class BigAnchorDelegate implements PartItemViewDelegate<WrapperRoom>, LifecycleObserver {

    private View.OnClickListener clickListener;
    //热门播放管理器
    private HotFragmentVideoPlayerManager playerManager;
    /**
     * Kept as a field so onDestroy can detach the same instance the constructor attached.
     */
    private EventObserver eventObserver;
    /**
     * Last CoverVideoEvent the observer received, replaced on each new event.
     */
    private CoverVideoEvent coverEvent;

    public BigAnchorDelegate(View.OnClickListener clickListener) {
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
        // Events reach this delegate from construction on; the observer is detached only in
        // onDestroy.
        EventManager.getDefault().attach(eventObserver, CoverVideoEvent.class);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor_big;
    }

    /**
     * No per-holder setup; all binding happens in convert.
     */
    @Override
    public void onViewHolderCreate(final ViewHolder holder, View itemView) {

    }

    /**
     * Detaches before stopping players, so no CoverVideoEvent can reach the manager after it has
     * been stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventManager.getDefault().detach(eventObserver, CoverVideoEvent.class);
        if (playerManager != null) {
            playerManager.stopAll();
        }
    }

    /**
     * Also called at the end of every convert, so binding any item resumes the manager even
     * without a lifecycle event.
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
        final LiveItemBean bigScreen = room.getBigScreen();
        //播放视频
        final CardView player = holder.getView(R.id.cv_player_wrapper);
        IjkVideoView videoView = holder.getView(R.id.video_view);
        // Only the exact string "1" turns the preview on; null or any other value hides the player
        // card.
        if ("1".equals(bigScreen.getPosterflv())) {
            player.setVisibility(View.VISIBLE);
            // Runs on every bind because recycled holders move between positions, so this holder's
            // video view is registered under its current position before the fetch below.
            playerManager.refreshPlayerHandlerAtPosition(position, videoView);
            //验证视频数据是否存在
            if (playerManager != null && bigScreen.getFlvtitle() != null && bigScreen.getUid() != null) {
                //加载视频
                playerManager.fetchVideoPathByIndex(position, bigScreen.getFlvtitle(), bigScreen.getUid());
            }
        } else {
            player.setVisibility(View.GONE);
        }

        // The cover falls back from gif to poster to plain picture; see getCoverUri.
        Uri uri = getCoverUri(bigScreen);
        //封面图
        V6ImageView coveriv = holder.getView(R.id.roundV6ImageView);
        // The Uri is kept as the view's tag, so rebinding the same item skips building a
        // controller and reloading the image. A different Uri, e.g. after the holder is recycled,
        // replaces it, and setOldController lets Fresco reuse the view's existing controller.
        if (!uri.equals(coveriv.getTag())) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()// 创建DraweeController
                    .setUri(uri)// 设置要加载的图片
                    .setAutoPlayAnimations(true)
                    .setOldController(coveriv.getController()) // 设置原有的控制器
                    .build();
            coveriv.setController(controller);
            coveriv.setTag(uri);
        }

        View view = holder.getConvertView();
        // The bean is the tag so the shared click listener can tell from the clicked view which
        // room was tapped.
        view.setTag(bigScreen);
        //设置防抖动过滤的点击事件
        view.setOnClickListener(new FilterClickListener(clickListener));
        //主播名称
        holder.setText(R.id.alias, bigScreen.getUsername());
        //观看人数
        holder.setText(R.id.count, SmallVideoUtils.convertNum(CharacterUtils.convertToInt(bigScreen.getCount())));
        //采集数据
        if (StatiscProxy.checkHomePageOrWonAnRec(bigScreen.getModule())) {
            // Reports the anchor only for modules StatiscProxy accepts; this runs on every bind,
            // so a card scrolled back into view is reported again.
            StatiscProxy.collectAnchorUid("", bigScreen.getUid(), bigScreen.getRecid(),
                    bigScreen.getModule(), StatisticValue.getInstance().getCurrentPage(), bigScreen.getRecSrc());
        }
        startVisiblePlayer();
    }







    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 143;
    }


    /**
     * Payload refresh redraws only the second poster tag row, shown when its list is non-empty and
     * hidden otherwise; a null label array leaves the row untouched.
     */
    @Override
    public void itemUpdate(ViewHolder holder, WrapperRoom room, int position, List<Object> payloads) {
        final LiveItemBean bigScreen = room.getBigScreen();
        if(bigScreen.getPosLableAry() != null) {
            PosterTagsView recTagName2 = holder.getView(R.id.recTagName2);
            if (bigScreen.getPosLableAry().getPos_2() != null && bigScreen.getPosLableAry().getPos_2().size() != 0) {
                recTagName2.setVisibility(View.VISIBLE);
                recTagName2.setData(bigScreen.getPosLableAry().getPos_2());
            } else {
                recTagName2.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Takes the first non-empty of gif, poster and picture URLs. If all three are null or empty,
     * it falls back to "" because Uri.parse throws on null, and the non-null result keeps
     * uri.equals in convert working.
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
