/*
 * Wraps an HTTP result for later consumption, holding the response flag and content along with any
 * failure and its message. The wrapper keeps its own flag and content fields and overrides their
 * accessors, so the parent's copies stay untouched. A wrapper is built from a parsed bean or
 * filled in from an exception through setThrowException, and isSuccess then reads whichever flag
 * was stored last.
 */
package cn.v6.garnetro.v6library.bean;

import cn.v6.garnetro.v6library.network.ServerException;

/**
 * @param <T> content 的类型
 */
public class VmHttpContentBean<T> extends HttpContentBean<T> {
    /**
     * 解析服务器异常对象
     */
    private Throwable exception;
    /**
     * 异常提示信息
     */
    private String msg;
    /**
     * 是否被使用过
     */
    private boolean used = false;
    /**
     * These shadow the parent's fields, and the overridden getters and setters only ever touch
     * these copies.
     */
    private String flag;
    private T content;

    /**
     * Copies only flag and content by reference, while exception and msg stay null and used stays
     * false.
     */
    public VmHttpContentBean(HttpContentBean<T> oldBean) {
        this.flag = oldBean.getFlag();
        this.content = oldBean.getContent();
    }

    public VmHttpContentBean() {
    }

    @Override
    public T getContent() {
        return content;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * False when no exception is stored, since instanceof on null yields false.
     */
    public boolean isServerException() {
        return exception instanceof ServerException;
    }

    /**
     * Success only when flag equals the text "001", so a null flag gives false.
     */
    public boolean isSuccess() {
        return "001".equals(flag);
    }

    public boolean isUsed() {
        return used;
    }

    @Override
    public void setContent(T content) {
        this.content = content;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A ServerException also overwrites flag with its error code and msg with its message, so
     * isSuccess then checks that code. Any other Throwable is only stored and leaves flag and msg
     * unchanged. Returns this so calls can be chained.
     */
    public VmHttpContentBean setThrowException(Throwable e) {
        this.exception = e;
        if (exception instanceof ServerException) {
            flag = ((ServerException) exception).getErrorCode();
            msg = exception.getMessage();
        }
        return this;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    /**
     * Prints only flag and content, under the parent class name.
     */
    @Override
    public String toString() {
        return "HttpContentBean{"
                + "flag='" + flag + '\''
                + ", content=" + content
                + '}';
    }


}
