/*
 * Invite state made of a status and surplusTm, both Strings that callers must parse.
 */
package cn.v6.multivideo.bean;

public class MultiInviteStateBean {
    private String status;
    private String surplusTm;

    public String getStatus() {
        return status;
    }

    public String getSurplusTm() {
        return surplusTm;
    }
}
