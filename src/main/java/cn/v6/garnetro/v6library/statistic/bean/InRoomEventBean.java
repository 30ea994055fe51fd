/*
 * Plain data holder for an in-room statistics event: seven string fields, each with a getter and a
 * setter, no validation, and a toString for logging. The four room fields are documented as hidden
 * values that are passed to the reporting middle layer and dropped after reporting.
 */
package cn.v6.garnetro.v6library.statistic.bean;

public class InRoomEventBean {

    /**
     * 事件
     */
    private String recid;
    /**
     * 模块
     */
    private String module;
    /**
     * uid
     */
    private String uid;
    /**
     * 隐藏属性 用于上报中间层使用，上报完后丢弃 上一级模块id
     */
    private String roomFromModule;
    /**
     * 隐藏属性 用于上报中间层使用，上报完后丢弃 上一级页面id ,请求推荐列表接口使用所进房间页面id
     */
    private String roomFromPage;
    /**
     * 隐藏属性 用于上报中间层使用，上报完后丢弃 传空 进入另一个房间使用本房间页面id
     */
    private String roomPageId;
    /**
     * 隐藏属性 用于上报中间层使用，上报完后丢弃 横竖屏标识，如果为空表示竖屏，值为h表示横屏
     */
    private String tplType;

    public String getModule() {
        return module;
    }

    public String getRecid() {
        return recid;
    }

    public String getRoomFromModule() {
        return roomFromModule;
    }

    public String getRoomFromPage() {
        return roomFromPage;
    }

    public String getRoomPageId() {
        return roomPageId;
    }

    /**
     * Per the field doc, null or empty means portrait and "h" means landscape; the bean itself
     * never checks the value.
     */
    public String getTplType() {
        return tplType;
    }

    public String getUid() {
        return uid;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public void setRoomFromModule(String roomFromModule) {
        this.roomFromModule = roomFromModule;
    }

    public void setRoomFromPage(String roomFromPage) {
        this.roomFromPage = roomFromPage;
    }

    public void setRoomPageId(String roomPageId) {
        this.roomPageId = roomPageId;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Every field is included and a null prints as the text null. roomFromPage appears before
        // roomFromModule, the reverse of their declaration order, so anything reading these logs
        // should match fields by name rather than position.
        return "InRoomEventBean{" +
                "recid='" + recid + '\'' +
                ", module='" + module + '\'' +
                ", uid='" + uid + '\'' +
                ", roomFromPage='" + roomFromPage + '\'' +
                ", roomFromModule='" + roomFromModule + '\'' +
                ", roomPageId='" + roomPageId + '\'' +
                ", tplType='" + tplType + '\'' +
                '}';
    }
}
