/*
 * Maps a JSON object keyed "1", "2" and "3" onto three mic sequence fields through Gson's
 * SerializedName, since those keys cannot be Java field names. A key missing from the input leaves
 * its field null.
 */
package com.v6.room.bean;

import com.google.gson.annotations.SerializedName;

public class LiveinfoContentBean {
    /**
     * Gson reads and writes this field under the key "1", so renaming the field does not change
     * the key.
     */
    @SerializedName("1")
    private LiveinfoContentMicSequence mic1;
    @SerializedName("2")
    private LiveinfoContentMicSequence mic2;
    @SerializedName("3")
    private LiveinfoContentMicSequence mic3;

    public LiveinfoContentMicSequence getMic1() {
        return mic1;
    }

    public LiveinfoContentMicSequence getMic2() {
        return mic2;
    }

    public LiveinfoContentMicSequence getMic3() {
        return mic3;
    }

    public void setMic1(LiveinfoContentMicSequence mic1) {
        this.mic1 = mic1;
    }

    public void setMic2(LiveinfoContentMicSequence mic2) {
        this.mic2 = mic2;
    }

    public void setMic3(LiveinfoContentMicSequence mic3) {
        this.mic3 = mic3;
    }
}
