/*
 * A serializable record of a multi-step flow: a step int, five *_state ints, a show int, a url
 * string, and six *_msg strings. Five of the message strings share a prefix with a state field,
 * and url_msg pairs with url. Getters and setters copy values in and out without checks, so unset
 * ints read as 0 and unset strings as null. The class does not interpret any of these numbers
 * itself; the code that reads them decides what each value means.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 开通主播流程实体类
 */
public class AnchorFlowBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps streams written before unrelated edits readable; changing it
     * makes Java deserialization reject older streams with InvalidClassException.
     */
    private static final long serialVersionUID = -1640008350243947398L;

    /**
     * step is an unbounded int, and nothing here ties its value to which state or message fields
     * are filled.
     */
    private int step;
    private int anchor_state;
    private int anchorresult_state;
    private int bank_state;
    private int realname_state;
    private int scanning_state;
    /**
     * show is an int rather than a boolean, so any value is accepted, not only 0 or 1.
     */
    private int show;
    /**
     * url and url_msg are the only pair with no matching _state int.
     */
    private String url;
    private String realname_msg;
    private String url_msg;
    private String anchorresult_msg;
    private String scanning_msg;
    private String anchor_msg;
    private String bank_msg;

    public int getStep() {
        return step;
    }

    public int getAnchor_state() {
        return anchor_state;
    }

    public int getAnchorresult_state() {
        return anchorresult_state;
    }

    public int getBank_state() {
        return bank_state;
    }

    public int getRealname_state() {
        return realname_state;
    }

    public int getScanning_state() {
        return scanning_state;
    }

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }

    public String getRealname_msg() {
        return realname_msg;
    }

    public String getUrl_msg() {
        return url_msg;
    }

    public String getAnchorresult_msg() {
        return anchorresult_msg;
    }

    public String getScanning_msg() {
        return scanning_msg;
    }

    public String getAnchor_msg() {
        return anchor_msg;
    }

    public String getBank_msg() {
        return bank_msg;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setAnchor_state(int anchor_state) {
        this.anchor_state = anchor_state;
    }

    public void setAnchorresult_state(int anchorresult_state) {
        this.anchorresult_state = anchorresult_state;
    }

    public void setBank_state(int bank_state) {
        this.bank_state = bank_state;
    }

    public void setRealname_state(int realname_state) {
        this.realname_state = realname_state;
    }

    public void setScanning_state(int scanning_state) {
        this.scanning_state = scanning_state;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRealname_msg(String realname_msg) {
        this.realname_msg = realname_msg;
    }

    public void setUrl_msg(String url_msg) {
        this.url_msg = url_msg;
    }

    public void setAnchorresult_msg(String anchorresult_msg) {
        this.anchorresult_msg = anchorresult_msg;
    }

    public void setScanning_msg(String scanning_msg) {
        this.scanning_msg = scanning_msg;
    }

    public void setAnchor_msg(String anchor_msg) {
        this.anchor_msg = anchor_msg;
    }

    public void setBank_msg(String bank_msg) {
        this.bank_msg = bank_msg;
    }
}
