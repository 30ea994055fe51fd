/*
 * Adds six strings to what RoomMoreGameBean declares: action, apkurl, classname, gameType, gid and
 * packagename. Each is null until it is set. As a subtype of RoomMoreGameBean, an instance can
 * also sit in the game list of GetGameListForRoomBean.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 游戏中心的一个游戏
 */
public class GameCenterBean extends RoomMoreGameBean implements Serializable {
    /**
     * action is exposed only through its getter, because this class has no setter for it.
     */
    private String action;
    private String apkurl;
    private String classname;
    private String gameType;
    private String gid;
    private String packagename;

    public String getAction() {
        return action;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
