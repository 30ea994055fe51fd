/*
 * Plays a swipeable full-screen video list that starts at the video whose vid came in the intent
 * and grows page by page. onCreate reads the intent extras, picks the start index, builds a new
 * play view as the whole content, attaches a presenter and feeds in the first list. onNewIntent
 * repeats this with a fresh play view but keeps the existing presenter. When the view asks for
 * more, the load-more listener raises page and asks the presenter for that page, and onSuccess
 * appends the result. Lifecycle, back and activity-result calls are forwarded to the play view.
 */
package cn.v6.smallvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.smallvideo.interfaces.OnLoadMoreListener;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.VideoPlayingEvent;
import cn.v6.garnetro.v6library.interfaces.ISmallVideoView;
import cn.v6.garnetro.v6library.presenter.SmallVideoPresenter;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.smallvideo.widget.AlivcVideoListView;
import cn.v6.smallvideo.widget.AlivcVideoPlayView;

import java.lang.ref.WeakReference;
import java.util.List;

@Route(path = "/smallvideo/video_list_activity")
public class VideoListActivity extends BaseFragmentActivity {

    private SmallVideoPresenter presenter;
    private List<SmallVideoBean> videoList;
    private String vid;
    /**
     * This field is static, so every instance shares it, and it holds whatever the most recent
     * intent read carried.
     */
    private static SmallVideoType videoType;

    protected AlivcVideoPlayView videoPlayView;

    /**
     * Holds the last page requested. It is reset to 1 whenever a new list arrives and raised by
     * one before each load-more request.
     */
    private int page;
    private String trimmedPath;
    private String uid;
    private boolean openComment;
    private boolean playOnResume = true;

    private void initView() {

        // If no entry matches vid, playback starts at index 0. For vids a, b, c and vid b, the
        // loop stops at index 1.
        int initPosition = 0;

        //遍历视频分页数据，找到自动播放的视频
        for (int i = 0; i < videoList.size(); i++) {
            SmallVideoBean data = videoList.get(i);
            if (data.getVid().equals(this.vid)) {
                initPosition = i;
                break;
            }
        }

        createPlayView(initPosition);

        //设置contentView
        setContentView(videoPlayView);
    }

    @Override
    protected void onActivityEvent(ActivityEvent event, String activityTag) {
        super.onActivityEvent(event, activityTag);
        // Any activity event tagged "activity_room" closes this player.
        if ("activity_room".equals(activityTag)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (videoPlayView != null) {
            videoPlayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The play view gets the back press first, and the activity goes back only when the view
        // reports the press unhandled.
        if (videoPlayView == null || !videoPlayView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();

        page = 1;
        initView();
        initPresenter();
        videoPlayView.addMoreData(videoList);
    }

    @Override
    public void onDestroy() {
        if (videoPlayView != null) {
            //释放view
            videoPlayView.onDestroy();
        }
        // Detaching stops presenter callbacks from reaching the released play view. The statistics
        // page is then switched back to "vplay".
        presenter.detachView();
        StatiscProxy.clearEventTrackDataByVideoPage();
        StatisticValue.getInstance().resumeCurrentPage("vplay");
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntentData();

        // The old play view is released before initView replaces it. The reused presenter's
        // onSuccess appends to whichever view the field holds at that moment.
        if (videoPlayView != null) {
            //释放view
            videoPlayView.onDestroy();
        }

        page = 1;
        initView();
        videoPlayView.addMoreData(videoList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // playOnResume starts as true and gates whether pause and resume reach the play view.
        if (playOnResume) {
            videoPlayView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playOnResume) {
            videoPlayView.onResume();
        }
        StatisticValue.getInstance().setCurrentPageOfVplay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //通知视频播放结束
        if (isFinishing()) {
            EventManager.getDefault().nodifyObservers(new VideoPlayingEvent(), "video_ending");
        }
    }

    private void initPresenter() {
        presenter = new SmallVideoPresenter(videoType, uid);
        presenter.attachView(new ISmallVideoView() {
            @Override
            public void onSuccess(boolean b, List<SmallVideoBean> smallVideo, String s) {
                // A null page is ignored, and the other callbacks do nothing.
                if (smallVideo != null) {
                    videoPlayView.addMoreData(smallVideo);
                }
            }

            @Override
            public void onError(int error) { }

            @Override
            public void hideLoadingView() { }

            @Override
            public void showLoginView() { }

            @Override
            public void hideLoginView() { }
        });
    }

    private void createPlayView(int position) {
        videoPlayView = new AlivcVideoPlayView(mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        videoPlayView.setLayoutParams(layoutParams);
        videoPlayView.createPlayListView(videoType, position, openComment);

        videoPlayView.setOnLoadMoreListener(new ActivityLoadMoreListener(this));

        videoPlayView.setOnVideoListTrimFinishedListener(new AlivcVideoListView.OnVideoListTrimFinishedListener() {
            @Override
            public void onVideoListTrimFinished(String path) {
                // The latest path reported by the list is kept and sent with every following page
                // request.
                trimmedPath = path;
            }
        });
    }

    private void initIntentData() {
        vid = getIntent().getStringExtra("vid");
        videoType = (SmallVideoType) getIntent().getSerializableExtra("type");
        videoList = (List<SmallVideoBean>) getIntent().getSerializableExtra("small_video_list");
        uid = getIntent().getStringExtra("uid");
        openComment = getIntent().getBooleanExtra("openComment", false);

        if (videoType != null) {
            StatiscProxy.setVideoFromPageModule(videoType.getType());
        }
    }

    /**
     * 列表加载更多接口
     */
    private static class ActivityLoadMoreListener implements OnLoadMoreListener {

        /**
         * A weak reference stops the play view, which holds this listener, from keeping a closed
         * activity alive. Once the activity is collected, load-more does nothing.
         */
        WeakReference<VideoListActivity> activityRef;

        ActivityLoadMoreListener(VideoListActivity videoListActivity) {
            activityRef = new WeakReference<>(videoListActivity);

        }

        @Override
        public void onLoadMore() {

            VideoListActivity activity = activityRef.get();
            if (activity != null) {
                // Because page is raised before the request, the first load-more after the initial
                // list asks for page 2.
                activity.page++;
                activity.presenter.getSelectedPageData(activity, activity.page, activity.trimmedPath);
            }
        }
    }

}
