/*
 * Describes one popup event: its name, start and end time strings, content url, a poptype limited
 * by annotation to bottom, align or newtag, a daily count limit and a list of Condition entries.
 * Each Condition carries its own page, delay, display and interval seconds plus role and tpltype
 * filters. Every value is stored as a raw string or list through setters, and the class enforces
 * none of the limits or timings it holds. Both classes are Serializable so a whole popup,
 * conditions included, can be serialized together.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.io.Serializable;
import java.util.List;

public class EventPopupBean implements Serializable {

    /**
     * Poptype guides build-time checks of String arguments only; the poptype field is not
     * annotated and can hold any text at runtime.
     */
    @StringDef({POPTYPE_BOTTOM, POPTYPE_ALIGN, POPTYPE_NEWTAG})
    public @interface Poptype {
    }

    public static final String POPTYPE_BOTTOM = "bottom";

    public static final String POPTYPE_ALIGN = "align";

    public static final String POPTYPE_NEWTAG = "newtag";

    private String eventname;
    private String stm;
    private String etm;
    private String url;
    private String poptype;
    /**
     * Kept as text and not counted or enforced in this class.
     */
    private String dayliy_times; // 天限制弹出结束次数
    /**
     * Null until set; serializing this bean also serializes each Condition, which is why Condition
     * implements Serializable.
     */
    private List<Condition> con;

    public List<Condition> getCon() {
        return con;
    }

    public String getDayliy_times() {
        return dayliy_times;
    }

    public String getEtm() {
        return etm;
    }

    public String getEventname() {
        return eventname;
    }

    public String getPoptype() {
        return poptype;
    }

    public String getStm() {
        return stm;
    }

    public String getUrl() {
        return url;
    }

    public void setCon(List<Condition> con) {
        this.con = con;
    }

    public void setDayliy_times(String dayliy_times) {
        this.dayliy_times = dayliy_times;
    }

    public void setEtm(String etm) {
        this.etm = etm;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public void setPoptype(String poptype) {
        this.poptype = poptype;
    }

    public void setStm(String stm) {
        this.stm = stm;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints con through List.toString, which calls Condition.toString for each element.
     */
    @NonNull
    @Override
    public String toString() {
        return "EventPopupBean{" +
                "eventname='" + eventname + '\'' +
                ", stm='" + stm + '\'' +
                ", etm='" + etm + '\'' +
                ", url='" + url + '\'' +
                ", poptype='" + poptype + '\'' +
                ", dayliy_times='" + dayliy_times + '\'' +
                ", con=" + con +
                '}';
    }

    /**
     * The defaults in the field comments below are not applied here: a field never set stays null,
     * so any 0, 30 or 10 second default must come from the code reading it.
     */
    public static class Condition implements Serializable {

        private String page;
        private String delay_tm; // 进入房间后多少秒之后弹出活动框（单位s,默认为0）
        private String show_tm; // 活动框保持多少秒（单位s, 默认30s）
        private String step_tm; // 下次弹框显示间隔时间（单位s, 默认10s）
        private String role;
        private List<String> tpltype;

        public String getDelay_tm() {
            return delay_tm;
        }

        public String getPage() {
            return page;
        }

        public String getRole() {
            return role;
        }

        public String getShow_tm() {
            return show_tm;
        }

        public String getStep_tm() {
            return step_tm;
        }

        public List<String> getTpltype() {
            return tpltype;
        }

        public void setDelay_tm(String delay_tm) {
            this.delay_tm = delay_tm;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setShow_tm(String show_tm) {
            this.show_tm = show_tm;
        }

        public void setStep_tm(String step_tm) {
            this.step_tm = step_tm;
        }

        public void setTpltype(List<String> tpltype) {
            this.tpltype = tpltype;
        }

        @NonNull
        @Override
        public String toString() {
            return "Condition{" +
                    "page='" + page + '\'' +
                    ", delay_tm='" + delay_tm + '\'' +
                    ", show_tm='" + show_tm + '\'' +
                    ", step_tm='" + step_tm + '\'' +
                    ", role='" + role + '\'' +
                    ", tpltype=" + tpltype +
                    '}';
        }
    }
}
