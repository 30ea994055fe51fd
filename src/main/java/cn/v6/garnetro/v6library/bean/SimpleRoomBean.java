/*
 * Carries a handful of live-room fields (user and room ids, titles, cover, layout and link-mode
 * codes, two boolean flags) as a serializable value object. Identity rests on uid alone: equals
 * compares only uid between objects of exactly this class, and hashCode hashes the same field, so
 * these beans can act as keys in hash-based collections. getUid and getRid turn a null or empty
 * value into an empty string and store it back, so reading through a getter can change what
 * toString later prints.
 */
package cn.v6.garnetro.v6library.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 *
 * 只包含房间中的一些简单数据
 * @see RoomInfo
 * @see InitInfoBean
 */
public class SimpleRoomBean implements Serializable {
    /**
     * Fixed stream id for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -5211859235470032857L;
    /**设置中的听音频，耳机模式是否会复位，如果为true，表示需要复位，否则不需要*/
    private boolean isAutoStartVoice;
    private String uid;
    private String rid;
    private String flvtitle;
    //kphoto
    private String pospic;
    //      1单视频，2双视频
    private String videotype;
    //      当前题目
    private String secflvtitle;
    //      当前题目recid
    private String recid;
    //      竖屏模式（6）和横屏模式（10）value = 10, "普通";value = 6, "竖显";
    private String tplType;
    // 是否是连麦模式 0非连麦模式 1连麦模式（默认0）
    private String islinkmac;
    /**是否从小窗进入直播间,默认为false,不是*/
    private boolean isFromSmallView;
    public SimpleRoomBean() {
    }
    /**
     * Sets only the two ids; every other field keeps its default of null or false.
     */
    public SimpleRoomBean(String uid, String rid) {
        this.uid = uid;
        this.rid = rid;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || SimpleRoomBean.class != o.getClass()) {
            return false;
        } else {
            SimpleRoomBean bean = (SimpleRoomBean) o;
            // Only uid takes part: beans with uid "7" and rids "1" and "2" are equal, while two
            // distinct beans whose uid is null or empty are not.
            return !TextUtils.isEmpty(uid) && uid.equals(bean.uid);
        }
    }
    public String getFlvtitle() {
        return flvtitle;
    }
    public String getIslinkmac() {
        return islinkmac;
    }
    public String getPospic() {
        return pospic;
    }
    public String getRecid() {
        return recid;
    }
    public String getRid() {
        // Writes the empty string back into the field, so after this call toString shows rid=''
        // instead of rid='null'.
        if (TextUtils.isEmpty(rid)) {
            rid = "";
        }
        return rid;
    }
    public String getSecflvtitle() {
        return secflvtitle;
    }
    public String getTplType() {
        return tplType;
    }
    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        return uid;
    }
    public String getVideotype() {
        return videotype;
    }
    @Override
    public int hashCode() {
        // Matches equals, which needs a non-empty uid; a null uid gives 0, the same hash as the
        // empty string that getUid may store.
        return uid != null ? uid.hashCode() : 0;
    }
    public boolean isAutoStartVoice() {
        return isAutoStartVoice;
    }
    public boolean isFromSmallView() {
        return isFromSmallView;
    }
    public void setAutoStartVoice(boolean autoStartVoice) {
        isAutoStartVoice = autoStartVoice;
    }
    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }
    public void setFromSmallView(boolean fromSmallView) {
        isFromSmallView = fromSmallView;
    }
    public void setIslinkmac(String islinkmac) {
        this.islinkmac = islinkmac;
    }
    public void setPospic(String pospic) {
        this.pospic = pospic;
    }
    public void setRecid(String recid) {
        this.recid = recid;
    }
    public void setRid(String rid) {
        this.rid = rid;
    }
    public void setSecflvtitle(String secflvtitle) {
        this.secflvtitle = secflvtitle;
    }
    public void setTplType(String tplType) {
        this.tplType = tplType;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }
    @Override
    public String toString() {
        // Leaves out the two boolean flags.
        return "SimpleRoomBean{" +
                "uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", flvtitle='" + flvtitle + '\'' +
                ", pospic='" + pospic + '\'' +
                ", videotype='" + videotype + '\'' +
                ", secflvtitle='" + secflvtitle + '\'' +
                ", recid='" + recid + '\'' +
                ", tplType='" + tplType + '\'' +
                ", islinkmac='" + islinkmac + '\'' +
                '}';
    }
}
