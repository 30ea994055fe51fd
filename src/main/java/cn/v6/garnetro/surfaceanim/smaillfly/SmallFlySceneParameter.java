/*
 * Scene parameter for the small plane animation, carrying the sender name, photo URL and message
 * text.
 */
package cn.v6.garnetro.surfaceanim.smaillfly;

import cn.v6.garnetro.surfaceanim.AnimScene;

/**
 * <b>功能说明:  小飞机参数</b>
 */
public class SmallFlySceneParameter extends AnimScene.SceneParameter {

    private String fromUser;
    private String photoUrl;
    private String text;

    public String getFromUser() {
        return fromUser;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getText() {
        return text;
    }

    public void setFromUser(String fromUser) {
        // The stored sender always ends in 说, e.g. setFromUser("A") makes getFromUser return "A说".
        this.fromUser = fromUser + "说";
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setText(String text) {
        this.text = text;
    }
}
