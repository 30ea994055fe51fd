/*
 * Room id pair fixed at construction, rid and ruid, with getters and no setters.
 */
package cn.v6.multivideo.bean;

public class RoomIdBean {
    private String rid;
    private String ruid;

    public String getRid() {
        return rid;
    }

    public String getRuid() {
        return ruid;
    }

    public RoomIdBean(String rid, String ruid) {
        this.rid = rid;
        this.ruid = ruid;
    }
}
