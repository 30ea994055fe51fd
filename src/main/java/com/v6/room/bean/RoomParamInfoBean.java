/*
 * Keeps per-room settings as plain fields read by getters. setranking, pubchat and the radio bean
 * also have setters, so those three can be updated on the same instance that other holders share.
 */
package com.v6.room.bean;

import androidx.annotation.IntDef;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Settings of a room: ranking, voice template, fans badge and radio info.
 */
public class RoomParamInfoBean implements Serializable {

    /**
     * Game of a voice room: 1 a single result, 3 a result sized to its picture.
     */
    @IntDef({1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoiceGameType {
    }

    /**
     * An int field reads as 0 when it is never set, so 0 here is also what an absent value looks
     * like.
     */
    private int set_contribution;
    private int setranking;
    private String voiceTemplate;
    private String fb;
    private String fbcf;
    private String pubchat;
    /**
     * Because the class is Serializable, the object held here must be serializable too, or writing
     * this bean throws NotSerializableException.
     */
    private RadioRoomInfoBean radioRoomInfoBean;

    public int getSet_contribution() {
        return set_contribution;
    }

    public int getSetranking() {
        return setranking;
    }

    public void setSetranking(int setranking) {
        this.setranking = setranking;
    }

    public String getVoiceTemplate() {
        return voiceTemplate;
    }

    public String getFb() {
        return fb;
    }

    public String getFbcf() {
        return fbcf;
    }

    public String getPubchat() {
        return pubchat;
    }

    public void setPubchat(String pubchat) {
        this.pubchat = pubchat;
    }

    public RadioRoomInfoBean getRadioRoomInfoBean() {
        return radioRoomInfoBean;
    }

    public void setRadioRoomInfoBean(RadioRoomInfoBean radioRoomInfoBean) {
        this.radioRoomInfoBean = radioRoomInfoBean;
    }

}
