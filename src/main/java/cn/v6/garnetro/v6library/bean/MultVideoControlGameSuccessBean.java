/*
 * MessageBean subtype that adds read-only game, method and content strings to what MessageBean
 * already carries.
 */
package cn.v6.garnetro.v6library.bean;

public class MultVideoControlGameSuccessBean extends MessageBean {

    private String game;
    private String method;
    private String content;

    public String getGame() {
        return game;
    }

    public String getMethod() {
        return method;
    }

    public String getContent() {
        return content;
    }
}
