// Stand-in for the Agora RTC SDK 2.x (the served 3.x/4.x lack this API): only what the app calls; no audio or video travels.
package io.agora.rtc.live;

import java.util.ArrayList;

public class LiveTranscoding {

    public enum AudioSampleRateType {
        TYPE_32000, TYPE_44100, TYPE_48000
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
    }

    public int width;
    public int height;
    public int videoBitrate;
    public int videoFramerate;
    public AudioSampleRateType audioSampleRate;
    private final ArrayList<TranscodingUser> users = new ArrayList<>();

    public void addUser(TranscodingUser user) {
        users.add(user);
    }

    public ArrayList<TranscodingUser> getUsers() {
        return users;
    }
}
