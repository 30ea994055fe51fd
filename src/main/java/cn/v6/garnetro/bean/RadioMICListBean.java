/*
 * Holds a list of seat entries plus a separate compere entry, each a RadioMICContentBean with a
 * user's uid, seat, stream and display fields. Entries compare and hash by uid alone, so contains,
 * indexOf or remove on a list of them finds a user whatever their seat or other fields. Each entry
 * is Cloneable and Serializable. Its clone is a field-by-field copy, and its three transient
 * fields are not written by Java serialization.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.List;

/**
 * <p>Title: RadioMICListBean</p>
 * <p>Description: 麦列数据格式 </p>
 */

public class RadioMICListBean extends MessageBean {
    /**
     * Seat value named for the compere; seat fields in this file are Strings, so comparing against
     * this int needs a parse or String.valueOf first.
     */
    public final static int COMPERE_SEAT = 99;

    /**
     * 序列化id
     */
    private static final long serialVersionUID = -3067241042237848487L;
    /**
     * 麦上用户列表
     */
    private List<RadioMICContentBean> content;
    /**
     * 主持人
     */
    private RadioMICContentBean compere;

    /**
     * Returns the compere entry kept apart from the content list, or null if it was never set.
     */
    public RadioMICContentBean getCompere() {
        return compere;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this bean; null if never set.
     */
    public List<RadioMICContentBean> getContent() {
        return content;
    }

    public void setCompere(RadioMICContentBean compere) {
        this.compere = compere;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits to that list show up here.
     */
    public void setContent(List<RadioMICContentBean> content) {
        this.content = content;
    }

    /**
     * Prints content through List.toString, which calls each entry's toString, so the output grows
     * with the number of seats.
     */
    @Override
    public String toString() {
        return "RadioMICListBean{" +
                "content=" + content +
                ", compere=" + compere +
                '}';
    }


    /**
     * 麦上用户具体信息
     */
    public static class RadioMICContentBean implements Cloneable, java.io.Serializable {
        /**
         * Entry fields are strings or primitives with no checks; numeric-looking values such as
         * seat stay as text and callers must parse them.
         */
        private String channel;

        public String getUploadip() {
            return uploadip;
        }

        public void setUploadip(String uploadip) {
            this.uploadip = uploadip;
        }

        /**
         * 推流地址
         */
        private String uploadip;
        /**
         * 昵称
         */
        private String flvtitle;
        /**
         * 用户ID
         */
        private String uid;
        /**
         * 别名
         */
        private String alias;
        /**
         * 头像
         */
        private String picuser;
        /**
         * 31键请求参数
         */
        private String flag;
        /**
         * 用户麦序
         */
        private String seat;
        /**
         * 是否开启收听
         */
        private String sound;
        /**
         * 拼流白名单防止掉线参数
         */
        private String network;
        /**
         * 主播头饰
         */
        private String hat;
        /**
         * 用户级别
         */
        private String utype;
        /**
         * 是否能下麦
         */
        private transient boolean canClose;
        /***
         * 非阻塞麦上用到的参数
         *
         */
        private transient String volume;
        /***
         * 喇叭图标属性值
         */
        private transient String locatVolume;
        /***
         * 定时开关麦参数
         */
        private String light;
        /***
         * 用来区分是女
         */
        private String sex;
        /**
         * These three ints read 0 when never set, so 0 cannot be told apart from an absent value;
         * the String fields after them read null instead.
         */
        private int blindDataCustomFileld;
        private int blindDateLoveHeartType;
        private int blindDateStep;
        private String blindLoveSeate;
        private String blidDateHatPic;
        private String charm;

        //是否是私密麦
        private boolean isPrivateMic;

        /**
         * The accessor pair isPrivateMic/setPrivateMic follows boolean bean naming, so JavaBeans
         * introspection sees a property called privateMic.
         */
        public boolean isPrivateMic() {
            return isPrivateMic;
        }

        public void setPrivateMic(boolean privateMic) {
            isPrivateMic = privateMic;
        }

        public String getCharm() {
            return charm;
        }

        public void setCharm(String charm) {
            this.charm = charm;
        }

        public int getBlindDataCustomFileld() {
            return blindDataCustomFileld;
        }

        public void setBlindDataCustomFileld(int blindDataCustomFileld) {
            this.blindDataCustomFileld = blindDataCustomFileld;
        }

        public int getBlindDateLoveHeartType() {
            return blindDateLoveHeartType;
        }

        public void setBlindDateLoveHeartType(int blindDateLoveHeartType) {
            this.blindDateLoveHeartType = blindDateLoveHeartType;
        }

        public int getBlindDateStep() {
            return blindDateStep;
        }

        public void setBlindDateStep(int blindDateStep) {
            this.blindDateStep = blindDateStep;
        }

        public String getBlindLoveSeate() {
            return blindLoveSeate;
        }

        public void setBlindLoveSeate(String blindLoveSeate) {
            this.blindLoveSeate = blindLoveSeate;
        }

        public String getBlidDateHatPic() {
            return blidDateHatPic;
        }

        public void setBlidDateHatPic(String blidDateHatPic) {
            this.blidDateHatPic = blidDateHatPic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * canClose, volume and locatVolume are transient. After Java deserialization they read
         * false, null and null whatever they held before.
         */
        public boolean isCanClose() {
            return canClose;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public String getLocatVolume() {
            return locatVolume;
        }

        public void setLocatVolume(String locatVolume) {
            this.locatVolume = locatVolume;
        }

        public String getChannel() {
            return channel;
        }

        public String getFlvtitle() {
            return flvtitle;
        }

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getFlag() {
            return flag;
        }

        public String getSeat() {
            return seat;
        }

        public String getSound() {
            return sound;
        }

        public String getNetwork() {
            return network;
        }

        public String getHat() {
            return hat;
        }

        public String getUtype() {
            return utype;
        }

        public String getVolume() {
            return volume;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setFlvtitle(String flvtitle) {
            this.flvtitle = flvtitle;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public void setHat(String hat) {
            this.hat = hat;
        }

        public void setUtype(String utype) {
            this.utype = utype;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getLight() {
            return light;
        }

        public void setLight(String light) {
            this.light = light;
        }

        /**
         * Object.clone makes a new entry with every field copied. The copy shares the same String
         * references, and since Strings cannot change, setters on one entry leave the other
         * untouched. The copy equals the original because equality uses only uid.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Hashes uid alone so it agrees with equals; a null uid gives 0, and uid "7" gives 55
         * whatever the seat.
         */
        @Override
        public int hashCode() {
            return uid != null ? uid.hashCode() : 0;
        }

        /**
         * Two entries are equal exactly when their uids are equal or both null; seat, volume and
         * every other field are ignored, so a set keeps at most one entry per uid.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof RadioMICContentBean))
                return false;
            RadioMICContentBean mic = (RadioMICContentBean) obj;
            // If uid is non-null, equality needs uid.equals(mic.uid); if uid is null, mic.uid must
            // be null too.
            return !(uid != null ? !uid.equals(mic.uid) : mic.uid != null);
        }

        /**
         * Includes the transient fields as well, so log output shows values that Java
         * serialization would drop.
         */
        @Override
        public String toString() {
            return "RadioMICContentBean{" +
                    "channel='" + channel + '\'' +
                    ", uploadip='" + uploadip + '\'' +
                    ", flvtitle='" + flvtitle + '\'' +
                    ", uid='" + uid + '\'' +
                    ", alias='" + alias + '\'' +
                    ", picuser='" + picuser + '\'' +
                    ", flag='" + flag + '\'' +
                    ", seat='" + seat + '\'' +
                    ", sound='" + sound + '\'' +
                    ", network='" + network + '\'' +
                    ", hat='" + hat + '\'' +
                    ", utype='" + utype + '\'' +
                    ", canClose=" + canClose +
                    ", volume='" + volume + '\'' +
                    ", locatVolume='" + locatVolume + '\'' +
                    ", light='" + light + '\'' +
                    ", sex='" + sex + '\'' +
                    ", blindDataCustomFileld=" + blindDataCustomFileld +
                    ", blindDateLoveHeartType=" + blindDateLoveHeartType +
                    ", blindDateStep=" + blindDateStep +
                    ", blindLoveSeate='" + blindLoveSeate + '\'' +
                    ", blidDateHatPic='" + blidDateHatPic + '\'' +
                    ", charm='" + charm + '\'' +
                    ", isPrivateMic=" + isPrivateMic +
                    '}';
        }
    }
}
