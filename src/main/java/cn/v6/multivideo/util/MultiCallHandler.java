/*
 * Runs a multi-party video call for one screen. It publishes the local stream, either from a
 * camera display or from a picture-based publisher, and pulls remote streams into surface views.
 * It also passes SDK events on to registered listeners. Most SDK actions are posted to the
 * MultiWorkThread built in init, so these methods return before the SDK work runs. Publishing and
 * playing both call switchChannel first, which asks the work thread to log out when the channel
 * name changes. publishParam and remoteVideos are kept so that a failed publish or play reported
 * by the SDK callback can be retried with the same data.
 */
package cn.v6.multivideo.util;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.multivideo.bean.PlayRemoteVideoBean;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.garnetro.bugly.BuglyLogProxy;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.SecretAgoraHandler;
import cn.v6.garnetro.v6streamer.utils.memo.StreamerCaretaker;

import com.taldevo.display.BaseCameraDisplay;
import com.taldevo.display.MultiCallCameraDisplay;
import com.taldevo.listener.OnCameraListener;
import com.garnetro.v6live.callback.V6MVideoCallback;
import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 视频通话业务管理类
 */
public class MultiCallHandler {

    private static final String TAG = "MultiCallHandler";

    /**
     * 收到远端首帧视频的回调
     */
    public interface MVideoCallback {
        /**
         * 收到远端首帧视频
         *
         * @param targetUid 对方的uid
         */
        void onRecvFirstVideo(String targetUid);
    }

    /**
     * 通知用户说话的音量
     */

    public interface MVideoSoundLevelCallback {
        /**
         * 通知用户说话的音量
         */
        void onReceiveSoundLevel(String uid, float level);
    }



    // 连接的Activity
    private WeakReference<Activity> activityRef;

    // 正在拉流的远端视频集合
    HashMap<String, PlayRemoteVideoBean> remoteVideos = new HashMap<>();

    // 首帧视频回调集合
    private List<MVideoCallback> videoCallbacks = new ArrayList<>();

    // 音量回调集合
    private List<MVideoSoundLevelCallback> soundLevelCallbacks = new ArrayList<>();

    // 房间类型
    private MultiRoomType roomType;

    // 参数，本地推流需要
    private String publishParam;

    // 摄像头显示
    private MultiCallCameraDisplay cameraDisplay;

    // 摄像头回调
    private OnCameraListener cameraListener;

    // 是否混流
    private boolean mixEnabled;

    // 当前频道名称
    private String channel;

    // 工作线程
    private MultiWorkThread workThread;

    // 盲音推流
    private SecretAgoraHandler secretHandler;

    /**
     * Only a weak reference to the activity is kept. init() runs here, so the work thread and both
     * SDK callbacks exist as soon as the handler is built.
     */
    public MultiCallHandler(Activity activity, MultiRoomType roomType) {
        this.activityRef = new WeakReference<>(activity);
        this.roomType = roomType;
        init();

    }

    /**
     * Called when the SDK reports a failed publish. Both the stop and the restart are posted to
     * the same work thread, so the stop runs first. The restart only happens while publishParam is
     * still set.
     */
    private void resetPublish() {
        BuglyLogProxy.e(TAG, "resetPublish()---");
        workThread.stopPublish();
        startPublishParam();
    }

    /**
     * @detail 有推流参数时开始推流
     */
    private void startPublishParam() {
        // publishParam is null before any publish and after stopPublishByLocal or
        // stopSecretPublish, so a failure callback that arrives after a stop does not start
        // publishing again.
        if(!TextUtils.isEmpty(publishParam)){
            BuglyLogProxy.e(TAG, "startPulish()---channel : " + channel);
            workThread.startPublish(publishParam);
        }

    }

    /**
     * @detail 停止推流
     */
    private void stopPublishInternal() {
        BuglyLogProxy.e(TAG, "stopPulish()---");
        workThread.stopPublish();
        // The mix stream is stopped only when mixing was requested at publish time and the room is
        // the blind-audio type; otherwise this step leaves mixing alone.
        if (mixEnabled && roomType instanceof MultiRoomType.TypeBlindData) {// 盲音
            destroyMixStream();
        }
        // Destroying and clearing the display means a later startPublishByLocal builds a new one;
        // until then isFrontCamera returns false and the camera methods do nothing.
        if (cameraDisplay != null) {
            cameraDisplay.destroy();
            cameraDisplay = null;
        }
    }

    /**
     * @param mVideoCallback
     * @detail 添加一个连麦回调
     */
    public void addMVideoCallbackListener(MVideoCallback mVideoCallback) {
        // Duplicate registrations are ignored, so each listener is told once per event; after
        // onDestroy the list is null and adding does nothing.
        if (videoCallbacks != null && !videoCallbacks.contains(mVideoCallback)) {
            videoCallbacks.add(mVideoCallback);
        }
    }

    public void addSoundLevelCallback(MVideoSoundLevelCallback mVideoSoundLevelCallback) {
        // Same duplicate check as addMVideoCallbackListener.
        if (soundLevelCallbacks != null && !soundLevelCallbacks.contains(mVideoSoundLevelCallback)) {
            soundLevelCallbacks.add(mVideoSoundLevelCallback);
        }
    }

    public void destroyMixStream() {
        BuglyLogProxy.e(TAG, "destroyMixStream()---");
        stopMixStream();
    }

    public void enableMicByLocal(boolean enable) {
        BuglyLogProxy.e(TAG, "enableMicByLocal()--- tuid: " + UserInfoUtils.getLoginUID());
        workThread.enableMic(enable);
    }
    /**
     * 初始化相关连麦信息
     */
    public void init() {
        // The constructor calls this method; each call builds a new MultiWorkThread and registers
        // both SDK callbacks on it again.
        workThread = new MultiWorkThread();
        BuglyLogProxy.e(TAG, "init()---V6MVideoManager.initSDK()---");
        workThread.setCallback(new V6MVideoCallback() {
            //首帧
            @Override
            public void onRecvFirstVideo(String s) {
                BuglyLogProxy.e(TAG, "onRecvFirstVideo() --- targetUid : " + s + "  thread : " + Thread.currentThread().getName());
                notifyFirstVideo(s);
            }

            @Override
            public void onStreamMixed(int i) {
                // 混流
                BuglyLogProxy.e(TAG, "onStreamMixed() --- result : " + i + "  thread : " + Thread.currentThread().getName());
                // A nonzero result means mixing failed; resetMixStream only stops the mix and does
                // not try again.
                if (i != 0) {
                    resetMixStream();
                }
            }

            @Override
            public void onStreamPlayed(String s, int i) {
                // 拉流
                BuglyLogProxy.e(TAG, "onStreamPlayed() --- targetUid : " + s + "   result : " + i + "  thread : " + Thread.currentThread().getName());
                // A nonzero result means the pull for this uid failed; it is restarted from the
                // bean saved in remoteVideos.
                if (i != 0) {
                    resetPlayOfRemoteVideo(s);
                }
            }

            @Override
            public void onStreamPublished(int i) {
                //推流 i = 0 表示成功
                BuglyLogProxy.e(TAG, "onStreamPublished() --- result : " + i + "  thread : " + Thread.currentThread().getName());
                // Any nonzero result restarts publishing through resetPublish with the saved
                // publishParam.
                if (i != 0) {
                    resetPublish();
                }
            }
        });
        // 音量监听
        workThread.setSoundLevelCallback(true, new V6MVideoSoundLevelCallback() {
            @Override
            public void onSoundLevel(String s, float v) {
                // Each volume report is passed on to the registered sound-level listeners.
                notifySoundLevel(s, v);
            }
        });

    }
    /**
     * 获取摄像头状态
     *
     * @return
     */
    public boolean isFrontCamera() {
        if (cameraDisplay != null) {
            return cameraDisplay.isFrontCamera();
        }
        // With no local camera display this reports false, the same answer as a back camera.
        return false;
    }

    /**
     * 更改摄像头
     */
    public void onChangeCamera() {
        if (cameraDisplay != null) {
            cameraDisplay.onChangeCamera();
        }
    }

    /**
     * 销毁连麦信息
     */
    public void onDestroy() {
        BuglyLogProxy.e(TAG, "onDestroy()---V6MVideoManager.unInitSDK() --- ");
        // SDK teardown happens later on the work and main threads, but the fields below are
        // cleared at once. Their null checks then make resetPlayOfRemoteVideo, addRemoteVideo and
        // notifyFirstVideo do nothing.
        workThread.destroy();

        if (cameraDisplay != null) {
            cameraDisplay.destroy();
            cameraDisplay = null;
        }

        if (remoteVideos != null) {
            remoteVideos.clear();
            remoteVideos = null;
        }
        cameraListener = null;

        if (videoCallbacks != null) {
            videoCallbacks.clear();
            videoCallbacks = null;
        }
    }

    /**
     * 连麦界面暂停
     */
    public void onPause() {
        if (cameraDisplay != null) {
            cameraDisplay.onPause();
        }
    }

    /**
     * 连麦界面恢复
     */
    public void onResume() {
        if (cameraDisplay != null) {
            cameraDisplay.onResume();
        }
    }

    public void stopMixStream() {
        workThread.stopMixStream();
    }

    /**
     * 移除用户的通话回调信息
     *
     * @param mVideoCallback 视频回调
     */
    public void removeMVideoCallbackListener(MVideoCallback mVideoCallback) {
        if (videoCallbacks != null) {
            videoCallbacks.remove(mVideoCallback);
        }
    }

    public void removeSoundLevelCallback(MVideoSoundLevelCallback mVideoSoundLevelCallback) {
        if (soundLevelCallbacks != null) {
            soundLevelCallbacks.remove(mVideoSoundLevelCallback);
        }
    }

    // 拉流失败后重新拉流
    public void resetPlayOfRemoteVideo(String targetUid) {
        BuglyLogProxy.e(TAG, "resetPlayOfRemoteVideo()---targetuid : " + targetUid);
        // Only uids added by startPlayOfRemoteVideo and not yet removed are retried. The stop and
        // the new start are posted in that order and reuse the saved channel, uids and surface
        // view.
        if (remoteVideos != null && remoteVideos.containsKey(targetUid)) {
            PlayRemoteVideoBean playVideoBean = remoteVideos.get(targetUid);
            workThread.stopPlay(targetUid);
            String jsonParam = JsonParseUtils.obj2Json(playVideoBean);
            workThread.startPlay(jsonParam, playVideoBean.getSurfaceView());
        }
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.cameraListener = listener;
    }

    /**
     * @param channel     频道
     * @param uid         自己的uid
     * @param targetUid   TA用户的id
     * @param surfaceView 视频播放的surfaceview
     * @detail 开始拉流
     */
    public void startPlayOfRemoteVideo(@NonNull String channel, @Nullable String uid,
                                       @NonNull String targetUid, @NonNull SurfaceView surfaceView) {
        // 检查channel
        switchChannel(channel);
        // The bean is used twice: its JSON goes to the SDK now, and the bean itself is kept in
        // remoteVideos for retries.
        PlayRemoteVideoBean playVideoBean = new PlayRemoteVideoBean();
        playVideoBean.setChannel(channel);
        playVideoBean.setTargetuid(targetUid);
        // Callers may pass null or an empty uid; the id then comes from UserInfoUtils.
        playVideoBean.setUid(!TextUtils.isEmpty(uid) ? uid : UserInfoUtils.getUidWithVisitorId());
        playVideoBean.setSurfaceView(surfaceView);
        String jsonParam = JsonParseUtils.obj2Json(playVideoBean);
        BuglyLogProxy.e(TAG, "startPlayOfRemoteVideo()---jsonParam : " + jsonParam);
        workThread.startPlay(jsonParam, surfaceView);
        // addRemoteVideo keeps the first bean for a uid, so a second call for the same targetUid
        // plays again, but retries still use the first surface view.
        addRemoteVideo(targetUid, playVideoBean);
    }
    /**
     * 本地推流
     * @param: [surface GLSurfaceView  channel:频道号  uid:用户id  bitrate:码率  mixEnable:是否需要混流]
     */
    public void startPublishByLocal(@NonNull GLSurfaceView surface, @NonNull String channel,
                                    @NonNull String uid, @NonNull String bitrate,
                                    boolean mixEnable) {
        BuglyLogProxy.e(TAG, "startPublishByLocal()---");
        // stopPublishInternal reads mixEnabled later to decide whether to stop the mix.
        mixEnabled = mixEnable;
        if (!mixEnable) {
            StreamerCaretaker.getInstance().clearMemento();
        }
        // The listener is taken at construction, so setOnCameraListener must be called before this
        // for camera events to arrive.
        cameraDisplay = new MultiCallCameraDisplay(activityRef.get(), surface, cameraListener);
        cameraDisplay.setPushVideoFrameEnabled(true);
        publishStream(channel, uid, bitrate);
    }

    /**
     * @param: [activity BaseFragmentActivity  surface GLSurfaceView  channel:频道  uid:用户id  bitrate:码率  mixEnable:是否需要混流]
     * @detail: 开启盲音
     */

    public void startSecretPublish(@NonNull BaseFragmentActivity activity, @NonNull GLSurfaceView surface,
                                   @NonNull String channel, @NonNull String uid, @NonNull String bitrate,
                                   boolean mixEnable) {
        BuglyLogProxy.e(TAG, "startSecretPublish()---");
        mixEnabled = mixEnable;
        if (!mixEnable) {
            StreamerCaretaker.getInstance().clearMemento();
        }
        // This path publishes from a static picture instead of the camera. The handler is kept so
        // stopSecretPublish can destroy it.
        secretHandler = new SecretAgoraHandler(activity, surface, UrlUtils.getStaticDrawablePath("icon_secret_mic_pic_big.png"));
        secretHandler.startCallPicturePublish();
        publishStream(channel, uid, bitrate);

    }

    /**
     * @param targetUid 要停止播放的uid
     * @detail 将uid的视频从连麦列表中移除
     */
    public void stopPlayOfRemoteVideo(@NonNull String targetUid) {
        BuglyLogProxy.e(TAG, "stopPlayOfRemoteVideo()--- targetuid : " + targetUid);
        // The SDK stop is posted, but the map entry is removed at once, so a failure callback for
        // this uid that arrives later is not retried.
        workThread.stopPlay(targetUid);
        removeRemoteVideo(targetUid);
    }
    /**
     *
     * @detail: 停止本地推流
     */
    public void stopPublishByLocal() {
        if (cameraDisplay != null) {
            // Frame pushing is turned off before stopPublishInternal destroys the display.
            cameraDisplay.setPushVideoFrameEnabled(false);
        }
        stopPublishInternal();
        // Clearing publishParam after the stop keeps resetPublish from starting a stopped publish
        // again.
        publishParam = null;
    }

    /**
     * @detail： 停止盲音推流
     */
    public void stopSecretPublish() {
        if (secretHandler != null) {
            secretHandler.destory();
            secretHandler = null;
        }
        // Shares the stop path with stopPublishByLocal, including the blind-audio mix check.
        stopPublishInternal();
        publishParam = null;
    }

    /**
     *
     * @detail 混流失败，直接停止混流
     */
    private void resetMixStream() {
        BuglyLogProxy.e(TAG, "resetMixSream()---");
        stopMixStream();
    }
    /**
     * @param targetUid
     * @detail 通知收到远端首帧视频
     */
    private void notifyFirstVideo(String targetUid) {
        // Returns early when nothing is registered, or after onDestroy has set the list to null.
        if (videoCallbacks == null || videoCallbacks.size() == 0) {
            return;
        }
        for (int i = 0; i < videoCallbacks.size(); i++) {
            videoCallbacks.get(i).onRecvFirstVideo(targetUid);
        }
    }

    /**
     * @param targetUid
     * @detail 移除远端的播放
     */
    private void removeRemoteVideo(String targetUid) {
        // Unknown uids are ignored.
        if (remoteVideos != null && remoteVideos.containsKey(targetUid)) {
            remoteVideos.remove(targetUid);
        }
    }

    /**
     * @param targetUid  对方的uid
     * @param videoParam 视频参数
     * @detail 添加此连麦
     */
    private void addRemoteVideo(String targetUid, PlayRemoteVideoBean videoParam) {

        // An existing entry is never replaced, and nothing is stored after onDestroy.
        if (remoteVideos != null && !remoteVideos.containsKey(targetUid)) {
            remoteVideos.put(targetUid, videoParam);
        }
    }

    private void publishStream(@NonNull String channel, @NonNull String uid, @NonNull String bitrate) {
        // The publish JSON is built by hand with Locale.US formatting. For example, channel "c1",
        // uid "42" and bitrate "800" give {"channel":"c1","uid":"42","encpass":<value from
        // Provider>,"bitrate":"800"}.
        publishParam = String.format(Locale.US, "{\"channel\":\"%s\",\"uid\":\"%s\",\"encpass\":\"%s\",\"bitrate\":\"%s\"}",
                channel,
                uid,
                Provider.readEncpass(),
                bitrate);
        // The channel is checked before startPublishParam, so any logout for a new channel is
        // posted ahead of the publish.
        switchChannel(channel);
        startPublishParam();
    }

    private void switchChannel(String channel) {
        // An empty channel leaves the current channel and session untouched.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        // this.channel starts null, so the first non-empty channel always triggers a logout. For
        // example, publishing on "c1" logs out once, a later play on "c1" does not, and a play on
        // "c2" does.
        if (!channel.equals(this.channel)) {
            workThread.checkChannel();
            this.channel = channel;
        }
    }
    private void notifySoundLevel(String targetUid, float level) {

        // Same fan-out as notifyFirstVideo, once for each volume report.
        if (soundLevelCallbacks == null || soundLevelCallbacks.size() == 0) {
            return;
        }
        for (int i = 0; i < soundLevelCallbacks.size(); i++) {
            soundLevelCallbacks.get(i).onReceiveSoundLevel(targetUid, level);
        }
    }
}
