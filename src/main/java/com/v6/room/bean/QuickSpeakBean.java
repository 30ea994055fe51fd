package com.v6.room.bean;

import java.io.Serializable;

/**
 * 快捷发言: m is the message sent, s the short text shown on the button.
 */
public class QuickSpeakBean implements Serializable {

    private String m;
    private String s;

    public QuickSpeakBean(String m, String s) {
        this.m = m;
        this.s = s;
    }

    public String getM() {
        return m;
    }

    public String getS() {
        return s;
    }
}
