/*
 * Groups a list of TasksBean entries with one Smallstick record of next_time, num and status, all
 * set and read back as given. Smallstick is nested inside and depends on its enclosing instance.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

public class TasksAllBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<TasksBean> list;
    private Smallstick smallstick;

    /**
     * Returns the stored list itself, null if never set.
     */
    public List<TasksBean> getList() {
        return list;
    }

    public Smallstick getSmallstick() {
        return smallstick;
    }

    public void setList(List<TasksBean> list) {
        this.list = list;
    }

    public void setSmallstick(Smallstick smallstick) {
        this.smallstick = smallstick;
    }


    /**
     * Being non-static, it can only be built through an enclosing TasksAllBean, and serializing it
     * also writes that enclosing instance, which works because TasksAllBean is Serializable too.
     */
    public class Smallstick implements Serializable {
        private String next_time;
        private String num;
        private String status;

        public String getNext_time() {
            return next_time;
        }

        public String getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }

        public void setNext_time(String next_time) {
            this.next_time = next_time;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
