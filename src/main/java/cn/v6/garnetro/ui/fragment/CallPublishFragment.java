/*
 * Hosts a two-person video call inside a room screen. It reads a CallConnnectBean from the
 * fragment arguments and builds a V6CallConfigBean with resolutions, upload ip, stream name and
 * channel. It places a SurfaceView for the peer before or after the local GL preview and starts
 * publishing through a V6CallHandler. As IPublish it lets the host pause, resume, stop and mirror
 * the stream, and as AGEventHandler it turns engine events into remote view changes and
 * PublishCallBack errors. onActivityCreated fixes the order: views, then data, layout, publish,
 * and last the LiveRoomEngine.
 */
package cn.v6.garnetro.ui.fragment;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.bean.LayoutBean;
import cn.v6.garnetro.engine.LiveRoomEngine;
import cn.v6.garnetro.interfaces.IPublish;
import cn.v6.garnetro.interfaces.PublishCallBack;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.V6CallHandler;
import cn.v6.garnetro.v6streamer.agora.model.AGEventHandler;
import cn.v6.garnetro.v6streamer.bean.V6CallConfigBean;
import cn.v6.garnetro.v6streamer.bean.V6LayoutBean;
import cn.v6.garnetro.v6streamer.bean.V6LayoutUserListBean;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;

import com.taldevo.listener.OnCameraListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoCanvas;

import java.util.List;

public class CallPublishFragment extends BaseFragment implements AGEventHandler,
        IPublish, OnRoomTypeChangeListener {
    private static final String logTag = CallPublishFragment.class.getSimpleName();
    private View rootView;
    private LinearLayout container;
    private GLSurfaceView localGlView;
    private SurfaceView remoteView;

    private LiveRoomEngine liveRoomEngine;
    private int topPadding;

    /**
     * Created in initData and cleared in onDestroy, so it is null before setup, after teardown, or
     * when the arguments lack a call bean; most methods check it before use.
     */
    private V6CallHandler callHandler;
    private PublishCallBack publishCallBack;
    private V6CallConfigBean callConfig;

    /**
     * renderRemoteUi ignores engine events for this uid; nothing in this class assigns it, so it
     * stays 0.
     */
    private int uid = 0;
    /**
     * Set by pasuePublish so that resumePublish restarts publishing only after a pause, not on
     * every resume.
     */
    private boolean publishPaused = false;
    private OnCameraListener cameraListener;
    private BaseRoomActivity activity;

    /**
     * Needs initView to have run first, since it uses container, localGlView and remoteView.
     * Returns early with nothing configured if the arguments or the call bean are missing.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtils.e(logTag, "initData : arguments is NULL");
            return;
        }
        CallConnnectBean mCallBean = (CallConnnectBean) arguments.getSerializable("content");
        if (mCallBean == null) {
            LogUtils.e(logTag, "initData : mCallBean is NULL");
            return;
        }

        // With a non-empty lianmengimg the handler gets that string; otherwise it gets this
        // fragment as its third argument.
        if (!TextUtils.isEmpty(mCallBean.getLianmengimg())) {
            callHandler = new V6CallHandler(activity, localGlView, mCallBean.getLianmengimg());
        } else {
            callHandler = new V6CallHandler(activity, localGlView, this);
        }
        // The remote view is added back further down only when a peer uid is found, so an early
        // return leaves it out of the container.
        container.removeView(remoteView);

        topPadding = arguments.getInt("topPadding", 0);

        LayoutBean layoutBean = mCallBean.getLayout();

        //推流分辨率
        V6LayoutBean.V6PlBean publishBean = new V6LayoutBean.V6PlBean();
        //输入分辨率
        V6LayoutBean.V6PlBean liveBean = new V6LayoutBean.V6PlBean();

        // If the layout or either section is absent, the matching V6PlBean keeps the values its
        // constructor gives it.
        if (layoutBean != null) {
            LayoutBean.LiveBean live = layoutBean.getLive();
            if (live != null) {
                liveBean.width = Integer.valueOf(live.getWidth());
                liveBean.height = Integer.valueOf(live.getHeight());
                liveBean.bitrate = Integer.valueOf(live.getBitrate());
                liveBean.framerate = Integer.valueOf(live.getFramerate());
            }
            LayoutBean.PublishBean publish = layoutBean.getPublish();
            if (publish != null) {
                publishBean.width = Integer.valueOf(publish.getWidth());
                publishBean.height = Integer.valueOf(publish.getHeight());
                publishBean.bitrate = Integer.valueOf(publish.getBitrate());
                publishBean.framerate = Integer.valueOf(publish.getFramerate());
            }
        }

        callConfig = new V6CallConfigBean();
        V6LayoutBean layout = new V6LayoutBean();
        callConfig.layout = layout;

        layout.live = liveBean;
        layout.publish = publishBean;

        List<V6LayoutUserListBean> userlist = mCallBean.getLayout() != null
                ? mCallBean.getLayout().getUserlist() : null;
        layout.userlist = userlist;

        String uid = UserInfoUtils.getLoginUID();

        callConfig.uid = uid;
        //流服务器ip地址
        callConfig.uploadip = mCallBean.getUploadip();
        callConfig.encpass = Provider.readEncpass();
        callConfig.streamname = mCallBean.getFlvtitle();

        // Finds the login user's index (position) and the uid of the other entry. With [me, B]
        // position is 0 and mCallUid is B; with [B, me] position is 1. With more entries, mCallUid
        // ends up as the last uid that isn't the user's own.
        String mCallUid = null;
        int position = -1;
        if (userlist != null && userlist.size() > 0) {
            for (int i = 0; i < userlist.size(); i++) {
                if (uid.equals(userlist.get(i).getUid())) {
                    position = i;
                } else {
                    mCallUid = userlist.get(i).getUid();
                }
            }
        }
        // With no peer in the list, the handler exists but gets no config, channel or stream
        // callback.
        if (TextUtils.isEmpty(mCallUid)) {
            return;
        }

        container.removeView(remoteView);
        LogUtils.d(logTag, "initData : curr position " + position);
        // Position 0 (the user is first) puts the peer after the local preview. Any other value,
        // including -1 when the user isn't listed, inserts the peer at index 0, before it.
        if (position == 0) {
            LogUtils.e(logTag, "发起方");
            container.addView(remoteView);
        } else {
            LogUtils.e(logTag, "接收方");
            container.addView(remoteView, 0);
        }

        //设置频道的id
        String chnName = mCallBean.getChannel();
        callConfig.channel = chnName;
        // The handler receives the finished config and the view it should render the peer into.
        callHandler.setCallPublish(callConfig, remoteView);

        // Stream errors and ip changes go to publishCallBack when one has been added and are
        // dropped otherwise.
        callHandler.setV6CallStreamCallback(new V6CallStreamCallback() {

            @Override
            public void onCallError(int what) {
                if (publishCallBack == null) {
                    return;
                }
                publishCallBack.onCallError(what);
            }

            @Override
            public void onCallChangeIp(String oldip, String newip) {
                if (publishCallBack == null) {
                    return;
                }
                publishCallBack.onCallChangeIp(oldip, newip);
            }
        });

    }

    /**
     * The remote SurfaceView is built in code rather than found in the layout, so initData decides
     * whether and where it joins the container.
     */
    private void initView() {
        container = rootView.findViewById(R.id.ll_agora);
        localGlView = rootView.findViewById(R.id.gsv_agora_local);
        remoteView = new SurfaceView(getActivity());
    }

    public static CallPublishFragment newInstance(CallConnnectBean mCallBean) {
        return newInstance(mCallBean, 0);
    }

    /**
     * topPadding travels in the arguments; initData reads it and setupLayout applies it as the
     * container's top padding.
     */
    public static CallPublishFragment newInstance(CallConnnectBean mCallBean, int topPadding) {
        CallPublishFragment fragment = new CallPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("content", mCallBean);
        bundle.putInt("topPadding", topPadding);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setMirror(boolean isMirrorLocalVideo, boolean isMirrorEncodeVideo) {
        if (callHandler != null) {
            callHandler.setMirror(isMirrorLocalVideo, isMirrorEncodeVideo);
        }
    }

    @Override
    public void setMute(boolean isMute) {

    }

    /**
     * Stops the call stream but keeps the handler, so resumePublish can start it again.
     */
    @Override
    public void pasuePublish() {
        LogUtils.d(logTag, "pasuePublish : ");
        if (callHandler == null) {
            LogUtils.d(logTag, "startPublish : mAgoraHandler is NULL");
            return;
        }
        callHandler.stopCallPublish();
        publishPaused = true;
    }

    /**
     * Clears the flag even when startPublish returns early because the handler is null.
     */
    @Override
    public void resumePublish() {
        LogUtils.d(logTag, "resumePublish : ");
        if (publishPaused) {
            startPublish("");
            publishPaused = false;
        }
    }

    /**
     * Tells the room server the user is going off live, using the login uid for both uid
     * arguments. This is skipped when the handler is null. liveRoomEngine exists only after
     * onActivityCreated has called initLiveRoomEngine.
     */
    @Override
    public void stopPublish() {
        LogUtils.d(logTag, "stopPublish : ");
        if (callHandler == null) {
            LogUtils.d(logTag, "startPublish : mAgoraHandler is NULL");
            return;
        }
        callHandler.stopCallPublish();
        liveRoomEngine.offLive(UserInfoUtils.getLoginUID(), Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    @Override
    public void startPublish(String encodeurl) {
        LogUtils.d(logTag, "startPublish : ");
        if (callHandler == null) {
            LogUtils.d(logTag, "startPublish : mAgoraHandler is NULL");
            return;
        }
        callHandler.startCallPublish();
    }

    @Override
    public void setOnOnCameraCallBack(OnCameraListener onCameraCallBack) {
        cameraListener = onCameraCallBack;
    }

    @Override
    public void catchPhoto(CallbackCatchPhoto callbackCatchPhoto) {
        LogUtils.d(logTag, "catchPhoto");
    }

    @Override
    public void changeCamera() {
        LogUtils.d(logTag, "changeCamera : ");
        callHandler.changeCamera();
    }

    @Override
    public boolean isFrontCamera() {
        if (callHandler != null) {
            return callHandler.isFrontCamera();
        }
        return false;
    }

    @Override
    public AudioCodecable getAudioCodec() {
        return null;
    }

    @Override
    public void onStreamPublished(String url, int error) {

    }

    @Override
    public void stopPublishByServer() {
        LogUtils.d(logTag, "stopPublishByServer : ");
    }

    @Override
    public void addPublishCallBack(PublishCallBack publishCallBack) {
        LogUtils.d(logTag, "addPublishCallBack : ");
        this.publishCallBack = publishCallBack;
    }

    /**
     * Always reports true, whatever state the handler is in.
     */
    @Override
    public boolean isPublish() {
        return true;
    }

    @Override
    public void onCameraError() {
        LogUtils.d(logTag, "onCameraError :");
    }

    @Override
    public void onCameraSizeChange() {
        LogUtils.d(logTag, "onCameraSizeChange : ");
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.publish_fragment_agora, null);
        return rootView;
    }

    /**
     * onCallSuccess fires only if a callback was already set through addPublishCallBack before
     * this point. It fires even when initData returned early.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseRoomActivity) getActivity();
        LogUtils.d(logTag, "onActivityCreated : ");
        initView();
        initData();
        setupLayout();
        startPublish("");
        initLiveRoomEngine();
        if (publishCallBack != null) {
            publishCallBack.onCallSuccess();
        }
    }

    /**
     * Stops, then destroys the handler. Setting it to null turns later IPublish calls and queued
     * renderRemoteUi runs into no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(logTag, "destroy");
        if (callHandler != null) {
            callHandler.stopCallPublish();
            callHandler.destory();
            callHandler = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(logTag, "onStop");
    }

    /**
     * Passes the fragment's resume on to the handler so its preview follows the fragment
     * lifecycle; onPause below does the same for pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(logTag, "onResume");
        if (callHandler != null) {
            callHandler.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(logTag, "onPause : ");
        if (callHandler != null) {
            callHandler.onPause();
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    /**
     * A failure to load the effect plugin shows a toast and closes the whole room activity, not
     * just this fragment.
     */
    @Override
    public void onInitBeautyError(int type) {
        LogUtils.d(logTag, "onInitBeautyError : ");
        ToastUtils.showToast(getString(R.string.failed_to_load_effect_plugin));
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Codes 109 and 110 are logged and swallowed here; every other code goes to publishCallBack.
     */
    @Override
    public void onError(int err) {
        LogUtils.d(logTag, "onError : " + err);
        if (publishCallBack == null) {
            LogUtils.d(logTag, "onError : mCallBackPublish is NULL");
            return;
        }
        if (err != 110 && err != 109) {
            publishCallBack.onCallError(err);
        } else {
            LogUtils.d(logTag, "onError : old errorCode : return");
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(logTag, "onJoinChannelSuccess : " + channel + " : " + uid);

    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(logTag, "onRejoinChannelSuccess : " + channel);
    }

    /**
     * Hides the peer view and detaches that uid from rendering.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.d(logTag, "onUserOffline : " + uid);
        renderRemoteUi(uid, true);
    }

    /**
     * Shows the peer view and binds that uid's video to it.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtils.d(logTag, "onUserJoined : " + uid);
        renderRemoteUi(uid, false);
    }

    @Override
    public void onConnectionInterrupted() {
        LogUtils.d(logTag, "onConnectionInterrupted : ");
    }

    @Override
    public void onConnectionLost() {
        LogUtils.d(logTag, "onConnectionLost : ");
    }

    /**
     * Calls publishCallBack directly with 109 instead of going through onError, so the filter
     * there does not drop it. onRequestToken below does the same.
     */
    @Override
    public void onRequestChannelKey() {
        LogUtils.d(logTag, "onRequestChannelKey");
        if (publishCallBack == null) {
            LogUtils.d(logTag, "onRequestChannelKey : ");
            return;
        }
        publishCallBack.onCallError(109);
    }

    @Override
    public void onRequestToken() {
        LogUtils.d(logTag, "onRequestChannelKey");
        if (publishCallBack == null) {
            LogUtils.d(logTag, "onRequestChannelKey : ");
            return;
        }
        publishCallBack.onCallError(109);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogUtils.d(logTag, "onFirstRemoteVideoDecoded : " + uid);
    }

    @Override
    public void onConnectionBanned() {

    }

    /**
     * Passes preview restarts to the camera listener given through setOnOnCameraCallBack, if one
     * was set.
     */
    @Override
    public void onRestartPreview() {
        if (cameraListener != null) {
            cameraListener.onRestartPreview();
        }
    }

    @Override
    public void onRoomTypeChange(int type) {
        LogUtils.d(logTag, "onRoomTypeChange");
    }

    /**
     * The offline listener methods do nothing; the engine is kept only for the offLive call in
     * stopPublish.
     */
    private void initLiveRoomEngine() {
        liveRoomEngine = new LiveRoomEngine();
        liveRoomEngine.setOfflineListener(new LiveRoomEngine.OfflineListener() {
            @Override
            public void finish() {

            }

            @Override
            public void error(int code) {

            }

            @Override
            public void handleErrorInfo(String title, String content) {

            }
        });
    }

    /**
     * Gives the local preview and the peer view the same size: half the screen width, with a 2:3
     * width-to-height ratio. A 1080-pixel-wide screen gives 540 × 810, and integer division floors
     * odd widths (1081 / 2 = 540).
     */
    private void setupLayout() {

        if (StatusUtils.isStatusBarEnabled()) {
            DensityUtil.getStatusBarHeight();
        }
        container.setPadding(0, topPadding, 0, 0);

        int width = DisPlayUtil.getWidth() / 2;
        int height = width * 3 / 2;

        LogUtils.d(logTag, "height " + height + " : width " + width);
        LogUtils.d(logTag, "mPlayerTopPadding ===" + topPadding);

        localGlView.getLayoutParams().width = width;
        localGlView.getLayoutParams().height = height;

        // The MATCH_PARENT values are overwritten right after, so only the computed width and
        // height take effect.
        LinearLayout.LayoutParams layoutParamsRemote = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParamsRemote.width = width;
        layoutParamsRemote.height = height;
        remoteView.setLayoutParams(layoutParamsRemote);

    }

    /**
     * Posts to the UI thread because it changes view visibility. It skips the uid held in the uid
     * field and does nothing once the handler has been cleared.
     */
    private void renderRemoteUi(final int uid, final boolean isOffline) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(logTag, "mUid " + CallPublishFragment.this.uid + " : doRenderRemoteUi " + uid);

                if (CallPublishFragment.this.uid == uid) {
                    return;
                }
                if (callHandler == null) {
                    LogUtils.d(logTag, "doRenderRemoteUi : mAgoraHandler is NULL");
                    return;
                }
                int result;
                if (isOffline) {
                    remoteView.setVisibility(View.INVISIBLE);
                    // A VideoCanvas with a null view unbinds rendering for that uid while the view
                    // stays hidden.
                    result = callHandler.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                } else {
                    remoteView.setVisibility(View.VISIBLE);
                    result = callHandler.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
                // The setupRemoteVideo result is only logged; a failure does not change the
                // visibility just set.
                LogUtils.d(logTag, "doRenderRemoteUi : " + result);
            }
        });
    }

    /**
     * setMute from IPublish does nothing, so muting the local side goes through this method, which
     * passes it straight to the handler.
     */
    public void setLocalMute(boolean isMute) {
        LogUtils.d(logTag, "setLocalMute : " + isMute);
        callHandler.setLocalMute(isMute);
    }

}
