/*
 * A base view for the info area around a playing small video. Subclasses build the views and
 * render state through the abstract hooks. startGettingPageInfo records the current vid and asks
 * the presenter for page info, and the presenter callback accepts only info for that vid. When it
 * matches, the view stores the info, requests share content, logs a page view and restarts the
 * watch-duration timer. onResume, onPause and onDestroy drive that timer. Statistics steps are
 * skipped while StatisticValue reports the live-room page as showing.
 */
package cn.v6.smallvideo.widget.videoinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.v6.garnetro.share.request.ShareContentRequest;
import cn.v6.garnetro.smallvideo.event.DeleteSmallVideoEvent;
import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.RxDurationStatistic;
import cn.v6.smallvideo.SmallVideoPresenter;
import cn.v6.smallvideo.bean.AddCommentResultBean;
import cn.v6.smallvideo.bean.CommentListResultBean;
import cn.v6.smallvideo.bean.CommentNumBean;
import cn.v6.smallvideo.bean.PlayVideoPageBean;
import cn.v6.smallvideo.bean.PraiseBean;
import cn.v6.smallvideo.bean.VideoUrl;
import cn.v6.smallvideo.widget.ShareDialog;

/**
 * 视频信息 容器
 *
 */
public abstract class BaseVideoInfoView extends RelativeLayout {

    /**
     * These are sent as the page and type arguments of the share-content request, and stype_live
     * also goes into the duration timer.
     */
    public static final String spage_small_video = "4";
    public static final String stype_live = "1";

    protected Context mContext;
    protected String mCurrentVid;
    /**
     * Latest page info for mCurrentVid, which clickZan passes to the presenter.
     */
    protected PlayVideoPageBean mVideoPageInfo;
    /**
     * Filled by the share-content request; null after an error or before any reply.
     */
    protected ShareContentsBean mShareBean;
    protected SmallVideoBean mCurrentSmallVideoBean;
    protected SmallVideoPresenter mVideoPresenter;
    protected RxDurationStatistic rxDurationStatistic;
    protected SmallVideoType mSmallVideoType;
    /**
     * Not created here. Activity results reach it only once a subclass assigns it.
     */
    protected ShareDialog mShareDialog;

    private ShareContentRequest shareContentRequest;
    /**
     * vid of the last page view logged, used to detect a slide to a different video.
     */
    private String lastPageId;

    public BaseVideoInfoView(Context context, SmallVideoType smallVideoType) {
        this(context, null, smallVideoType);

    }

    protected abstract void initViews();

    /**
     * initViews runs inside this constructor, before a subclass's own field initializers run, so
     * subclass fields set at declaration are not yet assigned there.
     */
    public BaseVideoInfoView(Context context, AttributeSet attrs, SmallVideoType smallVideoType) {
        super(context, attrs);
        mContext = context;
        mCurrentVid = null;
        mSmallVideoType = smallVideoType;
        initViews();
        initPresenter();
        initShareRequest();
    }

    private void initShareRequest() {
        shareContentRequest = new ShareContentRequest();
        // Both error paths clear mShareBean so content from an earlier video is not kept.
        shareContentRequest.setShareContentCallBack(new ObserverCancelableImpl<ShareContentsBean>(new RetrofitCallBack<ShareContentsBean>() {
            @Override
            public void onSucceed(ShareContentsBean result) {
                mShareBean = result;
            }

            @Override
            public void error(Throwable e) {
                mShareBean = null;
            }

            @Override
            public void handleErrorInfo(String errType, String errMsg) {
                mShareBean = null;
            }
        }));
    }

    protected void closePlayActivity() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    private void initPresenter() {
        mVideoPresenter = new SmallVideoPresenter(mContext, new SmallVideoPresenter.Callback() {
            @Override
            public void showPraiseAnim() {
                // do nothing
            }

            @Override
            public void updateState(int state) {
                BaseVideoInfoView.this.updateVideoState(state);
            }

            @Override
            public void updateZanStatus(boolean isZanAdd) {
                BaseVideoInfoView.this.updateVideoZanStatus(isZanAdd);
            }

            @Override
            public void updateZanNum(PraiseBean praiseBean) {
                BaseVideoInfoView.this.updateVideoZanNum(praiseBean);
            }

            @Override
            public void updateCommentList(CommentListResultBean commentListResult) {
                BaseVideoInfoView.this.updateVideoCommentList(commentListResult);
            }

            @Override
            public void updateCommentNum(CommentNumBean addedCommentBean) {
                BaseVideoInfoView.this.updateVideoCommentNum(addedCommentBean);
            }

            @Override
            public void updateAddedComment(AddCommentResultBean addCommentResultBean) {
                BaseVideoInfoView.this.updateVideoAddedComment(addCommentResultBean);
            }

            @Override
            public void updateDeleteComment(String vid) {
                BaseVideoInfoView.this.updateVideoDeleteComment(vid);
            }

            @Override
            public void updateVideoPlayUrl(VideoUrl videoUrl) {
                // do nothing
            }

            @Override
            public void updateVideoInfo(PlayVideoPageBean playVideoPageBean) {
                // Drops replies for any vid other than the current one. For example, if the user
                // slides from A to B, a late reply for A is ignored.
                if (playVideoPageBean != null && mCurrentVid.equals(playVideoPageBean.getVid())) {
                    mVideoPageInfo = playVideoPageBean;
                    BaseVideoInfoView.this.updateVideoPageInfo(playVideoPageBean);
                    shareContentRequest.getShareContent(stype_live, spage_small_video, mVideoPageInfo.getUid(),
                            mVideoPageInfo.getVid());
                    trackVideoPage(playVideoPageBean.getVid(), playVideoPageBean.getUid());
                    // Destroying before starting makes the timer count from zero for the new vid.
                    destroyDurationTimer();
                    startDurationTimer(mCurrentVid);
                }
            }

            @Override
            public void delVideoSuccess(String vid) {
                // Only deleting the current video broadcasts DeleteSmallVideoEvent and closes the
                // player activity.
                if (mCurrentVid.equals(vid)) {
                    EventManager.getDefault().nodifyObservers(new DeleteSmallVideoEvent(), null);
                    closePlayActivity();
                }
            }
        });
    }

    private void trackVideoPage(String vid, String uid) {
        if (StatisticValue.getInstance().isShowLiveRoomPage()) {
            return;
        }
        // The first call has a null lastPageId and sets no source. Tracking A and then B records B
        // with module vplay/slide. Repeating B only sends the page view again.
        if (lastPageId != null && !lastPageId.equals(vid)) {   //与上次刷新的id不同
            StatisticValue.getInstance().setFromPageIdForVideo(vid);
            StatisticValue.getInstance().setVideoFromPageModule("vplay", "slide");
        }
        //刷新
        StatiscProxy.setEventTrackOfVideoRoomPvEvent("video", vid, "", uid);
        lastPageId = vid;
    }

    public boolean onBackPressed() {
        return onVideoBackPressed();
    }

    /**
     * 将页面返回结果转交给分享弹窗
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareDialog != null) {
            mShareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 开始获取视频信息
     */
    public void startGettingPageInfo(SmallVideoBean smallVideoBean) {
        // Must run before clickZan and before presenter replies, since both read mCurrentVid.
        mCurrentSmallVideoBean = smallVideoBean;
        mCurrentVid = smallVideoBean.getVid();
        if (null != mVideoPresenter) {
            mVideoPresenter.getVideoPageInfo(smallVideoBean.getVid(), mSmallVideoType);
        }
    }

    public void clickZan() {
        // 防止快速重复点击
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Casts mContext to Activity, so this view must be created with an Activity context.
        if (!UserInfoUtils.isLoginWithTips((Activity) mContext)) {
            return;
        }
        mVideoPresenter.zan(mCurrentVid, mVideoPageInfo);
    }

    public void setProgress(long position) {
        setVideoProgress(position);
    }

    public void setDuration(long duration) {
        setVideoDuration(duration);
    }

    protected abstract void setVideoProgress(long position);

    protected abstract void setVideoDuration(long duration);

    public void stopPlay() {
        onVideoStop();
    }

    protected abstract void onVideoStop();

    public void onResume() {
        onVideoResume();
        // With no current vid yet, startDurationTimer does nothing.
        startDurationTimer(mCurrentVid);
    }

    public void onPause() {
        pauseDurationTimer();
    }

    /**
     * Order: release the presenter, run the subclass hook, drop the context, then destroy the
     * timer.
     */
    public void onDestroy() {
        if (mVideoPresenter != null) {
            mVideoPresenter.destroy();
            mVideoPresenter = null;
        }
        onVideoDestroy();
        mContext = null;

        destroyDurationTimer();
    }

    private void startDurationTimer(String mVid) {
        if (StatisticValue.getInstance().isShowLiveRoomPage()) {
            return;
        }
        if (!TextUtils.isEmpty(mVid)) {
            // Created once on first use and reused for every later vid.
            if (rxDurationStatistic == null) {
                rxDurationStatistic = new RxDurationStatistic("vplay", "video", stype_live);
            }
            rxDurationStatistic.startTimer(mVid, StatisticValue.getInstance().getFromPageIdForVideo(), StatisticValue.getInstance().getVideoFromPageModule());
        }
    }

    //只是暂停不销毁
    private void pauseDurationTimer() {
        if (StatisticValue.getInstance().isShowLiveRoomPage()) {
            return;
        }
        if (rxDurationStatistic != null) {
            rxDurationStatistic.stopTimer();
        }
    }

    private void destroyDurationTimer() {
        if (StatisticValue.getInstance().isShowLiveRoomPage()) {
            return;
        }
        if (rxDurationStatistic != null) {
            rxDurationStatistic.destrotyTimer();
        }
    }

    protected abstract void onVideoResume();

    protected abstract void onVideoDestroy();

    protected abstract boolean onVideoBackPressed();

    /**
     * Called only after updateVideoInfo has matched the vid.
     */
    protected abstract void updateVideoPageInfo(PlayVideoPageBean playVideoPageBean);

    /**
     * These hooks receive presenter callbacks directly, with no vid check.
     */
    protected abstract void updateVideoState(int state);

    protected abstract void updateVideoZanStatus(boolean isZanAdd);

    protected abstract void updateVideoZanNum(PraiseBean praiseBean);

    protected abstract void updateVideoCommentList(CommentListResultBean commentListResult);

    protected abstract void updateVideoCommentNum(CommentNumBean addedCommentBean);

    protected abstract void updateVideoAddedComment(AddCommentResultBean addCommentResultBean);

    protected abstract void updateVideoDeleteComment(String vid);

}
