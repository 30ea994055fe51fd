/*
 * Mutable state holder with one viewStatus integer and two strings, sentence and content, each
 * with a getter and setter; viewStatus starts at 0 and the strings start at null.
 */
package cn.v6.im6moudle.bean;

/**
 * 代理欢迎语读取、设置的状态
 */
public class ProxySetGetSentenceRequestStateBean {
    private int viewStatus;
    private String sentence;
    private String content;

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
