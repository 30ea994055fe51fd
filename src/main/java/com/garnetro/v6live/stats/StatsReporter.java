/*
 * Collects session and device details, queues one JSON report per event, and a background thread
 * uploads each report over HTTPS as a Base64 query parameter. The single instance is built when
 * the class loads, and building it starts the upload thread. beginSession or beginSessionWithVideo
 * set the uid, network type, signal and start time that later reports carry. reportEvent turns
 * these into a JSON string on the caller's thread and appends it to a blocking deque that the
 * worker drains.
 */
package com.garnetro.v6live.stats;

import android.net.Uri;
import android.util.Base64;

import com.garnetro.v6live.DeviceInfo;
import com.garnetro.v6live.NativeManager;
import com.garnetro.v6live.manager.LiveStreamManager;
import com.garnetro.v6live.network.HttpRequest;
import com.garnetro.v6live.network.NetworkUtils;

import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatsReporter {
    private static final String REPORT_URL = "https://liveinfo.example/androidinfo";

    /**
     * Report type codes, sent unchanged in the reporttype field.
     */
    public static final int EVENT_PUBLISH_START = 2001;
    public static final int EVENT_PUBLISH_STOP = 2002;

    public static final int EVENT_PLAY_START = 2003;
    public static final int EVENT_PLAY_STOP = 2004;

    public static final int EVENT_PUBLISH_ERROR = 2005;
    public static final int EVENT_PLAY_ERROR = 2006;
    public static final int EVENT_MIX_STREAM = 2007;

    public static final int EVENT_STREAM_ERROR = 3003;
    public static final int EVENT_NETWORK_ERROR = 3004;

    /**
     * Eager singleton, so loading the class starts the upload thread.
     */
    private static StatsReporter instance = new StatsReporter();

    private UploadWorker worker;
    private int uid;
    /**
     * Set true at the end of the constructor; nothing in this class sets it false afterwards, so
     * the worker keeps looping.
     */
    private boolean running;
    /**
     * Blocking deque: reportEvent adds from any thread and the worker polls.
     */
    private LinkedBlockingDeque<String> pending;

    private String deviceType;
    private String osBuild;
    private String netType;
    private int signalStrength;

    private int width;
    private int height;
    private int bitrate;
    private long startTime;
    private int seq;

    private StatsReporter() {
        uid = 0;
        running = false;
        pending = new LinkedBlockingDeque<>();
        deviceType = "android";
        osBuild = "android";
        netType = "WIFI";

        signalStrength = 0;
        width = 0;
        height = 0;
        bitrate = 0;
        startTime = 0;
        seq = 0;

        // The brand and model are joined with "/" and lowercased; the OS build becomes "android "
        // followed by the version.
        deviceType = (DeviceInfo.getBrand() + "/" + DeviceInfo.getModel()).toLowerCase();
        osBuild = "android " + DeviceInfo.getOsVersion();
        running = true;
        worker = new UploadWorker();
        worker.start();
    }

    public static StatsReporter getInstance() {
        return instance;
    }

    /**
     * Sends the object's string form as the report content.
     */
    private void reportJson(int reportType, String streamName, JSONObject msg) {
        reportEvent(reportType, streamName, msg.toString());
    }

    /**
     * Leaves width, height and bitrate at whatever an earlier video session set. startTime is
     * stored in seconds.
     */
    public final void beginSession(int uid) {
        this.uid = uid;
        this.netType = NetworkUtils.getNetworkType(LiveStreamManager.getApplication());
        this.signalStrength = NetworkUtils.getSignalDbm(LiveStreamManager.getApplication());
        this.startTime = System.currentTimeMillis() / 1000;
    }

    public final void beginSessionWithVideo(int uid, int videoWidth, int videoHeight, int videoBitrate) {
        this.uid = uid;
        this.width = videoWidth;
        this.height = videoHeight;
        this.bitrate = videoBitrate;
        // Reads the Application from NativeManager, whereas beginSession takes it from
        // LiveStreamManager.getApplication.
        this.netType = NetworkUtils.getNetworkType(NativeManager.getInstance().getApplication());
        this.signalStrength = NetworkUtils.getSignalDbm(NativeManager.getInstance().getApplication());
        this.startTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Builds the whole report on the caller's thread from the current session fields; a
     * JSONException discards that report without notice.
     */
    public final void reportEvent(int reportType, String streamName, String content) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("uid", this.uid);
            msg.put("devicetype", this.deviceType);
            msg.put("nettype", this.netType);
            msg.put("signalstrenth", this.signalStrength);
            msg.put("width", this.width);
            msg.put("height", this.height);
            msg.put("bitrate", this.bitrate);
            msg.put("adjustcount", 0);
            msg.put("video", 1);
            msg.put("udp", 1);
            // Seconds since the session began: a start at 1000 s and a report at 1065 s give 65.
            // Before any session startTime is 0, so the field holds full epoch seconds.
            msg.put("udp2tcp", (System.currentTimeMillis() / 1000 - this.startTime));
            msg.put("build", "202101291441");
            msg.put("ip", "0.0.0.0");
            msg.put("port", 0);
            msg.put("reporttype", reportType);
            msg.put("streamname", streamName);
            msg.put("osbuild", this.osBuild);
            msg.put("b64", 0);
            // Post-increment sends the old value, so numbering starts at 0 in each process.
            msg.put("seq", this.seq++);
            // An empty content string leaves the key out of the report entirely.
            if (content.length() > 0) {
                msg.put("content", content);
            }
            // Only the serialized string is queued, so later session changes do not alter reports
            // already waiting.
            this.pending.add(msg.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Sends at most one queued report per loop, then sleeps 1000 ms, so a backlog drains at about
     * one per second. The value is Base64 without line breaks, percent-encoded for the query.
     */
    private final class UploadWorker extends Thread {
        @Override
        public final void run() {
            while (running) {
                if (!pending.isEmpty()) {
                    String msg = pending.poll();
                    String base64 = Base64.encodeToString(msg.getBytes(), Base64.NO_WRAP);
                    // The request's result is not checked, and the report was already polled, so a
                    // failed upload loses it.
                    HttpRequest.DoHttpsRequest("GET", REPORT_URL + "?value=" + Uri.encode(base64));
                }

                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // Pass
                }
            }
        }
    }
}
