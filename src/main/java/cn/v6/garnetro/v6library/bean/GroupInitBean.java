/*
 * Holds mutable fields, each behind a plain getter and setter with no logic. A static nested Game
 * type serves both as the single defalutGame and as each gameList entry. The int fields isNewJoin,
 * isLive and showAnchorGroupTips read 0 until set, while the String, list and object fields read
 * null. Game can travel through Java serialization or as an Android Parcel. Its parcel writer and
 * its Parcel constructor handle the same six fields in the same order, so the two must change
 * together.
 */
package cn.v6.garnetro.v6library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Serializing the whole bean also requires AnchorGroupInfoBean, AdminInfoBean and the List given
 * to setGameList to be serializable. Game and GroupWelfareBean implement Serializable here.
 */
public class GroupInitBean implements Serializable {

    private Game defalutGame;

    private String userForbiddenState;

    private String utype;

    private String isSign;
    private int isNewJoin;
    private String isShowNewNotice;
    private GroupWelfareBean welfare;
    private String forbiddenState;

    /**
     * setGameList keeps the given list object rather than a copy, so changes made through either
     * reference are shared.
     */
    private List<Game> gameList;

    private AnchorGroupInfoBean anchorGroupInfo;
    private AdminInfoBean adminInfo;
    private int isLive;

    private int showAnchorGroupTips;


    public AdminInfoBean getAdminInfo() {
        return adminInfo;
    }

    public AnchorGroupInfoBean getAnchorGroupInfo() {
        return anchorGroupInfo;
    }

    public Game getDefalutGame() {
        return defalutGame;
    }

    public String getForbiddenState() {
        return forbiddenState;
    }

    public List<Game> getGameList() {
        return gameList;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getIsNewJoin() {
        return isNewJoin;
    }

    public String getIsShowNewNotice() {
        return isShowNewNotice;
    }

    public String getIsSign() {
        return isSign;
    }

    public int getShowAnchorGroupTips() {
        return showAnchorGroupTips;
    }

    public String getUserForbiddenState() {
        return userForbiddenState;
    }

    public String getUtype() {
        return utype;
    }

    public GroupWelfareBean getWelfare() {
        return welfare;
    }

    public void setAdminInfo(AdminInfoBean adminInfo) {
        this.adminInfo = adminInfo;
    }

    public void setAnchorGroupInfo(AnchorGroupInfoBean anchorGroupInfo) {
        this.anchorGroupInfo = anchorGroupInfo;
    }

    public void setDefalutGame(Game defalutGame) {
        this.defalutGame = defalutGame;
    }

    public void setForbiddenState(String forbiddenState) {
        this.forbiddenState = forbiddenState;
    }

    public void setGameList(List<Game> gameList) {
        this.gameList = gameList;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public void setIsNewJoin(int isNewJoin) {
        this.isNewJoin = isNewJoin;
    }

    public void setIsShowNewNotice(String isShowNewNotice) {
        this.isShowNewNotice = isShowNewNotice;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setShowAnchorGroupTips(int showAnchorGroupTips) {
        this.showAnchorGroupTips = showAnchorGroupTips;
    }

    public void setUserForbiddenState(String userForbiddenState) {
        this.userForbiddenState = userForbiddenState;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public void setWelfare(GroupWelfareBean welfare) {
        this.welfare = welfare;
    }

    /**
     * Static nested class, so it can be built without a GroupInitBean. It implements both
     * Parcelable and Serializable.
     */
    public static class Game implements Parcelable, Serializable {
        private String url;
        private String title;
        private String name;
        private String desc;
        private String picurl;
        /**
         * 本地自己使用的
         */
        private String localPicUri;

        public String getDesc() {
            return desc;
        }

        public String getLocalPicUri() {
            return localPicUri;
        }

        public String getName() {
            return name;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLocalPicUri(String localPicUri) {
            this.localPicUri = localPicUri;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Prints five of the six fields. localPicUri is left out here, even though writeToParcel
         * carries it.
         */
        @NotNull
        @Override
        public String toString() {
            return "Game{" +
                    "url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", picurl='" + picurl + '\'' +
                    '}';
        }

        /**
         * Leaves every field null. The protected Parcel constructor below is the one reached
         * through CREATOR.
         */
        public Game() {
        }

        /**
         * Returns 0 because the Parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes url, title, name, desc, picurl, then localPicUri. Parcel values are read back by
         * position, not by name, so the Parcel constructor must read in exactly this order, and a
         * new field must go in at the same spot in both. writeString accepts null, and readString
         * returns it as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeString(this.picurl);
            dest.writeString(this.localPicUri);
        }

        protected Game(Parcel in) {
            this.url = in.readString();
            this.title = in.readString();
            this.name = in.readString();
            this.desc = in.readString();
            this.picurl = in.readString();
            this.localPicUri = in.readString();
        }

        /**
         * Android looks up this static field named CREATOR to rebuild a Game from a Parcel.
         * newArray only allocates an empty typed array of the requested size.
         */
        public static final Creator<Game> CREATOR = new Creator<Game>() {
            @Override
            public Game createFromParcel(Parcel source) {
                return new Game(source);
            }

            @Override
            public Game[] newArray(int size) {
                return new Game[size];
            }
        };
    }
}
