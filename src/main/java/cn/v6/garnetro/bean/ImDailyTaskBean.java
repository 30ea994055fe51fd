/*
 * Holds one daily task entry as a task id and a count, both kept as strings.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class ImDailyTaskBean implements Serializable {
    /**
     * A fixed value, so Java deserialization does not fail just because the computed default UID
     * changed after an edit.
     */
    private static final long serialVersionUID = 1L;

    private String tId;
    private String num;//task done 已经做过此任务的次数，只有tId为1时，num（task num）表示任务目标量

    public String getNum() {
        return num;
    }

    public String getTId() {
        return tId;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    @Override
    public String toString() {
        return "ImDailyTaskBean{" +
                "tId='" + tId + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
