/*
 * Plain data holder extending BaseMsg that keeps string ids, an int step, link fields, a prop
 * type, a text message, a background URL and a nested Content holding two names, two avatars and a
 * link. It has no logic besides accessors and toString. OfficeMsgBean holds one of these as its
 * content, and this bean in turn holds a Content in its json field.
 */
package cn.v6.giftanim.bean;

import com.common.bus.BaseMsg;

public class OfficeContentBean extends BaseMsg {

    private String gxid;
    private String rid;
    private String uid;
    /**
     * Stays 0 when it is never set.
     */
    private int step;
    private String linktype;
    private String linktuid;
    private String propType;
    private String msg;
    private String bgurl;
    /**
     * Typed as Content, not String; it stays null until setJson is called.
     */
    private Content json;

    public String getBgurl() {
        return bgurl;
    }

    public String getGxid() {
        return gxid;
    }

    /**
     * Returns the stored Content instance itself, so edits made through it change this bean.
     */
    public Content getJson() {
        return json;
    }

    public String getLinktuid() {
        return linktuid;
    }

    public String getLinktype() {
        return linktype;
    }

    public String getMsg() {
        return msg;
    }

    public String getPropType() {
        return propType;
    }

    public String getRid() {
        return rid;
    }

    public int getStep() {
        return step;
    }

    public String getUid() {
        return uid;
    }

    public void setBgurl(String bgurl) {
        this.bgurl = bgurl;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public void setJson(Content json) {
        this.json = json;
    }

    public void setLinktuid(String linktuid) {
        this.linktuid = linktuid;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints every field; json is rendered through Content.toString, or as null when unset,
        // giving a nested form such as json=Content{rname='...', ...}.
        return "OfficeContentBean{" +
                "gxid='" + gxid + '\'' +
                ", rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", step=" + step +
                ", linktype='" + linktype + '\'' +
                ", linktuid='" + linktuid + '\'' +
                ", propType='" + propType + '\'' +
                ", msg='" + msg + '\'' +
                ", bgurl='" + bgurl + '\'' +
                ", json=" + json +
                '}';
    }

    /**
     * Static nested class, so it holds no reference to an enclosing OfficeContentBean and can be
     * created and filled on its own before it is passed to setJson.
     */
    public static class Content {

        private String rname;
        private String uname;
        private String uavatar;
        private String tavatar;
        private String link;

        public String getLink() {
            return link;
        }

        public String getRname() {
            return rname;
        }

        public String getTavatar() {
            return tavatar;
        }

        public String getUavatar() {
            return uavatar;
        }

        public String getUname() {
            return uname;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public void setTavatar(String tavatar) {
            this.tavatar = tavatar;
        }

        public void setUavatar(String uavatar) {
            this.uavatar = uavatar;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        @Override
        public String toString() {
            // Prints all five string fields; a null field appears as the text null inside the
            // quotes, for example rname='null'.
            return "Content{" +
                    "rname='" + rname + '\'' +
                    ", uname='" + uname + '\'' +
                    ", uavatar='" + uavatar + '\'' +
                    ", tavatar='" + tavatar + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }
}
