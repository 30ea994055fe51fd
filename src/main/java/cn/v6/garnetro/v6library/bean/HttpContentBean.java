/*
 * Wraps a payload of any type T together with a String flag. Nothing here checks the flag, and
 * toString prints the payload through its own toString.
 */
package cn.v6.garnetro.v6library.bean;

public class HttpContentBean<T> {

    private T content;
    private String flag;

    public T getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "HttpContentBean{" +
                "flag='" + flag + '\'' +
                ", content=" + content +
                '}';
    }
}
