/*
 * Holds two lists: game, whose entries are typed RoomMoreGameBean, and yunying, whose entries are
 * the nested YunYingBean. game has a getter and setter, while yunying has only a getter. Both
 * getters return the stored list itself, not a copy.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

public class GetGameListForRoomBean implements Serializable {
    private List<RoomMoreGameBean> game;
    private List<YunYingBean> yunying;

    public List<RoomMoreGameBean> getGame() {
        return game;
    }

    public void setGame(List<RoomMoreGameBean> game) {
        this.game = game;
    }

    public List<YunYingBean> getYunying() {
        return yunying;
    }

    /**
     * A static nested class, so it is created without an outer instance. All seven of its strings
     * have getters only and stay null unless filled outside these accessors.
     */
    public static class YunYingBean implements Serializable {
        private String gid;
        private String gameName;
        private String desc;
        private String picurl;
        private String apkurl;
        private String packageName;
        private String classname;

        public String getGid() {
            return gid;
        }

        public String getGameName() {
            return gameName;
        }

        public String getDesc() {
            return desc;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getApkurl() {
            return apkurl;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getClassname() {
            return classname;
        }
    }
}
