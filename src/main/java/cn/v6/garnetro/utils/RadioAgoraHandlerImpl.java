/*
 * Drives one radio-room audio session. It either joins an Agora channel, as audience or as a
 * broadcaster who also pushes a bypass RTMP stream, or plays an RTMP URL through an
 * IjkPlayerHandler. The inherited LAST_RADIO_STATUS field is the shared state: join methods,
 * player listeners, pause/resume and connection callbacks write it, and changeRtmp, startPublish
 * and handleStopPublish read it with checkUserStatus to pick a path. Channel keys arrive
 * asynchronously: a method sets keyWillBeStatus and calls getChannelKey, and setRadioChannelKey
 * later resumes the matching join or renew step. Engine callbacks finish publishing setup and
 * forward errors to the registered RadioHandlerCallBack.
 */
package cn.v6.garnetro.utils;

import android.text.TextUtils;

import cn.v6.garnetro.bean.RadioChannelKey;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.bean.RadioMICListBean.RadioMICContentBean;
import cn.v6.garnetro.interfaces.RadioControlerInterface;
import cn.v6.garnetro.interfaces.RadioHandlerCallBack;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.agora.manager.AgoraManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.live.LiveTranscoding;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 主要两个工作 1 声网的接入 2获取sixplayer推流优化
 * RadioAgoraHandlerImpl
 *
 */
public class RadioAgoraHandlerImpl extends RadioAgoraHandler implements RadioControlerInterface {
    private static String TAG = "RadioAgoraHandlerImpl";
    /**
     * Lazily created single instance, so every caller shares the same session state.
     */
    private static RadioAgoraHandlerImpl instance = null;
    /**
     * Mic entry of the logged-in user while on mic, stored as a clone; null means not publishing,
     * and handleStopPublish resets it to null.
     */
    private RadioMICListBean.RadioMICContentBean micBean;
    /**
     * Users currently on mic; setLiveTranscoding adds one layout entry per element, and destroy
     * sets the field to null.
     */
    private List<RadioMICListBean.RadioMICContentBean> onlineList = new ArrayList<>();
    /**
     * Set when startPublish must wait for a channel key, so the mic's sound flag is applied once
     * the delayed join succeeds in publishWhenJoined.
     */
    private boolean soundPending = false;
    private RadioHandlerCallBack callBack;           //声网callback的主要回调
    /**
     * Plays RTMP URLs when the room is heard through the own player instead of Agora; the listener
     * added in the constructor keeps LAST_RADIO_STATUS in step with playback.
     */
    private IjkPlayerHandler ijkPlayerHandler;

    /**
     * The lock is only taken while the instance is still null, and the second check stops two
     * racing threads from each building one.
     */
    public static RadioAgoraHandlerImpl getInstance() {
        if (instance == null) {
            synchronized (RadioAgoraHandlerImpl.class) {
                if (instance == null) {
                    instance = new RadioAgoraHandlerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Private so the instance only comes from getInstance; the player and its listener are built
     * once here and kept across destroy, which stops but does not replace the player.
     */
    private RadioAgoraHandlerImpl() {
        ijkPlayerHandler = new IjkPlayerHandler(ContextHolder.getContext());
        ijkPlayerHandler.addStatusListener(new IjkPlayerHandler.IjKPlayerStatusListener() {
            @Override
            public void onVideoSizeChange(int width, int height) {

            }

            @Override
            public void onRecError(int arg1) {

            }

            @Override
            public void onError(IMediaPlayer mp, int arg1, int arg2) {
                LogUtils.d(TAG, "arg1=" + arg1 + "--arg2=" + arg2);
                // Errors and completion both reset the status to -1, so a later changeRtmp with
                // the same URL restarts playback instead of being skipped as already playing.
                LAST_RADIO_STATUS = -1;
            }

            @Override
            public void onPlayComplete() {
                LogUtils.d(TAG, "onPlayComplete");
                LAST_RADIO_STATUS = -1;
            }

            @Override
            public void onPlaying() {
                LogUtils.d(TAG, "onPlaying");
                // Marks the own player as audible; pause turns this into
                // AGORA_SIXPLAYER_PLAYING_PAUSE and resume turns it back.
                LAST_RADIO_STATUS = AGORA_SIXPLAYER_PLAYING;
            }
        });
    }

    /**
     * 加入频道
     */
    private void joinAgoraWithAudio() {
        // A key issued for uid "0" is dropped once a user is logged in, so a logged-in user does
        // not join with it.
        if (UserInfoUtils.isLogin() && radioChannelKey != null && "0".equals(radioChannelKey.getUid())) {
            radioChannelKey = null;
        }
        // When the key check fails the join is deferred: a key is requested, and
        // setRadioChannelKey calls this method again once it arrives.
        if (!checkChannelKeyUpdateTime()) {
            LogUtils.d(TAG, "joinAgoraWithAudio");
            // Clearing the pending purpose means a later key arrival does not trigger another join
            // from setRadioChannelKey.
            keyWillBeStatus = null;
            // Parsed before leaving the channel, so a non-numeric uid throws NumberFormatException
            // before the current channel is left.
            int uid = Integer.parseInt(radioChannelKey.getUid());
            leaveCurrentChannel();
            setAudioProfile();
            mWorkerThread.setClientRole(2, "");  //观众
            LogUtils.d(TAG, radioChannelKey.toString());
            mWorkerThread.joinChannel(radioChannelKey.getChannelKey(), radioChannelKey.getChannel(), "", uid);
            // AGORA_AUDIENCE_INCHANNEL means joined as audience. pause and handleStopPublish compare against it.
            LAST_RADIO_STATUS = AGORA_AUDIENCE_INCHANNEL;
        } else {
            LogUtils.d(TAG, "channelkey 过期了");
            // Guards against a loop: if the key just fetched for this very purpose is still judged
            // expired, it only logs instead of requesting again.
            if (keyWillBeStatus == RadioAgoraHandler.ChannelKeyWillBeStatus.AUDIO_JOIN_CHANNEL) {
                LogUtils.e(TAG, "channel key 请求回来还是过期");
                if (radioChannelKey != null)
                    LogUtils.e(TAG, "channel key 请求回来还是过期" + radioChannelKey.toString());
            } else {
                keyWillBeStatus = RadioAgoraHandler.ChannelKeyWillBeStatus.AUDIO_JOIN_CHANNEL;
                getChannelKey();
            }
        }
    }

    /**
     * 离开当前频道
     */
    private void leaveCurrentChannel() {
        mWorkerThread.leaveChannel("");
    }


    //设置音频参数
    private void setAudioProfile() {
        mWorkerThread.setAudioProfile(2, 4);
    }

    /**
     * 设置推流布局
     */
    private void setLiveTranscoding() {
        LogUtils.d(TAG, "setLiveTranscoding -->设置旁路推流合流布局");
        // Gives each on-mic user a 16 by 16 slot, e.g. three users in onlineList give three
        // TranscodingUser entries; each uid must parse as an int.
        LiveTranscoding transcoding = new LiveTranscoding();
        // 添加合流用户
        for (RadioMICContentBean radioMICContentBean : onlineList) {
            LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
            user.uid = Integer.parseInt(radioMICContentBean.getUid());
            user.width = 16;
            user.height = 16;
            transcoding.addUser(user);
        }
        transcoding.width = 16;
        transcoding.width = 16;
        transcoding.height = 16;
        transcoding.videoBitrate = 1;
        transcoding.videoFramerate = 15;
        transcoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        for (LiveTranscoding.TranscodingUser user : transcoding.getUsers()) {
            LogUtils.d(TAG, "setLiveTranscoding-->" + user.uid + "----" + user.zOrder);
        }
        // Sent when publishing starts after a join, and again from updateExtraSource when the mic
        // list changes, so the pushed stream follows who is on mic.
        mWorkerThread.setLiveTranscoding(transcoding);
    }

    @Override
    public void destroy() {
        // Teardown clears callback, key, purpose and mic, then leaves and exits the worker thread
        // and nulls it; enableAudio and setSoundEnabled then do nothing, and startPublish rebuilds
        // the thread via initData.
        onDestory();
        LogUtils.d(TAG, "onDestory()");
        callBack = null;
        radioChannelKey = null;
        keyWillBeStatus = null;
        micBean = null;
        if (mWorkerThread != null) {
            mWorkerThread.leaveChannel("");
            mWorkerThread.exit();
            mWorkerThread = null;
        }
        // After this, updateExtraSource recreates the list only on its no-mic branch, and
        // handleStopPublish skips clearing it.
        onlineList = null;
        if (ijkPlayerHandler != null) {
            ijkPlayerHandler.stop();
        }
        soundPending = false;
        AgoraManager.getInstance().deInitWorkerThread();
    }

    public void enableAudio(boolean enbale) {
        // No-op when the worker thread is absent, e.g. after destroy or before initData.
        if (mWorkerThread != null) {
            mWorkerThread.enableAudio(enbale);
        }
    }

    @Override
    protected void getChannelKey() {
        super.getChannelKey();
        // Resets status and key before asking for a new one; the answer comes back through
        // setChannelKey, which dispatches on keyWillBeStatus, so callers set that field before
        // calling this.
        LAST_RADIO_STATUS = -1;
        radioChannelKey = null;
        // Only a registered callback is asked for the key here.
        if (callBack != null) {
            LogUtils.d(TAG, "getChannelKey-----");
            callBack.getChannelKey();
        }
    }

    public void initData() {
        // initRadio is called on mWorkerThread straight after onCreate, so this relies on onCreate
        // leaving that field set.
        onCreate();
        mWorkerThread.initRadio();
    }


    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        // Volume is only reported while the user has a mic entry with a uid; otherwise the
        // callback gets nothing.
        if (speakers != null && speakers.length > 0 && micBean != null && !TextUtils.isEmpty(micBean.getUid())) {
            long streamId = Long.valueOf(micBean.getUid());

            for (IRtcEngineEventHandler.AudioVolumeInfo one : speakers) {
                // Takes the first speaker whose uid is 0 or the mic uid, e.g. speakers with uids 7
                // and 0 and mic uid 9 match the entry with uid 0, then stops scanning.
                if ((one.uid == 0 || streamId == one.uid)) {
                    // While local audio is enabled the volume is not forwarded at all.
                    if (mWorkerThread.getEngineConfig().mEnableLocalAudio) {
                        return;
                    }

                    if (callBack != null) {
                        callBack.onVolumeChange(one.volume);
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void onConnectionBanned() {
        super.onConnectionBanned();
        LogUtils.e(TAG, "onConnectionBanned");
        // A banned connection is reported to the callback with code 10010 rather than a code from
        // onError.
        notifyAgoraError(10010);
    }

    @Override
    public void onConnectionInterrupted() {
        super.onConnectionInterrupted();
        LogUtils.e(TAG, "onConnectionInterrupted");
        // Status -1 matches no pause or resume branch, and changeRtmp will replay even an
        // unchanged URL afterwards.
        LAST_RADIO_STATUS = -1;
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        LogUtils.e(TAG, "onConnectionLost");
        LAST_RADIO_STATUS = -1;
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        // Only the listed codes are forwarded to the callback; any other error code is ignored
        // here.
        switch (err) {
            case 17:
                notifyAgoraError(err);
                break;
            case 107://加入频道失败 已在频道中
                LogUtils.e(TAG, "加入频道失败 已在频道中");
                notifyAgoraError(err);
                break;
            case 19:
                LogUtils.e(TAG, "ERR_ALREADY_IN_USE 19 资源被占用");
                notifyAgoraError(err);
                break;
            case 102:
                notifyAgoraError(err);
                break;
            case 105:
                notifyAgoraError(err);
                break;

            case 10://ERR_TIMEDOUT 10 API 调用超时
                LogUtils.e(TAG, "ERR_TIMEDOUT 10 API 调用超时");
                notifyAgoraError(err);
                break;
            case 110:
                LogUtils.e(TAG, "channelKey 110 无效");
                notifyAgoraError(err);
                break;
            case 1002:
                notifyAgoraError(err);
                break;
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        LogUtils.d(TAG, "onJoinChannelSuccess  " + uid);
        // Every join, audience or broadcaster, passes through here; publishWhenJoined decides
        // whether to start the bypass stream.
        publishWhenJoined(uid);
    }

    // 自己作为主播加入频道成功后，设置旁路推流地址
    private void publishWhenJoined(int uid) {
        // Only acts while joined as broadcaster (AGORA_BROASDER_INCHANNEL), logged in, and on our own uid's join.
        if (micBean != null && LAST_RADIO_STATUS == AGORA_BROASDER_INCHANNEL) {
            if (!UserInfoUtils.isLogin()) {
                return;
            }
            // Compared with the joined uid so that join reports for another uid do not start
            // publishing.
            int myUid = Integer.valueOf(micBean.getUid());
            if (uid == myUid) {
                // Applies the mic's sound flag ("1" turns sound on) only when the join followed a
                // key fetch started by startPublish, then clears the flag either way.
                if (soundPending) {
                    setSoundEnabled("1".equals(micBean.getSound()));
                }
                soundPending = false;
                String uploadip = micBean.getUploadip();
                String flvtitle = micBean.getFlvtitle();
                String loginuid = UserInfoUtils.getLoginUID();
                if (!TextUtils.isEmpty(uploadip) && !TextUtils.isEmpty(flvtitle)) {
                    String rtmpUrl = String.format("rtmp://%s/liverecord/%s?uid=%s&expass=%s", uploadip, flvtitle, loginuid, Provider.readEncpass());
                    LogUtils.d(TAG, "设置推流地址");
                    // The layout is set before the URL is added, so the stream starts with the
                    // current mic list.
                    setLiveTranscoding();
                    mWorkerThread.addPublishStreamUrl(rtmpUrl, true);
                }
            }

        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onRequestChannelKey() {
        super.onRequestChannelKey();
        LogUtils.e(TAG, "onRequestChannelKey");
        LAST_RADIO_STATUS = -1;
        radioChannelKey = null;
        // With IN_CHANNEL_UPDATE pending, setRadioChannelKey renews the key in place with
        // renewChannelKey instead of rejoining.
        keyWillBeStatus = RadioAgoraHandler.ChannelKeyWillBeStatus.IN_CHANNEL_UPDATE;
        getChannelKey();
    }

    @Override
    public void onRequestToken() {
        super.onRequestToken();
        LogUtils.e(TAG, "onRequestToken");
        LAST_RADIO_STATUS = -1;
        radioChannelKey = null;
        // Takes the same renew path as onRequestChannelKey.
        keyWillBeStatus = RadioAgoraHandler.ChannelKeyWillBeStatus.IN_CHANNEL_UPDATE;
        getChannelKey();
    }


    @Override
    public void pause() {
        LogUtils.d(TAG,"pause-----------");
        // The three checks run in order on the updated value; each paused state matches none of
        // the later checks, so one call makes at most one transition.
        if (LAST_RADIO_STATUS == AGORA_SIXPLAYER_PLAYING) {
            LAST_RADIO_STATUS = AGORA_SIXPLAYER_PLAYING_PAUSE;
        }

        if (LAST_RADIO_STATUS == AGORA_BROASDER_INCHANNEL) {
            // A paused broadcaster leaves and rejoins as audience; the status is then forced to
            // AGORA_BROASDER_INCHANNEL_PAUSE, overwriting what the join set, so the last check
            // does not fire and startPublish can tell this state apart.
            leaveCurrentChannel();
            joinAgoraWithAudio();
            LAST_RADIO_STATUS = AGORA_BROASDER_INCHANNEL_PAUSE;
        }

        if (LAST_RADIO_STATUS == AGORA_AUDIENCE_INCHANNEL) {
            LAST_RADIO_STATUS = AGORA_AUDIENCE_INCHANNEL_PAUSE;
        }
    }

    @Override
    public void resume() {
        LogUtils.d(TAG, "resume----------");
        // Resuming from the broadcaster pause leaves the status unchanged; the user stays in the
        // channel as audience until startPublish runs again.
        if (LAST_RADIO_STATUS == AGORA_SIXPLAYER_PLAYING_PAUSE) {
            LogUtils.d(TAG,"resume 之前状态是ijk播放器播放");
            LAST_RADIO_STATUS = AGORA_SIXPLAYER_PLAYING;
        } else if (LAST_RADIO_STATUS == AGORA_BROASDER_INCHANNEL_PAUSE) {
            LogUtils.d(TAG,"resume 之前状态是主播状态");
        } else if (LAST_RADIO_STATUS == AGORA_AUDIENCE_INCHANNEL_PAUSE) {
            LogUtils.d(TAG,"resume 之前状态是声网观众状态");
            LAST_RADIO_STATUS = AGORA_AUDIENCE_INCHANNEL;
        }
    }

    @Override
    public void playIjkRtmp(String rtmp) {
        super.playIjkRtmp(rtmp);
        // The player is stopped before the new path is set; rtmp is remembered even if the player
        // is absent.
        if (ijkPlayerHandler != null) {
            ijkPlayerHandler.stop();
            ijkPlayerHandler.setVideoPath(rtmp);
        }
        this.rtmp = rtmp;
    }

    @Override
    public void setSoundEnabled(boolean soundEnabled) {
        LogUtils.d(TAG, "setSoundEnabled " + soundEnabled);
        if (mWorkerThread != null) {
            // Muting the local stream keeps the user in the channel; with no worker thread the
            // call is dropped.
            mWorkerThread.muteLocalAudioStream(!soundEnabled);
        }
    }

    @Override
    public void changeRtmp(String rtmp) {
        LogUtils.d(TAG,"changeRtmp"+rtmp+"--当前hashCode "+hashCode());
        int loginuid = 0;
        // Without a login the status is checked for uid 0.
        if (UserInfoUtils.isLogin())
            loginuid = Integer.parseInt(UserInfoUtils.getLoginUID());
        int status = checkUserStatus(loginuid);
        LogUtils.e(TAG, "changeRtmp status==" + status + "-----AGORA_SIXPLAYER==3");
        if (AGORA_SIXPLAYER == status) {
            if (!TextUtils.isEmpty(rtmp)) {
                LogUtils.d(TAG, "changeRtmp rtmp isnt null " + rtmp);
                // Skips only when the own player is already playing this exact URL, e.g. playing
                // "a" and called with "a"; with "b", or after an error set the status to -1,
                // playback restarts.
                if (!(LAST_RADIO_STATUS == AGORA_SIXPLAYER_PLAYING && rtmp.equals(this.rtmp))) {
                    LogUtils.d(TAG, "changeRtmp 用自己播放器播放");
                    playIjkRtmp(rtmp);
                    LAST_RADIO_STATUS = AGORA_SIXPLAYER_PLAYING;
                }
            } else {
                // An empty or null URL stops the player and leaves the status at AGORA_SIXPLAYER.
                LogUtils.d(TAG, "changeRtmp rtmp is null " + rtmp);
                stopIjkPlay();
                LAST_RADIO_STATUS = AGORA_SIXPLAYER;
            }
        }
        // The URL is stored even when the status is not AGORA_SIXPLAYER, so handleStopPublish can play it later.
        this.rtmp = rtmp;
    }

    @Override
    public void setSixroomPlayerEnable(boolean enable) {
        checkSixroomPlayer(enable);
    }

    @Override
    public void setChannelKey(RadioChannelKey radioChannelKey) {
        setRadioChannelKey(radioChannelKey);
    }

    @Override
    public void stopIjkPlay() {
        if (ijkPlayerHandler != null) {
            ijkPlayerHandler.stop();
        }
    }

    @Override
    public void setRadioChannelKey(RadioChannelKey radioChannelKey) {

        super.setRadioChannelKey(radioChannelKey);
        LogUtils.d(TAG, "ChannelKey 请求回来了");
        // The purpose set before the key request decides the next step; with a null purpose the
        // key is only stored.
        if (keyWillBeStatus == RadioAgoraHandler.ChannelKeyWillBeStatus.BROADCASTER_JOIN_CHANNEL) {
            if (micBean != null)//意思是我作为主播加频道
            {
                LogUtils.d(TAG, "作为主播加到频道");
                // Re-enters startPublish with the stored mic and list; keyWillBeStatus is still
                // BROADCASTER_JOIN_CHANNEL, so a key still judged expired is logged, not fetched
                // again.
                startPublish(micBean, onlineList);
            }
        } else if (keyWillBeStatus == RadioAgoraHandler.ChannelKeyWillBeStatus.AUDIO_JOIN_CHANNEL) {
            LogUtils.d(TAG, "channelkey 请求回来作为观众加到频道");
            joinAgoraWithAudio();
        } else if (keyWillBeStatus == RadioAgoraHandler.ChannelKeyWillBeStatus.IN_CHANNEL_UPDATE) {
            LogUtils.d(TAG, "channel key 过期，更新channelkey");
            // radioChannelKey here is the parameter just received, not the field.
            mWorkerThread.renewChannelKey(radioChannelKey.getChannelKey());
        }

    }

    public void setRadioMICContentBean(RadioMICListBean.RadioMICContentBean micBean) {
        try {
            // Stores a clone, not the caller's object; if cloning fails the previous micBean
            // stays.
            this.micBean = (RadioMICContentBean) micBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when sizes match and list1 contains every element of list2, using the beans' equals;
     * duplicates are not counted, so [A, A, B] and [A, B, B] compare equal.
     */
    public boolean checkListEquals(List<RadioMICContentBean> list1, List<RadioMICContentBean> list2) {
        if (list1.size() != list2.size())
            return false;
        if (!list1.containsAll(list2))
            return false;
        return true;
    }

    /**
     * 更新麦上人列表
     *
     * @param micContentBeans
     */
    public void updateExtraSource(List<RadioMICContentBean> micContentBeans) {
        LogUtils.d(TAG, "-------------------updateExtraSource micContentBeans.size" + micContentBeans.size());
        // Off mic the stored list is replaced unconditionally, even by an empty list.
        if (micBean == null) {
            LogUtils.d(TAG, "radioMICContentBean==null----");
            if (onlineList == null) {
                onlineList = new ArrayList<>();
            }
            onlineList.clear();
            onlineList.addAll(micContentBeans);
        } else {
            // On mic an empty update is ignored, so the layout keeps the last non-empty list.
            if (micContentBeans.size() <= 0)
                return;
            boolean equalsList = checkListEquals(onlineList, micContentBeans);
            boolean micListChanged = false;
            if (!equalsList) {
                micListChanged = true;
                LogUtils.d(TAG, "麦上人变了 onlineList.size()" + onlineList.size());
            } else {
                LogUtils.d(TAG, "麦上人没变 onlineList.size()" + onlineList.size());
            }
            boolean samemic = false;
            // Looks up the user's own entry; samemic stays false when the user is absent from the
            // new list, which blocks the layout update below.
            for (RadioMICListBean.RadioMICContentBean bean : micContentBeans) {
                String login = micBean.getUid();
                if (bean.getUid().equals(login)) {
                    samemic = isSameMic(micBean, bean);
                    break;
                }
            }


            // The list is replaced only when it differs, so an unchanged update keeps the existing
            // list and sends no new layout.
            if (micListChanged) {
                LogUtils.d(TAG, "updateExtraSource --1--onlineList.size=" + onlineList.size());
                onlineList.clear();
                LogUtils.d(TAG, "updateExtraSource --2--onlineList.size=" + onlineList.size());
                onlineList.addAll(micContentBeans);
                LogUtils.d(TAG, "updateExtraSource --3--onlineList.size=" + onlineList.size());
            }
            //自己在麦上推流且麦序变化时，重新设置旁路推流布局
            if (LAST_RADIO_STATUS == AGORA_BROASDER_INCHANNEL && !TextUtils.isEmpty(micBean.getUploadip()) && !TextUtils.isEmpty(micBean.getFlvtitle()) && samemic && micListChanged && UserInfoUtils.isLogin()) {
                LogUtils.d(TAG, "当前麦序列表和更新的麦序列表不同-->更新旁路配置");
                setLiveTranscoding();
            }
        }

    }

    /**
     * Replaces any earlier callback; destroy sets it back to null.
     */
    public void registCallBack(RadioHandlerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void startPublish(final RadioMICContentBean micBean, List<RadioMICContentBean> micContentBeans) {
        LogUtils.d(TAG, "startPublish--" + micBean.toString() + "--" + System.identityHashCode(micBean));
        if (this.micBean != null) {
            LogUtils.d(TAG, "startPublish--" + this.micBean.toString() + "--" + System.identityHashCode(this.micBean));
        }
        // A destroyed or never-initialised handler is rebuilt here before use.
        if (mWorkerThread == null) {
            initData();
        }
        // Without texture encode support publishing stops here and the status is left unchanged.
        if (!mWorkerThread.getRtcEngine().isTextureEncodeSupported()) {
            LogUtils.e(TAG, "当前版本不支持语音连麦");
            return;
        }
        // Only the logged-in user's own mic entry can start publishing; other entries return
        // without effect.
        if (!UserInfoUtils.isLogin() || !UserInfoUtils.getLoginUID().equals(micBean.getUid())) {
            return;
        } else {
            LogUtils.d(TAG, "startPublish ----onlineList.size=" + micContentBeans.size());
            // The list update runs before the mic bean is replaced, so it compares against the
            // previous micBean.
            this.updateExtraSource(micContentBeans);
            // Already broadcasting on the same mic: no rejoin; a changed sound flag only refreshes
            // the stored bean, and muting is not changed here.
            if (LAST_RADIO_STATUS == AGORA_BROASDER_INCHANNEL) {
                if (this.micBean != null && isSameMic(this.micBean, micBean)) {
                    LogUtils.d(TAG, "上麦的参数一样且当前在麦上，不作处理");
                    if (!this.micBean.getSound().equals(micBean.getSound())) {
                        LogUtils.e(TAG, "radioMICContentBean  sound 赋值");
                        this.setRadioMICContentBean(micBean);
                    }
                    return;
                }
            }

            this.setRadioMICContentBean(micBean);
            if (radioChannelKey != null) {
                // A key issued for another uid is dropped.
                if (!this.micBean.getUid().equals(radioChannelKey.getUid())) {
                    radioChannelKey = null;
                }
            }
            if (!checkChannelKeyUpdateTime()) {
                LogUtils.d(TAG, "channelKey 可以用");
                keyWillBeStatus = null;
                // The status is checked for the mic uid; an AGORA_SIXPLAYER result stops the own
                // player unless the user is a paused broadcaster.
                int currentStatus = checkUserStatus(Integer.parseInt(this.micBean.getUid()));
                switch (currentStatus) {
                    case AGORA_SIXPLAYER:
                        // AGORA_BROASDER_INCHANNEL_PAUSE is the broadcaster paused into audience. Its player is not
                        // stopped again.
                        if (LAST_RADIO_STATUS == AGORA_BROASDER_INCHANNEL_PAUSE) {
                            break;
                        }
                        LogUtils.d(TAG, "开始连麦当前自己播放器停止");
                        stopIjkPlay();
                        break;
                    case AGORA_AUDIENCE_INCHANNEL:
                        LogUtils.d(TAG, "当前声网播放器");
                        break;
                }

                String inetAddress = this.micBean.getUploadip();
                String flvtitle = this.micBean.getFlvtitle();
                // The current channel is left and the audio profile set before switching to
                // broadcaster and joining with the mic's channel and uid; onJoinChannelSuccess
                // then sets up the bypass stream.
                leaveCurrentChannel();
                LogUtils.d(TAG, radioChannelKey.toString());
                setAudioProfile();
                // Both branches join the same way; publishWhenJoined later needs both address and
                // title to push the stream.
                if (!TextUtils.isEmpty(inetAddress) && !TextUtils.isEmpty(flvtitle)) {
                    mWorkerThread.setClientRole(1, "");  //主播
                    LogUtils.d(TAG, "设置自己播放器推图片流");
                    mWorkerThread.joinChannel(radioChannelKey.getChannelKey(), micBean.getChannel(), "", Integer.parseInt(micBean.getUid()));
                    LAST_RADIO_STATUS = AGORA_BROASDER_INCHANNEL;
                } else {
                    LogUtils.d(TAG, "不设置视频流加入到频道");
                    mWorkerThread.setClientRole(1, "");  //主播
                    mWorkerThread.joinChannel(radioChannelKey.getChannelKey(), micBean.getChannel(), "", Integer.parseInt(micBean.getUid()));
                    LAST_RADIO_STATUS = AGORA_BROASDER_INCHANNEL;
                }
            } else {
                LogUtils.d(TAG, "channelKey 过期或不可用");
                // Same loop guard as in joinAgoraWithAudio: a key fetched for this purpose and
                // still expired is only logged.
                if (keyWillBeStatus != null && keyWillBeStatus == RadioAgoraHandler.ChannelKeyWillBeStatus.BROADCASTER_JOIN_CHANNEL) {
                    LogUtils.e(TAG, "channelkey 请求回来后还是过期");
                } else {
                    keyWillBeStatus = RadioAgoraHandler.ChannelKeyWillBeStatus.BROADCASTER_JOIN_CHANNEL;
                    LogUtils.d(TAG, "channelKey 请求");
                    // Remembers to apply the sound flag after the delayed join.
                    soundPending = true;
                    getChannelKey();
                }
            }
        }

    }

    /**
     * Goes straight to handleStopPublish, skipping the private-mic check that stopPublish makes.
     */
    public void stopPublishPrivateMic() {
        LogUtils.d(TAG, "stopPublishPrivateMic");
        this.handleStopPublish();
    }


    /**
     * Same mic means same uid and the same title, upload address and channel.
     */
    private boolean isSameMic(RadioMICContentBean micBean1, RadioMICContentBean micBean2) {
        if (!micBean1.getUid().equals(micBean2.getUid())) {
            //优先uid
            return false;
        } else {
            // %S upper-cases each part, so title "ab", address "h" and channel "c" become AB1H1C
            // and the match ignores case; a null part becomes NULL1.
            String key_1 = String.format("%S%S", micBean1.getFlvtitle() + "1", micBean1.getUploadip() + "1" + micBean1.getChannel());
            String key_2 = String.format("%S%S", micBean2.getFlvtitle() + "1", micBean2.getUploadip() + "1" + micBean2.getChannel());
            return key_2.equals(key_1);
        }
    }

    @Override
    public void stopPublish() {
        LogUtils.d(TAG, "stopPublish");
        // A private mic is not stopped here; stopPublishPrivateMic is the path that ends it.
        if (this.micBean != null) {
            boolean isPrivateMic = this.micBean.isPrivateMic();
            if (isPrivateMic) {
                LogUtils.d(TAG, "stopPublish return on 902");
                return;
            }
        }
        this.handleStopPublish();
    }

    private void handleStopPublish() {
        // Cancels any pending key purpose, so a key that arrives later triggers no join.
        keyWillBeStatus = null;
        int loginUid = 0;
        // Uses the mic uid, or 0 with no mic, for checkUserStatus; clearing micBean makes
        // publishWhenJoined and updateExtraSource treat the user as off mic.
        if (micBean != null) {
            loginUid = Integer.parseInt(micBean.getUid());
            micBean = null;
        }
        int currentStatus = checkUserStatus(loginUid);
        if (onlineList != null) {
            onlineList.clear();
        }

        // AGORA_AUDIENCE_INCHANNEL and AGORA_AUDIENCE_OUTCHANNEL, and AGORA_BROASDER_INCHANNEL
        // without isSixPlay, join as audience unless already joined (LAST_RADIO_STATUS
        // AGORA_AUDIENCE_INCHANNEL). AGORA_SIXPLAYER, and AGORA_BROASDER_INCHANNEL with isSixPlay,
        // leave the channel and fall back to the stored rtmp.
        switch (currentStatus) {
            case AGORA_AUDIENCE_INCHANNEL:
                if (LAST_RADIO_STATUS == AGORA_AUDIENCE_INCHANNEL) {
                    LogUtils.d(TAG, "当前在频道上 且要作为观众角色已经加入了频道 返回");
                    return;
                } else {
                    //声网没有加入的话，加入；
                    joinAgoraWithAudio();
                }
                break;
            case AGORA_SIXPLAYER:
                LogUtils.d(TAG, "stop publish当前用自己的ijk 播放" + rtmp + "当前hascode" + hashCode());
                leaveCurrentChannel();
                changeRtmp(rtmp);
                break;
            case AGORA_AUDIENCE_OUTCHANNEL:
                LogUtils.d(TAG, "没在频道上 作为观众角色加入声网频道");
                if (LAST_RADIO_STATUS == AGORA_AUDIENCE_INCHANNEL) {
                    LogUtils.d(TAG, "当前在频道上 且要作为观众角色已经加入了频道 返回");
                    return;
                } else {
                    //声网没有加入的话，加入；
                    joinAgoraWithAudio();
                }
                break;
            case AGORA_BROASDER_INCHANNEL:
                LogUtils.d(TAG, "当前为麦上主播 要下麦");
                if (isSixPlay) {
                    leaveCurrentChannel();
                    if (!TextUtils.isEmpty(rtmp)) {
                        LogUtils.d(TAG, "下麦 切到自己播放器播放");
                        changeRtmp(rtmp);
                    } else {
                        //播放地址为空做清台
                        LogUtils.d(TAG, "rtmp is null 停止播放");
                        stopIjkPlay();
                    }
                } else {
                    LogUtils.d(TAG, "没在频道上 作为观众角色加入声网频道");
                    if (LAST_RADIO_STATUS == AGORA_AUDIENCE_INCHANNEL) {
                        LogUtils.d(TAG, "当前在频道上 且要作为观众角色已经加入了频道 返回");
                        return;
                    } else {
                        //声网没有加入的话，加入；
                        joinAgoraWithAudio();
                    }
                }
                break;
        }
    }

    /**
     * Silent when no callback is registered, e.g. after destroy.
     */
    private void notifyAgoraError(int err) {
        if (callBack != null)
            callBack.onRadioAgoraError(err);
    }


    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        super.onRtcStats(stats);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
    }

    @Override
    public void onStreamPublished(String url, int error) {
        super.onStreamPublished(url, error);
        String logUrl = withoutQuery(url);
        LogUtils.e(TAG, "url=" + logUrl + "--->" + error);
        // Error 12 is only logged and returns without reaching the callback.
        if (error == 12) {
            LogUtils.e(TAG, "url=" + logUrl + "--->" + error);
            return;
        }
        if (error != 0) {
            LogUtils.e(TAG, "url=" + logUrl + "--->" + error);
            LogUtils.e(TAG, "旁路推流配置失败");
            switch (error) {
                // For 1 and 19 the URL is removed from publishing; 10 is only logged; every
                // non-zero code other than 12 is then sent to the callback.
                case 1:
                    LogUtils.e(TAG, "ERR 1 推流错误" + logUrl);
                    //推流错误
                    mWorkerThread.removePublishUrl(url);
                    break;
                case 10:
                    //超时错误
                    LogUtils.e(TAG, "ERR_TIMEDOUT 10 API 调用超时->重新配置推流");
                    break;
                case 19:
                    LogUtils.e(TAG, "ERR_ALREADY_IN_USE 19 资源被占用" + logUrl);
                    //推流错误
                    mWorkerThread.removePublishUrl(url);
                    break;

            }
            notifyAgoraError(error);
        }
    }

    private static String withoutQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

}
