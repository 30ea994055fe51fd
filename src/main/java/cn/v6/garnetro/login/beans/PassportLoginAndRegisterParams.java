/*
 * Mutable carrier of passport login and registration inputs: credentials, phone and SMS code, the
 * pck and code pair from the pre-step, captcha results and device data. Engines fill it step by
 * step; PassportRegisterEngine writes pck and code after perRegister and reads them back in
 * register. The password is stored as given and hashed with MD5 only when requested.
 */
package cn.v6.garnetro.login.beans;

import cn.v6.garnetro.v6library.utils.MD5Utils;

/**
 * 通行证登录、注册的接口参数
 */
public class PassportLoginAndRegisterParams {
    private String username;
    private String password;
    private String phoneNumber;
    /** 短信验证码 */
    private String identifyingCode;
    /** 互踢接口返回的pck、code */
    private String pck;
    /**
     * The first four characters must be digits, because PassportRegisterEngine parses them to
     * derive its encryption key.
     */
    private String code;
    /** 极验参数 */
    private String challenge;
    private String validate;
    private String seccode;
    /** 数美参数 */
    private boolean shumei;
    private String rid;
    private String deviceId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @param plain true 原文，false md5
     */
    public String getPassword(boolean plain) {
        // A null password stays null in both modes; otherwise false returns the MD5 string,
        // recomputed on every call.
        if (plain || password == null) {
            return password;
        }
        return MD5Utils.getMD5Str(password);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public String getPck() {
        return pck;
    }

    public void setPck(String pck) {
        this.pck = pck;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getSeccode() {
        return seccode;
    }

    public void setSeccode(String seccode) {
        this.seccode = seccode;
    }

    public boolean isShumei() {
        return shumei;
    }

    /**
     * Takes no argument, so the flag can be turned on but never back off for this instance.
     */
    public void setShumei() {
        this.shumei = true;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
