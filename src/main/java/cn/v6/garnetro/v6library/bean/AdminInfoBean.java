/*
 * Plain data record for a room administrator entry: nickname, displayed room id, internal room id
 * and picture address, stored as strings with getters, setters and a quoting toString. It is
 * Serializable with no explicit version id, so one is derived from the class shape.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 描述:世界+管理员信息数据bean实体类
 *
 */

public class AdminInfoBean implements Serializable {
    /**
     * alias : 昵称
     * rid : 房间显示ID
     * id : 房间ID
     * picuser : 图片地址
     */

    private String alias;
    /**
     * rid is the id shown to users and id is the internal room id; the two are independent and
     * neither is checked.
     */
    private String rid;
    private String id;
    private String picuser;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null prints as 'null' and an empty string
        // as ''.
        return "AdminInfoBean{" +
                "alias='" + alias + '\'' +
                ", rid='" + rid + '\'' +
                ", id='" + id + '\'' +
                ", picuser='" + picuser + '\'' +
                '}';
    }
}
