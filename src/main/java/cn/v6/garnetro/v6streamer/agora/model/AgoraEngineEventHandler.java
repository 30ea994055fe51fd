/*
 * Fans events from the engine listener mRtcEventHandler out to every registered AGEventHandler.
 * Handlers are keys of a ConcurrentHashMap used as a set, so they can be added or removed on other
 * threads while events are delivered. User join and offline, channel join and rejoin, first remote
 * frame, stream published, stats, volume, error, connection and token events are forwarded.
 * Last-mile quality, local stats, unpublish, first local frame, mute, leave and warning events are
 * only logged or dropped.
 */
package cn.v6.garnetro.v6streamer.agora.model;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

/***********************************************************
 **
 ** 声网引擎事件回调分发
 **
 **********************************************************/
public class AgoraEngineEventHandler {

    /**
     * The value is always 0 and never read. Adding a handler twice keeps one entry, so a single
     * remove unregisters it; a null handler makes put or remove throw NullPointerException.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> handlers = new ConcurrentHashMap<>();

    public void addEventHandler(AGEventHandler handler) {
        this.handlers.put(handler, 0);
    }

    public void removeEventHandler(AGEventHandler handler) {
        this.handlers.remove(handler);
        LogUtils.e("RadioAgora", handlers.size() + "-------");
    }

    /**
     * Each override calls every handler on the same thread that invoked it, in map order rather
     * than registration order.
     */
    public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {


        @Override
        public void onUserJoined(int uid, int elapsed) {
            // The key-set iterator is weakly consistent: a handler added or removed during this
            // loop may or may not get the event, and no ConcurrentModificationException is thrown.
            // The same holds for every loop below.
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {

        }

        // Local video stats are only logged, never forwarded; a null stats object is dropped
        // before logging.
        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            if (stats == null){
                return;
            }
            LogUtils.d("RadioAgora",stats.sentBitrate+"--"+stats.sentFrameRate);
        }

        @Override
        public void onRtcStats(RtcStats stats) {

            for (AGEventHandler handler : handlers.keySet()) {
                handler.onRtcStats(stats);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        // The base implementation runs first, then handlers get the URL and error as given.
        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished(url, error);
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onStreamPublished(url, error);
            }
        }

        // Unpublish is only logged; handlers are not told that a stream stopped.
        @Override
        public void onStreamUnpublished(String url) {
            super.onStreamUnpublished(url);
            LogUtils.d("RadioAgora","onStreamUnpublished--"+url);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            // A null speakers array stops the event before fan-out, so handlers never see null; an
            // empty array is still forwarded.
            if (speakers == null) {
                return;
            }
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        // Leaving the channel is not forwarded, so handlers learn nothing here when the local user
        // leaves.
        @Override
        public void onLeaveChannel(RtcStats stats) {
        };

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onWarning(int warn) {
        };

        @Override
        public void onError(int err) {
            super.onError(err);
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onError(err);
            }
        }

        @Override
        public void onConnectionInterrupted() {
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onConnectionInterrupted();
            }
        }

        @Override
        public void onConnectionLost() {
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onConnectionLost();
            }
        }

        @Override
        public void onConnectionBanned() {
            super.onConnectionBanned();
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onConnectionBanned();
            }
        }

        // Token requests are logged and forwarded after the base call.
        @Override
        public void onRequestToken() {
            super.onRequestToken();
            LogUtils.d("RadioAgora","onRequestToken--");
            for (AGEventHandler handler : handlers.keySet()) {
                handler.onRequestToken();
            }
        }
    };
}
