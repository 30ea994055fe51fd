/*
 * Holds the heat mission summary: string counts for finished, total and unopened missions, a heat
 * number, and a list of MissionListBean entries. Each entry carries its own id, mid, title, icon,
 * time limit, counts and a status string meant to match one of the six STATUS constants. Both
 * classes implement Serializable, so the summary and its entries can be serialized when the list
 * implementation is serializable too.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

public class HeatMissionBean implements Serializable {

    private String missionFinishNum;

    private String missionHeatNum;

    /**
     * Null until set. The getter returns the stored list itself, so edits made through it change
     * this bean.
     */
    private List<MissionListBean> missionList;

    private String missionTotalNum;

    private String missionUnOpenNum;

    public String getMissionFinishNum() {
        return missionFinishNum;
    }

    public String getMissionHeatNum() {
        return missionHeatNum;
    }

    public List<MissionListBean> getMissionList() {
        return missionList;
    }

    public String getMissionTotalNum() {
        return missionTotalNum;
    }

    public String getMissionUnOpenNum() {
        return missionUnOpenNum;
    }

    public void setMissionFinishNum(String missionFinishNum) {
        this.missionFinishNum = missionFinishNum;
    }

    public void setMissionHeatNum(String missionHeatNum) {
        this.missionHeatNum = missionHeatNum;
    }

    public void setMissionList(List<MissionListBean> missionList) {
        this.missionList = missionList;
    }

    public void setMissionTotalNum(String missionTotalNum) {
        this.missionTotalNum = missionTotalNum;
    }

    public void setMissionUnOpenNum(String missionUnOpenNum) {
        this.missionUnOpenNum = missionUnOpenNum;
    }


    public static class MissionListBean implements Serializable {

        /**
         * Status codes are the strings "1" to "6". Compare an entry's status with equals, not ==;
         * for example, "3".equals(getStatus()) matches STATUS_FINISHED.
         */
        public static final String STATUS_UN_OPEN = "1";

        public static final String STATUS_OPENED = "2";

        public static final String STATUS_FINISHED = "3";

        public static final String STATUS_GIVE_UP = "4";

        public static final String STATUS_UNFINISHED = "5";

        public static final String STATUS_RESTART = "6";

        /**
         * Annotation type with no members and no meta-annotations, so it sets no retention or
         * target of its own.
         */
        public @interface Status {

        }

        private String heat_num;

        private String icon;

        private String id;

        private String item_num;

        private String mid;

        private String num;

        /**
         * Holds one of the STATUS_* codes as text. Nothing here rejects other values.
         */
        private String status;

        private String time_limit;

        private String title;

        public String getHeat_num() {
            return heat_num;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getItem_num() {
            return item_num;
        }

        public String getMid() {
            return mid;
        }

        public String getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public String getTitle() {
            return title;
        }

        public void setHeat_num(String heat_num) {
            this.heat_num = heat_num;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItem_num(String item_num) {
            this.item_num = item_num;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Prints eight of the nine fields and leaves out icon.
         */
        @Override
        public String toString() {
            return "MissionListBean{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", mid='" + mid + '\'' +
                    ", time_limit='" + time_limit + '\'' +
                    ", title='" + title + '\'' +
                    ", item_num='" + item_num + '\'' +
                    ", num='" + num + '\'' +
                    ", heat_num='" + heat_num + '\'' +
                    '}';
        }
    }
}
