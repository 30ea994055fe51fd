/*
 * Two task lists, daily and new, built from one shared TasksBean type. Both lists are read through
 * getters, and each task is read-only except for its status.
 */
package cn.v6.multivideo.bean;

import java.util.List;

public class MultiDailyTaskBean {
    private List<TasksBean> dailyTasks;
    private List<TasksBean> newTasks;

    public List<TasksBean> getDailyTasks() {
        return dailyTasks;
    }

    public List<TasksBean> getNewTasks() {
        return newTasks;
    }

    /**
     * One task with id, type, title, url, status, two icons and reward, all kept as Strings.
     */
    public static class TasksBean {
        private String id;
        private String type;
        private String title;
        private String url;
        private String status;
        private String icon;
        private String subIcon;
        private String reward;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getStatus() {
            return status;
        }

        /**
         * This is the only setter in the file, so status can change in place after loading. The
         * change is visible to every holder of the same task object.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getIcon() {
            return icon;
        }

        public String getSubIcon() {
            return subIcon;
        }

        public String getReward() {
            return reward;
        }
    }
}
