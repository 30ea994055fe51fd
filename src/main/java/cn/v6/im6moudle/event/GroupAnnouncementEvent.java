/*
 * A serializable event that identifies a group by its id. The read and unread constants are the
 * strings "0" and "1", but an instance carries only the group id and no state.
 */
package cn.v6.im6moudle.event;

import java.io.Serializable;

/**
 * 群公告通知
 */
public class GroupAnnouncementEvent implements Serializable{

    // 0: 群公告已读状态
    public static final String ANNOUNCEMENT_STATE_READ = "0";

    // 1: 群公告未读状态
    public static final String ANNOUNCEMENT_STATE_UNREAD = "1";

    // 群id
    private String gid;

    public GroupAnnouncementEvent(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
