/*
 * Carries one flying danmaku message, its sender label and its text, on top of the base scene
 * parameter.
 */
package cn.v6.garnetro.surfaceanim.flyframe;

import cn.v6.garnetro.surfaceanim.AnimScene;

/**
 * FlySceneParameter 弹幕信息对象
 */

public class FlySceneParameter extends AnimScene.SceneParameter {

    private String fromUser;
    private String text;
    public boolean isLive;

    public String getFromUser() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    public void setFromUser(String fromUser) {
        // Appends "说：" on store, so "abc" is read back as "abc说："; null becomes "null说：".
        this.fromUser = fromUser + "说：";
    }

    public void setText(String text) {
        this.text = text;
    }
}
