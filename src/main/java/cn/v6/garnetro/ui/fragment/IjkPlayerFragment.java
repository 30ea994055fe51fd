/*
 * Hosts an ijk video view as this fragment's view and drives it through the IPlayer calls for
 * playing, recording and releasing. The player handler is built in onCreateView and picks up any
 * path that play stored earlier. After that, play stops the handler and switches it to the new
 * path. A status listener passes buffering and video-size events to a frame statistics presenter
 * and tells the hosting room activity about playback and recording errors. After three errors
 * since the last play, it posts a play-exception event on the bus. Recording calls go to the
 * handler, and a flag is set by recCreate and cleared by recDestory.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.avsolution.common.IPlayer;
import cn.v6.garnetro.event.PlayExceptionEvent;
import cn.v6.garnetro.presenter.FrameStatisticsPresenter;
import cn.v6.garnetro.ui.phone.RoomActivity;

import com.common.bus.V6RxBus;

import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkPlayerFragment extends Fragment implements IPlayer{

    /**
     * Null until onCreateView runs, and set back to null when onStop sees the activity finishing,
     * so every caller checks it first.
     */
    private IjkPlayerHandler playerHandler;
    private boolean recording;
    /**
     * Errors since the last play call, capped at 3.
     */
    private int errorCount;
    private String videoPath;
    //是否缓冲相关
    private boolean isBuffering = false;

    private FrameStatisticsPresenter statisticsPresenter = new FrameStatisticsPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(statisticsPresenter!=null){
            statisticsPresenter.onActivityDestrory();
        }
    }

    private IjkPlayerHandler.IjKPlayerStatusListener playerStatusListener = new IjkPlayerHandler.IjKPlayerStatusListener() {
        @Override
        public void onError(IMediaPlayer mp, int what, int extra) {

            // Only the error that brings the count to exactly 3 posts the event. Errors one and
            // two do nothing, the third posts, and later ones are skipped because the count stays
            // at 3 until play resets it.
            if(errorCount < 3){
                errorCount ++;
                if(errorCount == 3){
                    V6RxBus.INSTANCE.postEvent(new PlayExceptionEvent());
                }
            }
            // The flag makes a run of errors report one buffer-empty until onPlaying clears it.
            if(statisticsPresenter!=null && !isBuffering) {
                statisticsPresenter.onBufferEmpty();
                isBuffering = true;
            }

        }

        @Override
        public void onPlaying() {
            Activity activity = getActivity();
            if(activity != null && !activity.isFinishing())
                ((RoomActivity) activity).showPlayerViewPlaying();

            if(statisticsPresenter!=null) {
                statisticsPresenter.onBufferLoad();
            }

            // Cleared so the next error reports buffer-empty again.
            isBuffering = false;
        }

        @Override
        public void onPlayComplete() {
        }

        @Override
        public void onRecError(int which) {
            Activity activity = getActivity();
            if(activity != null && !activity.isFinishing())
                ((RoomActivity) activity).recError();
        }

        @Override
        public void onVideoSizeChange(int width, int height) {
            if(statisticsPresenter!=null) {
                statisticsPresenter.onVideoSizeChange(width,height);
            }
        }
    };

    @Override
    public long getReTime() {
        // Returns 0 when there is no handler.
        return playerHandler != null ? playerHandler.mu_record_gettim() :0;
    }

    @Override
    public boolean getRecInitStatu() {
        return recording;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IjkVideoView surfaceView = new IjkVideoView(getActivity());
        IjkPlayerHandler.Config config = new IjkPlayerHandler.Config();
        config.mRendMode = 1;
        config.mEnableBackgroundPlay = true;//后台播放
        config.asyncRelease = false;
        playerHandler = new IjkPlayerHandler(surfaceView, getActivity(), config);
        // Applies a path that play stored before the view existed; with no path, the handler waits
        // for a later play call.
        if(!TextUtils.isEmpty(videoPath)){
            playerHandler.setVideoPath(videoPath,1);
        }
        playerHandler.addStatusListener(playerStatusListener);
        return surfaceView;
    }

    @Override
    public void onStop() {
        super.onStop();
        if(playerHandler != null){
            // When the activity is finishing, the handler is stopped with true and dropped, so
            // later calls become no-ops. Otherwise it is stopped with false and kept for when the
            // fragment returns.
            if(getActivity().isFinishing()) {
                playerHandler.stop(true);
                playerHandler = null;
            }else{
                playerHandler.stop(false);
            }
        }
    }


    @Override
    public void play(String videoPath) {
        if(playerHandler != null) {
            playerHandler.stop();
            playerHandler.setVideoPath(videoPath, 1);
        }
        // Stored even when there is no handler yet, so onCreateView can start it later.
        this.videoPath = videoPath;
        // Reset so three new errors are needed before another exception event is posted.
        errorCount = 0;
    }

    @Override
    public long recCreate(String path,String name) {
        int nre = -1;
        if(playerHandler != null){
            // Path and name are joined with a slash, so "/sdcard/rec" and "a.mp4" give
            // "/sdcard/rec/a.mp4"; the result stays -1 when there is no handler.
            nre = playerHandler.mu_record_open(path+"/"+name);
        }
        recording = true;
        return nre ;
    }

    @Override
    public void recDestory(boolean flag) {
        if(playerHandler != null) {
            playerHandler.mu_record_close();
        }
        recording = false;
    }

    @Override
    public void recStart() {
        if(playerHandler != null)
            playerHandler.mu_record_start();
    }

    @Override
    public void recStop() {
        // Stopping pauses the recording; only recDestory closes it.
        if(playerHandler != null)
            playerHandler.mu_record_pause();
    }

    @Override
    public void release() {
        // Stops playback but keeps the handler, so play can start it again.
        if(playerHandler != null)
            playerHandler.stop();
    }

    @Override
    public void setPlayerParameter(String key, String value) {
        // Parameters go to the statistics presenter, not to the player.
        if(statisticsPresenter!=null) {
            statisticsPresenter.setParameter(key, value);
        }
    }
}
