/*
 * Describes one room entry. It holds room and user ids, a recommendation source and id, OwnerBean
 * and GuestBean references, a module string with a default value, several display strings, a
 * template string and a list of MultiVideoGuessInfo entries. MultiVideoGuessInfo is a static,
 * Serializable nested class, while the outer class is not Serializable.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间信息
 */

public class MultiVideoItem {
    private String rid;
    private String uid;
    private String recSrc;

    /**
     * owner and guest are separate references, and either stays null if it was never set.
     */
    private OwnerBean owner;//我
    private GuestBean guest;//对方
    private String grade;
    /**
     * Starts as "u9", so a new item with no module set reports that value instead of null; calling
     * setModule(null) still clears it.
     */
    private String module = "u9"; // 单双房 ：t1   随机： u9
    private String recid;//推荐ID

    private String pk;
    private String heat;
    private String blindLabel;
    private String template;
    /**
     * Each entry holds only a picture string and a sex code.
     */
    private List<MultiVideoGuessInfo> others;

    public String getBlindLabel() {
        return blindLabel;
    }

    public void setBlindLabel(String blindLabel) {
        this.blindLabel = blindLabel;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getHeat() {
        return heat;
    }

    public void setHeat(String heat) {
        this.heat = heat;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public String getRecid() {
        return recid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getRecSrc() {
        return recSrc;
    }

    public void setRecSrc(String recSrc) {
        this.recSrc = recSrc;
    }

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

    public GuestBean getGuest() {
        return guest;
    }

    public void setGuest(GuestBean guest) {
        this.guest = guest;
    }

    public List<MultiVideoGuessInfo> getOthers() {
        return others;
    }

    public void setOthers(List<MultiVideoGuessInfo> others) {
        this.others = others;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public String toString() {
        // Prints only rid, uid, owner, guest, grade, module, recid and recSrc; pk, heat,
        // blindLabel, template and others are left out of the output.
        return "MultiVideoItem{" +
                "rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", owner=" + owner +
                ", guest=" + guest +
                ", grade='" + grade + '\'' +
                ", module='" + module + '\'' +
                ", recid='" + recid + '\'' +
                ", recSrc='" + recSrc + '\'' +
                '}';
    }

    public static class MultiVideoGuessInfo implements Serializable{
        private String picuser;// 	用户头像
        /**
         * The code is stored as a string, so comparisons must use the string form, such as "2",
         * not the number 2.
         */
        private String sex; //	用户性别 0：不传, 1：男, 2：女

        public String getPicuser() {
            return picuser;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
