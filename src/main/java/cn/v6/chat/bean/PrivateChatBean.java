/*
 * Models one private-chat message between a sender and a receiver, adding names, ids, titles,
 * avatars, prop id lists, colours, noble levels and grade data to MessageBean. Each field is a
 * plain value with a getter and setter and no validation, so any of them may be null. getFormatTm
 * replaces the parent's formatting with the raw getTm() value. toString prints only the fields
 * declared here.
 */
package cn.v6.chat.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.List;
import java.util.Map;

public class PrivateChatBean extends MessageBean {
    /**
     * Used only by Java serialization; changing it makes instances written with the old value
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String fid;// 发起人昵称
    private String frid;// 发起人头衔(暂时没用)
    private String from;// 发起人ID
    private String to;// 接收人ID
    private String trid;// 接收人头衔
    private String tname;// 接收人昵称
    /**
     * Per the notes, when the message is a reply this holds the replied-to user's props rather
     * than the sender's, so its meaning depends on the message kind.
     */
    private List<String> prop; // 发送者的道具id，回复了就是被回复人的 6_0_33048_0 6_0_33048_1
    private List<String> priv; // 发送者的道具id，回复了就是被回复人的
    private List<String> tprop; // 接收者的道具id，回复了就是被回复人的 6_0_33048_0 6_0_33048_1
    private String content;// 内容
    private String cr;// 发送者消息体颜色 背景色
    private String tr;// 接收人 回复小类型 背景色 #DBB1FF
    private String fpriv;// 发送者贵族 0无贵族
    private String tpriv;// 被回复人贵族 无就不传值
    private String fpicuser;// 发送者头像
    private String tpicuser;// 被回复人头像
    // 新增的“全栈卫士”等消息需要使用的数据类型
    private Map<String, String> propGrade;
    private Map<String, String> tpropGrade;
    private String admgrade;
    private String tadmgrade;

    public String getAdmgrade() {
        return admgrade;
    }

    public String getContent() {
        return content;
    }

    public String getCr() {
        return cr;
    }

    public String getFid() {
        return fid;
    }

    /**
     * Returns the raw time instead of a formatted one; for example, a getTm() of 42 gives "42".
     */
    @Override
    public String getFormatTm() {
        return String.valueOf(getTm());
    }

    public String getFpicuser() {
        return fpicuser;
    }

    public String getFpriv() {
        return fpriv;
    }

    public String getFrid() {
        return frid;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<String> getPriv() {
        return priv;
    }

    public List<String> getProp() {
        return prop;
    }

    /**
     * Like the list getters, this hands out the live map, not a copy.
     */
    public Map<String, String> getPropGrade() {
        return propGrade;
    }

    public String getTadmgrade() {
        return tadmgrade;
    }

    public String getTname() {
        return tname;
    }

    public String getTo() {
        return to;
    }

    public String getTpicuser() {
        return tpicuser;
    }

    public String getTpriv() {
        return tpriv;
    }

    public List<String> getTprop() {
        return tprop;
    }

    public Map<String, String> getTpropGrade() {
        return tpropGrade;
    }

    public String getTr() {
        return tr;
    }

    public String getTrid() {
        return trid;
    }

    public void setAdmgrade(String admgrade) {
        this.admgrade = admgrade;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFpicuser(String fpicuser) {
        this.fpicuser = fpicuser;
    }

    public void setFpriv(String fpriv) {
        this.fpriv = fpriv;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits to that list also change
     * this bean.
     */
    public void setPriv(List<String> priv) {
        this.priv = priv;
    }

    public void setProp(List<String> prop) {
        this.prop = prop;
    }

    public void setPropGrade(Map<String, String> propGrade) {
        this.propGrade = propGrade;
    }

    public void setTadmgrade(String tadmgrade) {
        this.tadmgrade = tadmgrade;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTpicuser(String tpicuser) {
        this.tpicuser = tpicuser;
    }

    public void setTpriv(String tpriv) {
        this.tpriv = tpriv;
    }

    public void setTprop(List<String> tprop) {
        this.tprop = tprop;
    }

    public void setTpropGrade(Map<String, String> tpropGrade) {
        this.tpropGrade = tpropGrade;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    @Override
    public String toString() {
        // Builds the text from this class's fields only; inherited values such as tm are left out.
        return "PrivateChatBean{"
                + "fid='" + fid + '\''
                + ", frid='" + frid + '\''
                + ", from='" + from + '\''
                + ", to='" + to + '\''
                + ", trid='" + trid + '\''
                + ", tname='" + tname + '\''
                + ", prop=" + prop
                + ", priv=" + priv
                + ", tprop=" + tprop
                + ", content='" + content + '\''
                + ", cr='" + cr + '\''
                + ", tr='" + tr + '\''
                + ", fpriv='" + fpriv + '\''
                + ", tpriv='" + tpriv + '\''
                + ", fpicuser='" + fpicuser + '\''
                + ", tpicuser='" + tpicuser + '\''
                + ", propGrade=" + propGrade
                + ", tpropGrade=" + tpropGrade
                + ", admgrade='" + admgrade + '\''
                + ", tadmgrade='" + tadmgrade + '\''
                + '}';
    }

}
