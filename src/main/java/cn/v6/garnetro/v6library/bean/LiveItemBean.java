/*
 * Serializable description of one live item in a listing. It covers the host (uid, rid, username),
 * how the item is drawn (titles, pictures, GIF and FLV poster, border, tags) and where it came
 * from (recid, module, recSrc). Flags such as isvideo, islinkmac, isconsume and isHotDance are
 * strings, not booleans, so readers must compare their text. Only recid, module, type, title and
 * typeId can be set; the rest have getters only.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class LiveItemBean implements Serializable {

    private String uid;
    private String recid;
    private String module;
    private String recSrc;
    private String isHotDance;
    private String provinceName;
    private String islinkmac;
    private String isvideo;
    private String livetitle;
    private String pospic;
    private String pic;
    /**
     * count is text, so any arithmetic on it needs a parse by the caller, and that parse fails on
     * null or non-numeric values.
     */
    private String count;
    private String isconsume;
    /**
     * This is a public array with no accessor, so it is read and written directly, and it is null
     * until filled.
     */
    public String[] tagids;
    private String tplType;
    private String username;
    private String recTagName;
    private String postborder;
    private String gifpic;
    private String recTagUrl;
    private String posterflv;
    private String flvtitle;
    /**
     * getPosLableAry returns this object itself, so changes made through the result reach this
     * bean.
     */
    private PosterTagItem posLableAry;
    private String rid;
    private String type;
    private String title;
    /**
     * typeId is a primitive int, so it reads 0 until setTypeId is called, while the string type
     * next to it reads null.
     */
    private int typeId;
    private String vid;

    public String getUid() {
        return uid;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public String getIsHotDance() {
        return isHotDance;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getIslinkmac() {
        return islinkmac;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public String getPospic() {
        return pospic;
    }

    public String getPic() {
        return pic;
    }

    public String getCount() {
        return count;
    }

    public String getIsconsume() {
        return isconsume;
    }

    public String getTplType() {
        return tplType;
    }

    public String getUsername() {
        return username;
    }

    public String getRecTagName() {
        return recTagName;
    }

    public String getPostborder() {
        return postborder;
    }

    public String getGifpic() {
        return gifpic;
    }

    public String getRecTagUrl() {
        return recTagUrl;
    }

    public String getPosterflv() {
        return posterflv;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public PosterTagItem getPosLableAry() {
        return posLableAry;
    }

    public String getRid() {
        return rid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getVid() {
        return vid;
    }
}
