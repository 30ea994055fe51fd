/*
 * Plain holder for the fields BecomeGodSceneBuilder reads; it adds no behaviour to SceneParameter.
 */
package cn.v6.garnetro.surfaceanim.flybanner.becomegod;

import cn.v6.garnetro.surfaceanim.AnimScene;

public class BecomeGodSceneParameter extends AnimScene.SceneParameter {

    /**
     * Inserted verbatim into the congratulation text; it is not trimmed or null-checked here.
     */
    private String fromUser;
    private String toUser;
    private String bgUrl;
    /**
     * Copied unchanged into AdvancedSceneParameter as the room uid.
     */
    private String toRoomUid;
    /**
     * May stay null; the builder then uses an empty title.
     */
    private GodType godType;

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getToRoomUid() {
        return toRoomUid;
    }

    public void setToRoomUid(String toRoomUid) {
        this.toRoomUid = toRoomUid;
    }

    public GodType getGodType() {
        return godType;
    }

    public void setGodType(GodType godType) {
        this.godType = godType;
    }
}
