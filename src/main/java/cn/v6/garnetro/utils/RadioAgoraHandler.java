/*
 * Serves as a base handler for radio rooms: it receives Agora engine events from the shared
 * WorkerThread and tracks the local user's radio status. onCreate takes the worker thread from
 * AgoraManager and registers this handler. onDestory unregisters it and resets keyWillBeStatus and
 * LAST_RADIO_STATUS, so the two calls come in pairs. Most engine callbacks are empty or only log,
 * and the play and stop methods have empty bodies here. checkUserStatus maps the engine config's
 * client role and the six-player flag to one of the status constants.
 */
package cn.v6.garnetro.utils;

import android.content.Context;

import cn.v6.garnetro.bean.RadioChannelKey;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.agora.manager.AgoraManager;
import cn.v6.garnetro.v6streamer.agora.model.AGEventHandler;
import cn.v6.garnetro.v6streamer.agora.model.EngineConfig;
import cn.v6.garnetro.v6streamer.agora.model.WorkerThread;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class RadioAgoraHandler implements AGEventHandler {
    /**
     * Only the codes 1 to 4 are returned by checkUserStatus in this class; 5 and the pause codes
     * 10 to 12 are not produced here.
     */
    public static final int AGORA_BROASDER_INCHANNEL = 1;
    public static final int AGORA_AUDIENCE_INCHANNEL = 2;
    public static final int AGORA_SIXPLAYER = 3;
    public static final int AGORA_AUDIENCE_OUTCHANNEL = 4;
    public static final int AGORA_SIXPLAYER_PLAYING = 5;
    public static final int AGORA_BROASDER_INCHANNEL_PAUSE = 10;
    public static final int AGORA_AUDIENCE_INCHANNEL_PAUSE = 11;
    public static final int AGORA_SIXPLAYER_PLAYING_PAUSE = 12;
    /**
     * Last known status, with -1 meaning none; onDestory resets it.
     */
    public int LAST_RADIO_STATUS = -1;
    /**
     * Set through checkSixroomPlayer; when true, checkUserStatus reports AGORA_SIXPLAYER for a
     * user who is not in the channel.
     */
    protected boolean isSixPlay = false;
    public enum ChannelKeyWillBeStatus {
        NO,AUDIO_JOIN_CHANNEL, BROADCASTER_JOIN_CHANNEL, IN_CHANNEL_UPDATE;
    }
    protected RadioChannelKey radioChannelKey;
    protected WorkerThread mWorkerThread;
    protected String rtmp = "";
    /**
     * Stays null in this class until set elsewhere; onDestory clears it.
     */
    protected ChannelKeyWillBeStatus keyWillBeStatus = null;
    protected Context context;


    /**
     * Returns true when there is no key, or when the key's expire value, compared in seconds since
     * the epoch, has been reached. Example: expire "1000" at 1000 s returns true. Long.valueOf
     * throws NumberFormatException if expire is not numeric.
     */
    public boolean checkChannelKeyUpdateTime() {
        LogUtils.e("RadioAgoraHandler","now time "+System.currentTimeMillis()/1000);
        if (this.radioChannelKey != null) {
            LogUtils.e("RadioAgoraHandler","now time "+this.radioChannelKey.toString());
        }
        return this.radioChannelKey == null || System.currentTimeMillis()/1000 >= Long.valueOf(this.radioChannelKey.getExpire());
    }

    protected void getChannelKey(){

    }
    
    protected void checkSixroomPlayer(boolean playType){
        this.isSixPlay = playType;
    }

    /**
     * The engine config is read once from the worker thread. If the uid matches, role 1 gives
     * broadcaster and role 2 gives audience in channel. Any other uid or role, or a missing
     * thread, falls back to six-player or audience out of channel.
     */
    public int checkUserStatus(int uid){
        WorkerThread wt = mWorkerThread;
        EngineConfig config = null;
        if(wt!=null)
        {
            config = wt.getEngineConfig();
        }
        if(config != null && config.mUid == uid){
            if(config.mClientRole == 1){
               return AGORA_BROASDER_INCHANNEL;
            }else if(config.mClientRole == 2){
               return AGORA_AUDIENCE_INCHANNEL;
            }
        }
        if(isSixPlay){
            return AGORA_SIXPLAYER;
        }else return AGORA_AUDIENCE_OUTCHANNEL;
    }

    public RadioChannelKey getRadioChannelKey() {
        return radioChannelKey;
    }

    
    public void setRadioChannelKey(RadioChannelKey radioChannelKey) {
        this.radioChannelKey = radioChannelKey;
    }
    
    public void playRadio(String rtmp, Context context){
    }
    public void playIjkRtmp(String rtmp){}

    @Override
    public void onCameraError() {

    }

    @Override
    public void onCameraSizeChange() {

    }

    @Override
    public void onInitBeautyError(int int_error_code) {

    }

    /**On a LIVE video stream starts to be played, this callback is triggered.*/
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onRestartPreview() {

    }

    /**The SDK triggers this callback when a local user joins a channel with the specified channel name and user ID.*/
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d("RadioAgoraHandler","onJoinChannelSuccess  channel"+channel +"--"+uid+"---"+elapsed);

    }

    /**The SDK triggers this callback when a remote user joins the channel.*/
    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtils.d("RadioAgoraHandler","onUserJoined "+uid+"---"+elapsed);

    }
    /**A remote user leaves the channel.*/
    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.d("RadioAgoraHandler","onUserJoined "+uid+"---"+reason);
    }

    /**The SDK triggers this callback when the state of the local user's network connection changes.*/
    @Override
    public void onConnectionInterrupted() {

    }

    /**The SDK triggers this callback when the state of the local user's network connection changes.*/
    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    @Override
    public void onConnectionBanned() {

    }

    @Override
    public void onError(int err) {
        LogUtils.d("RadioAgoraHandler","onError  err "+err);
    }
    /**The SDK triggers this callback to report the volume of the speakers.*/
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int totalVolume) {

    }

    @Override
    public void onRequestChannelKey() {
        LogUtils.d("RadioAgoraHandler","onRequestChannelKey");
    }

    @Override
    public void onRequestToken() {
        LogUtils.d("RadioAgoraHandler","onRequestToken");

    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d("RadioAgoraHandler","onRejoinChannelSuccess  channel "+channel+" uid="+uid+" elspsed="+elapsed);
    }

    @Override
    public void onStreamPublished(String url, int error) {
        LogUtils.d("RadioAgoraHandler","onStreamPublished");

    }

    /**
     * The worker thread from AgoraManager is used without a null check, so it must already exist
     * when this runs.
     */
    public void onCreate() {
        mWorkerThread = AgoraManager.getInstance().getWorkerThread();
        mWorkerThread.eventHandler().addEventHandler(this);
    }

    public void onDestory() {
        // If onCreate never ran, only the fields below are reset.
        if(mWorkerThread!=null)
        mWorkerThread.eventHandler().removeEventHandler(this);
        keyWillBeStatus = null;
        LAST_RADIO_STATUS = -1;
    }

    public void initIjkPlayView(Context context){}
    public void stopIjkPlay(){}
    
    /**
     * Throws NullPointerException before onCreate, because mWorkerThread is only set there.
     */
    public RtcEngine rtcEngine() {
        return mWorkerThread.getRtcEngine();
    }


}
