/*
 * Analytics payload sent when the viewer switches anchor, built once through the nested Builder
 * and then read or adjusted through setters. Only recid (written under the JSON key rc), u, rs and
 * v are non-transient, so Gson serialization emits just those four. The module, page, from-fields
 * and func stay in memory for the caller's reporting logic. Equality and hashing use u, v and func
 * alone.
 */
package cn.v6.garnetro.v6library.statistic.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 数据采集 - 当有用户上下滑动切换主播时，应触发show-anchor。
 */
public class ShowAnchorBean {
    /**
     * 点击事件的元素id、
     * show_ucard_video(用户点击头像时，更新用户小卡片主播头像、推送当前视频消息)
     * show_ucard_video(用户左右滑动时，推送当前视频消息)
     * default_show_video(房间初始化时，推送视频消息)
     */
    @SerializedName("rc")
    private String recid;
    /**
     * 模块
     */
    private transient String module;
    /**
     * 当前uid
     */
    private String u;
    /**
     * 用户点击的对应或者滑动到的视频的页面id
     */
    private transient String currentPage;
    /**
     * 主播id
     */
    private String rs;
    /**
     * 版本号
     */
    private String v;
    /**
     * 从哪个具体元素点击进入的页面
     */
    private transient String fromRecid;
    /**
     * 从那个页面进入的 （例如从首页进一个页面，则这个值得对应id勒）
     */
    private transient String fromPageid;
    /**
     * 从哪个模块进入该页面 目前用户UID
     */
    private transient String fromRecSrc;
    /**
     * 进入该页面的具体模块 (例如首页进入个人信息勒，这个参数就是首页模块id)
     */
    private transient String fromModule;
    /**
     * 功能函数，用户处理业务逻辑
     */
    private transient String func;

    public String getCurrentPage() {
        return currentPage;
    }

    public String getFromModule() {
        return fromModule;
    }

    public String getFromPageid() {
        return fromPageid;
    }

    public String getFromRecSrc() {
        return fromRecSrc;
    }

    public String getFromRecid() {
        return fromRecid;
    }

    public String getFunc() {
        return func;
    }

    public String getModule() {
        return module;
    }

    /**
     * Alias of getRs: both read the same field rs, and setRecSrc and setRs both write it, so the
     * two pairs can be mixed freely.
     */
    public String getRecSrc() {
        return rs;
    }

    public String getRecid() {
        return recid;
    }

    public String getRs() {
        return rs;
    }

    public String getU() {
        return u;
    }

    /**
     * Alias of getU over the same field u; setUid and setU are likewise interchangeable.
     */
    public String getUid() {
        return u;
    }

    public String getV() {
        return v;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setFromModule(String fromModule) {
        this.fromModule = fromModule;
    }

    public void setFromPageid(String fromPageid) {
        this.fromPageid = fromPageid;
    }

    public void setFromRecSrc(String fromRecSrc) {
        this.fromRecSrc = fromRecSrc;
    }

    public void setFromRecid(String fromRecid) {
        this.fromRecid = fromRecid;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRecSrc(String recSrc) {
        this.rs = recSrc;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public void setRs(String recSrc) {
        this.rs = recSrc;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setUid(String uid) {
        this.u = uid;
    }

    public void setV(String v) {
        this.v = v;
    }

    @Override
    public String toString() {
        return "ShowAnchorBean{" +
                "recid='" + recid + '\'' +
                ", module='" + module + '\'' +
                ", u='" + u + '\'' +
                ", currentPage='" + currentPage + '\'' +
                ", rs='" + rs + '\'' +
                ", v='" + v + '\'' +
                ", fromRecid='" + fromRecid + '\'' +
                ", fromPageid='" + fromPageid + '\'' +
                ", fromRecSrc='" + fromRecSrc + '\'' +
                ", fromModule='" + fromModule + '\'' +
                ", func='" + func + '\'' +
                '}';
    }

    /**
     * Only the Builder can construct instances. This copies each of the eleven builder fields,
     * renaming uid to u and recSrc to rs; any field never set on the builder arrives as null.
     */
    private ShowAnchorBean(Builder builder) {
        recid = builder.recid;
        module = builder.module;
        u = builder.uid;
        currentPage = builder.currentPage;
        rs = builder.recSrc;
        v = builder.v;

        fromPageid = builder.fromPageid;
        fromRecid = builder.fromRecid;
        fromRecSrc = builder.fromRecSrc;
        fromModule = builder.fromModule;

        func = builder.func;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only u, v and func, so two beans with the same user, version and function but a
        // different recid, anchor rs or pages are equal. Because func is transient, equal beans
        // can still serialize to different JSON.
        if (this == o) return true;
        if (o == null || ShowAnchorBean.class != o.getClass()) return false;

        ShowAnchorBean that = (ShowAnchorBean) o;

        if (u != null ? !u.equals(that.u) : that.u != null) return false;
        if (v != null ? !v.equals(that.v) : that.v != null) return false;
        return func != null ? func.equals(that.func) : that.func == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the 31 multiplier, a null counting as 0;
        // for example u="a" (hash 97) with v and func null gives 31*(31*97) = 93217.
        int result = u != null ? u.hashCode() : 0;
        result = 31 * result + (v != null ? v.hashCode() : 0);
        result = 31 * result + (func != null ? func.hashCode() : 0);
        return result;
    }

    /**
     * Fluent builder: every setter stores its argument and returns this for chaining. create may
     * be called repeatedly, and each call yields a new bean holding the builder's current values.
     */
    public static class Builder {
        private String recid;
        private String module;
        private String uid;
        private String currentPage;
        private String recSrc;
        private String v;

        private String fromRecid;
        private String fromPageid;
        private String fromRecSrc;
        private String fromModule;

        private String func;

        /**
         * Example: new Builder().setRecid("x").setUid("1").setModule("m").create() serializes
         * under Gson defaults to {"rc":"x","u":"1"}, because module is transient and null fields
         * are omitted.
         */
        public ShowAnchorBean create() {
            return new ShowAnchorBean(this);
        }

        public Builder setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
            return this;
        }

        public Builder setFromModule(String fromModule) {
            this.fromModule = fromModule;
            return this;
        }

        public Builder setFromPageid(String fromPageid) {
            this.fromPageid = fromPageid;
            return this;
        }

        public Builder setFromRecSrc(String fromRecSrc) {
            this.fromRecSrc = fromRecSrc;
            return this;
        }

        public Builder setFromRecid(String fromRecid) {
            this.fromRecid = fromRecid;
            return this;
        }

        public Builder setFunc(String func) {
            this.func = func;
            return this;
        }

        public Builder setModule(String module) {
            this.module = module;
            return this;
        }

        /**
         * Feeds the field rs, which the bean exposes through both getRs and getRecSrc.
         */
        public Builder setRecSrc(String recSrc) {
            this.recSrc = recSrc;
            return this;
        }

        public Builder setRecid(String recid) {
            this.recid = recid;
            return this;
        }

        /**
         * Feeds the field u, serialized under the key u.
         */
        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setV(String v) {
            this.v = v;
            return this;
        }
    }
}
