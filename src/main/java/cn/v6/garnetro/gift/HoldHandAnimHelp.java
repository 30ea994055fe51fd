/*
 * Plays a one-shot SVGA animation of two paired users and queues further requests until the
 * current one finishes. showHoldHandAnim adds each list of beats to a FIFO queue. playNext takes
 * the oldest entry and downloads both avatars in parallel, falling back to a bundled default
 * picture when a URL is empty or a download fails. It then parses the SVGA template, fills its
 * layers with the avatars, names and decorations, and starts playback. The view's onFinished
 * callback clears busy and pulls the next entry. onPause cancels the download, stops playback and
 * empties the queue, and requests are ignored until onResume.
 */
package cn.v6.garnetro.gift;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.request.api.HoldHandApi;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import okhttp3.ResponseBody;

/**
 * 电台牵手 SVGA 动画管理。
 *
 * <p>动画数据按顺序排队，当前动画结束后播放下一条；播放前先下载两位用户的头像，
 * 下载失败时使用默认头像。</p>
 */
public class HoldHandAnimHelp {

    public static final String TAG = "HoldHandAnimHelp";
    /** 动态 SVGA 模板资源路径。 */
    public static final String HOLD_HAND_SVGA = "svga/hold/online_pair.svga";

    private final Resources resources = ContextHolder.getContext().getResources();
    /**
     * Used as both width and height when scaling downloaded avatars in toCircleAvatar.
     */
    private final int avatarSize = DensityUtil.getResourcesDimension(R.dimen.radio_hald_hold_anim_user_hend);
    /**
     * Each entry is one animation request, and only its first two beats are read.
     */
    private final Queue<List<RadioHeartbeatBean>> pendingQueue = new LinkedList<>();

    private SVGAImageView animView;
    private SVGAParser svgaParser;
    /**
     * While true, showHoldHandAnim drops requests and playNext starts nothing. playWithAvatars and
     * the parse callback also stop work that was already in flight.
     */
    private boolean paused;
    /**
     * Covers the span from the start of the avatar download to playback, when isAnimating is still
     * false. Without it a second request could start a parallel download.
     */
    private boolean busy;
    /**
     * Holds the current download subscription so stopAnim can cancel it.
     */
    private Disposable disposable;

    /**
     * 创建电台牵手动画管理类。
     *
     * @param animView SVGA 播放显示容器。
     */
    public HoldHandAnimHelp(SVGAImageView animView) {
        bindView(animView);
    }

    public void onPause() {
        stopAnim();
    }

    public void onResume() {
        // Only clears the flag. The queue was emptied on pause, so nothing plays until the next
        // showHoldHandAnim.
        paused = false;
    }

    /**
     * 触发电台牵手动画入队。
     *
     * @param beats 动画数据，至少包含两个 heartbeat 对象。
     */
    public void showHoldHandAnim(List<RadioHeartbeatBean> beats) {
        if (paused || animView == null) {
            return;
        }
        if (isBusy()) {
            pendingQueue.offer(beats);
            return;
        }
        // The entry is added before playNext polls, so the oldest queued entry always plays first.
        pendingQueue.offer(beats);
        playNext();
    }

    private void playNext() {
        if (paused || isBusy()) {
            return;
        }
        List<RadioHeartbeatBean> beats = pendingQueue.poll();
        // A null entry or one with fewer than two beats is dropped without starting anything.
        if (beats != null && beats.size() >= 2) {
            loadAvatarsAndPlay(beats);
        }
    }

    private void stopAnim() {
        paused = true;
        // Clearing busy matters because onFinished may never fire for a load that was cancelled.
        busy = false;
        if (disposable != null) {
            disposable.dispose();
        }
        if (animView != null) {
            animView.stopAnimation(true);
        }
        pendingQueue.clear();
    }

    private void playDefaultAvatars(List<RadioHeartbeatBean> beats) {
        Bitmap defaultAvatar =
                BitmapFactory.decodeResource(resources, R.drawable.hold_hand_user_default);
        playWithAvatars(new Bitmap[]{defaultAvatar, defaultAvatar}, beats);
    }

    private void bindView(SVGAImageView animView) {
        this.animView = animView;
        // A single loop makes onFinished fire after one play, and that is what drains the queue.
        this.animView.setLoops(1);
        this.animView.setClearsAfterStop(true);
        this.animView.setCallback(new SVGACallback() {
            @Override public void onPause() {}

            @Override public void onFinished() {
                busy = false;
                playNext();
            }

            @Override public void onRepeat() {}

            @Override public void onStep(int frame, double percentage) {}
        });
    }

    private SVGADynamicEntity buildDynamicEntity(Bitmap userHead1, String userName1,
                                                 Bitmap userHead2, String userName2)
            throws IOException {
        // Every key must match a layer name in the SVGA template, or that image or text is not
        // drawn.
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

        TextPaint textPaint1 = new TextPaint();
        textPaint1.setColor(Color.WHITE);
        textPaint1.setTextSize(DensityUtil.dip2px(11));
        // Each name goes through StringFormatUtil.subStringContent with a limit of 8 and is drawn
        // in white 11dp text.
        dynamicEntity.setDynamicText(StringFormatUtil.subStringContent(8, userName1), textPaint1,
                "username1");
        // The name's background image is set under the same key as the name text.
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.username),
                "username1");
        dynamicEntity.setDynamicImage(userHead1, "user1");

        TextPaint textPaint2 = new TextPaint();
        textPaint2.setColor(Color.WHITE);
        textPaint2.setTextSize(DensityUtil.dip2px(11));
        dynamicEntity.setDynamicText(StringFormatUtil.subStringContent(8, userName2), textPaint2,
                "username2");
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.username),
                "username2");
        dynamicEntity.setDynamicImage(userHead2, "user2");

        // The remaining layers are fixed decorations decoded from drawables on each play.
        dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.text),
                "text");
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.textlight),
                "textlight");
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.wingleft),
                "wingleft");
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.wingright),
                "wingright");
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.biglove),
                "biglove");
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.smalllove),
                "smalllove");
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.headstrokes1),
                "Headstrokes1");
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.headstrokes2),
                "Headstrokes2");
        dynamicEntity.setDynamicImage(
                BitmapFactory.decodeResource(resources, R.drawable.starlight),
                "Starlight");

        return dynamicEntity;
    }

    /**
     * 正在加载头像或正在播放动画时返回 true。
     */
    private boolean isBusy() { return busy || animView.isAnimating(); }

    private void loadAvatarsAndPlay(List<RadioHeartbeatBean> beats) {
        // Set before any async work so that requests arriving meanwhile are queued.
        busy = true;
        String url1 = beats.get(0).getPicuser();
        String url2 = beats.get(1).getPicuser();

        // If either URL is empty, no download is made and both slots get the default avatar.
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            playDefaultAvatars(beats);
            return;
        }

        Observable<ResponseBody> avatar1Obs = RetrofitUtils
                .getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(HoldHandApi.class)
                .downloadPicFromNet(url1);

        Observable<ResponseBody> avatar2Obs = RetrofitUtils
                .getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(HoldHandApi.class)
                .downloadPicFromNet(url2);

        // zip emits only when both downloads have answered. A failure in either request goes to
        // onError and falls back to the default avatars.
        Observable.zip(avatar1Obs, avatar2Obs, new BiFunction<ResponseBody, ResponseBody, Bitmap[]>() {
                    @Override
                    public Bitmap[] apply(ResponseBody body1, ResponseBody body2) throws Exception {
                        Bitmap[] result = new Bitmap[2];
                        try {
                            Bitmap avatar1 = toCircleAvatar(BitmapFactory.decodeStream(body1.byteStream()));
                            Bitmap avatar2 = toCircleAvatar(BitmapFactory.decodeStream(body2.byteStream()));
                            result[0] = avatar1;
                            result[1] = avatar2;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .compose(RxSchedulersUtil.<Bitmap[]>rxSchedulerHelperMain())
                .subscribe(new Observer<Bitmap[]>() {
                    // Saved so that stopAnim can dispose the pending download.
                    @Override public void onSubscribe(Disposable d) { disposable = d; }

                    @Override
                    public void onNext(Bitmap[] avatars) {
                        playWithAvatars(avatars, beats);
                    }

                    @Override
                    public void onError(Throwable e) {
                        playDefaultAvatars(beats);
                    }

                    @Override public void onComplete() {}
                });
    }

    private void playWithAvatars(Bitmap[] avatars, List<RadioHeartbeatBean> beats) {
        // Reached after async work, so a pause in the meantime ends it here, clearing busy without
        // playing.
        if (paused || avatars == null || avatars.length < 2) {
            busy = false;
            return;
        }
        String name1 = beats.get(0).getAlias();
        String name2 = beats.get(1).getAlias();
        // A pair with a missing alias is skipped, and the queue moves on to the next entry.
        if (TextUtils.isEmpty(name1) || TextUtils.isEmpty(name2)) {
            busy = false;
            playNext();
            return;
        }
        playSvga(avatars[0], name1, avatars[1], name2);
    }

    private Bitmap toCircleAvatar(Bitmap bitmap) {
        // The bitmap is scaled to an avatarSize square first and then cropped to a circle.
        return BitmapUtils.getSmallCircleBitmap(
                BitmapUtils.resizeBitmap(bitmap, avatarSize, avatarSize));
    }

    private void playSvga(final Bitmap avatar1, final String name1,
                          final Bitmap avatar2, final String name2) {
        if (avatar1 == null || avatar2 == null) {
            busy = false;
            playNext();
            return;
        }
        // The parser is created on first use and reused for later plays.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(ContextHolder.getContext());
        }
        try {
            svgaParser.parse(HOLD_HAND_SVGA, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    try {
                        SVGADynamicEntity dynamicEntity = buildDynamicEntity(avatar1, name1,
                                avatar2, name2);
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        // Parsing is asynchronous, so paused is checked again before the view is
                        // touched.
                        if (animView != null && !paused) {
                            animView.setImageDrawable(drawable);
                            animView.startAnimation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                    // Clearing busy lets the next showHoldHandAnim start a new play.
                    busy = false;
                }
            });
        } catch (Exception e) {
            busy = false;
            e.printStackTrace();
        }
    }
}
