/*
 * Serializable bean of a Throwable e with tag and data strings, all read-only; values come only
 * through deserialization or reflection.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * socket处理中的异常，上报用
 */
public class CustomExceptionBean implements Serializable {
    private Throwable e;
    private String tag;
    private String data;

    public Throwable getE() {
        return e;
    }

    public String getTag() {
        return tag;
    }

    public String getData() {
        return data;
    }
}
