package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房间管理员（副房主）列表的一页
 */
public class RoomAdminBean implements Serializable {
    private int page;
    private int total_page_number;
    private List<RoomAdminInfo> showAdminAry;

    public int getPage() {
        return page;
    }

    public int getTotal_page_number() {
        return total_page_number;
    }

    public List<RoomAdminInfo> getShowAdminAry() {
        return showAdminAry;
    }

    public static class RoomAdminInfo implements Serializable {
        private String uid;
        private String rid;
        private String alias;
        private String userpic;

        public String getUid() {
            return uid;
        }

        public String getRid() {
            return rid;
        }

        public String getAlias() {
            return alias;
        }

        public String getUserpic() {
            return userpic;
        }
    }
}
