/*
 * Data for a go-live notification: room id and user id for the tap target, the display name shown
 * in the banner text, and a user picture string.
 */
package cn.v6.garnetro.surfaceanim.flybanner.notification;

import cn.v6.garnetro.surfaceanim.AnimScene;

public class NotificationSceneParameter extends AnimScene.SceneParameter {

    /**
     * Copied into the TouchParameter when the element is constructed, so later changes here do not
     * reach a banner that already exists.
     */
    private String rid;
    private String uid;
    private String picuser;
    /**
     * Concatenated into the banner text; a null value prints as null.
     */
    private String userAliasName;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getUserAliasName() {
        return userAliasName;
    }

    public void setUserAliasName(String userAliasName) {
        this.userAliasName = userAliasName;
    }
}
