/*
 * Models the activities JSON response as read by Gson: a top-level init value and a pop_cht block
 * holding popup items, chartlet items, suspend strings, carousel duration settings and its own
 * init value. Field names follow the JSON keys, with SerializedName mapping app_name, p and s onto
 * readable names. Times and sizes stay strings here; ChartletActivitiesBean parses a
 * ChartletItem's stm, etm, sH and sW when it turns the item into a scheduled chartlet. No class
 * here validates or transforms data; each is a plain holder with accessors and a toString.
 */
package cn.v6.garnetro.ads.event.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 活动消息json信息实体
 */
public class GetActivitiesBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from rejecting stored instances after
     * recompiling, as long as the fields stay compatible; the nested classes declare none and get
     * a computed one.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The field name matches the JSON key pop_cht, which Gson uses by default; renaming it would
     * stop that key from being read unless a SerializedName is added.
     */
    private PopChtBean pop_cht;
    /**
     * Read as an int, so a missing key leaves 0; PopChtBean has a separate init of its own.
     */
    private int        init;

    public int getInit() {
        return init;
    }

    public PopChtBean getPop_cht() {
        return pop_cht;
    }

    public void setInit(int init) {
        this.init = init;
    }

    public void setPop_cht(PopChtBean pop_cht) {
        this.pop_cht = pop_cht;
    }

    @NonNull
    @Override
    public String toString() {
        return "GetActivitiesBean:" +
                "{" +
                "pop_cht : " + pop_cht + ", " +
                "init : " + init +
                "}";
    }

    /**
     * Container for the pop_cht block; any list here is null when its key is absent from the JSON,
     * so readers must check before iterating.
     */
    public static class PopChtBean implements Serializable {

        /**
         * popup and chartlet are the two activity lists; each element is an independent item with
         * its own time window and targeting.
         */
        private List<PopupItem>     popup;
        private List<ChartletItem>  chartlet;
        /**
         * suspend holds bare strings and chartlet_sec holds per-position carousel settings; both
         * are declared as ArrayList, unlike popup and chartlet.
         */
        private ArrayList<String>   suspend;
        private ArrayList<ChartletCarouselConfig> chartlet_sec;
        /**
         * Separate from GetActivitiesBean.init; the two values come from different levels of the
         * JSON.
         */
        private int init;

        public List<ChartletItem> getChartlet() {
            return chartlet;
        }

        public ArrayList<ChartletCarouselConfig> getChartlet_sec() {
            return chartlet_sec;
        }
        public int getInit() {
            return init;
        }

        public List<PopupItem> getPopup() {
            return popup;
        }

        public ArrayList<String> getSuspend() {
            return suspend;
        }

        public void setChartlet(List<ChartletItem> chartlet) {
            this.chartlet = chartlet;
        }

        public void setChartlet_sec(ArrayList<ChartletCarouselConfig> chartlet_sec) {
            this.chartlet_sec = chartlet_sec;
        }

        public void setInit(int init) {
            this.init = init;
        }

        public void setPopup(List<PopupItem> popup) {
            this.popup = popup;
        }

        public void setSuspend(ArrayList<String> suspend) {
            this.suspend = suspend;
        }

        @Override
        public String toString() {
            return "PopChtBean{" +
                    "popup=" + popup +
                    ", chartlet=" + chartlet +
                    ", suspend=" + suspend +
                    ", chartlet_sec=" + chartlet_sec +
                    ", init=" + init +
                    '}';
        }
    }

    /**
     * One chartlet entry as sent by the server, which ChartletActivitiesBean turns into a
     * scheduled bean.
     */
    public static class ChartletItem implements Serializable {

        /**
         * stm and etm are read there with Long.parseLong, so each must be a whole number within
         * long range.
         */
        private String                etm;//结束时间
        private String                eventname;//活动名称
        private String                position;//活动位置
        private String                role; /* all ：全部可见
                                             user：普通用户可见
                                             anchor：主播用户可见*/
        private int                   signle;//播放策略 0 : 无策略 1：唯一显示
        /**
         * ChartletActivitiesBean.compareTo applies this within the single and the non-single
         * groups.
         */
        private int                   sort;//数值越大优先级越高
        private String                stm;//开始时间
        /**
         * sH and sW are parsed there with Integer.parseInt; a value such as 1.5 or an empty string
         * throws NumberFormatException.
         */
        private String                sH;//被拉伸后的高
        private String                sW;//被拉伸后的宽
        private String                url;//图片地址
        /**
         * tpltype is a list while client is a key-to-string map; both are carried as received.
         */
        private ArrayList<String>     tpltype;//终端类型
        private HashMap<String,String>        client;//终端类型
        /**
         * channel and appName each map a key to a list of strings and are passed through unchanged
         * by these classes.
         */
        private HashMap<String, ArrayList<String>> channel;//渠道信息
        @SerializedName("app_name")
        private HashMap<String, ArrayList<String>> appName;

        public HashMap<String, ArrayList<String>> getAppName() {
            return appName;
        }
        public String getEtm() {
            return etm;
        }

        public String getEventname() {
            return eventname;
        }

        public String getPosition() {
            return position;
        }

        public String getRole() {
            return role;
        }

        public int getSignle() {
            return signle;
        }

        public int getSort() {
            return sort;
        }

        public String getStm() {
            return stm;
        }

        public String getsH() {
            return sH;
        }

        public String getsW() {
            return sW;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<String> getTpltype() {
            return tpltype;
        }
        public HashMap<String, String> getClient() {
            return client;
        }

        public HashMap<String, ArrayList<String>> getChannel() {
            return channel;
        }
        public void setAppName(HashMap<String, ArrayList<String>> appName) {
            this.appName = appName;
        }
        public void setEtm(String etm) {
            this.etm = etm;
        }

        public void setEventname(String eventname) {
            this.eventname = eventname;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setSignle(int signle) {
            this.signle = signle;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStm(String stm) {
            this.stm = stm;
        }

        public void setsH(String sH) {
            this.sH = sH;
        }

        public void setsW(String sW) {
            this.sW = sW;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTpltype(ArrayList<String> tpltype) {
            this.tpltype = tpltype;
        }

        public void setClient(HashMap<String, String> client) {
            this.client = client;
        }

        public void setChannel(HashMap<String, ArrayList<String>> channel) {
            this.channel = channel;
        }

        @NonNull
        @Override
        public String toString() {
            return "{" +
                    "eventname : " + eventname + " ," +
                    "stm : " + stm + " ," +
                    "etm : " + etm + " ," +
                    "sort : " + sort + " ," +
                    "signle : " + signle + " ," +
                    "url : " + url + " ," +
                    "position : " + position + " ," +
                    "sH : " + sH + " ," +
                    "sW : " + sW + " ," +
                    "role : " + role + " ," +
                    "tpltype : " + tpltype + " ," +
                    "client : " + client + " ," +
                    "channel : " + channel + " ," +
                    "appName : " + appName +
                    "}";
        }
    }

    /**
     * One popup entry: its display rules sit in the con list of Condition objects, while the entry
     * itself carries the time window, popup type, image url, daily count and the same channel,
     * client and app_name targeting maps as ChartletItem.
     */
    public static class PopupItem implements Serializable {
        private List<Condition> con;
        /**
         * Kept as text under the key dayliy_times; Gson matches the field name exactly, so it
         * cannot be renamed without a SerializedName.
         */
        private String dayliy_times;//每天前台显示条数
        private String etm;         //结束时间
        private String eventname;  //事件名称
        private String poptype;    //弹窗类型
        private String stm;        //事件开始时间
        private String url;        //图片url

        /**
         * Same targeting maps as in ChartletItem, with app_name again mapped by SerializedName.
         */
        private HashMap<String, ArrayList<String>> channel;//渠道信息
        private HashMap<String,String>        client;//终端类型
        @SerializedName("app_name")
        private HashMap<String, ArrayList<String>> appName;

        public HashMap<String, ArrayList<String>> getAppName() {
            return appName;
        }
        public HashMap<String, ArrayList<String>> getChannel() {
            return channel;
        }
        public HashMap<String, String> getClient() {
            return client;
        }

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

        public void setAppName(HashMap<String, ArrayList<String>> appName) {
            this.appName = appName;
        }
        public void setChannel(HashMap<String, ArrayList<String>> channel) {
            this.channel = channel;
        }

        public void setClient(HashMap<String, String> client) {
            this.client = client;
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
        @NonNull
        @Override
        public String toString() {
            return "{" +
                    "eventname : " + eventname + " ," +
                    "stm ： " + stm + " ," +
                    "etm : " + etm + " ," +
                    "url : " + url + " ," +
                    "position : " + poptype + " ," +
                    "dayliy_times : " + dayliy_times + " ," +
                    "con : " + con + " ," +
                    "client : " + client + " ," +
                    "channel : " + channel + " ," +
                    "appName : " + appName +
                    "}";
        }
    }

    /**
     * Display rule for a popup: the page it applies to, three timing values kept as strings, a
     * role and a terminal type list.
     */
    public static class Condition implements Serializable {

        /**
         * String values for role: all, user and anchor; nothing in this class checks role against
         * them.
         */
        public static final String ROLE_ALL = "all";
        public static final String ROLE_USER = "user";
        public static final String ROLE_ANCHOR = "anchor";

        /**
         * page is held as a plain string rather than an ActivitiesPageType value.
         */
        private String page;      //所在页面
        /**
         * Timings stay strings exactly as received; this class parses none of them.
         */
        private String delay_tm;  //对应页面停留时间
        private String show_tm;   //当天显示时间
        private String step_tm;   //当天2次以上活动间隔
        private String role;      /* all ：全部可见
                                     user：普通用户可见
                                     anchor：主播用户可见*/
        private ArrayList<String> tpltype;//终端类型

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

        public ArrayList<String> getTpltype() {
            return tpltype;
        }

        public void setTpltype(ArrayList<String> tpltype) {
            this.tpltype = tpltype;
        }

        @NonNull
        @Override
        public String toString() {
            return "{" +
                    "page : " + page + " ," +
                    "delay_tm : " + delay_tm + " ," +
                    "show_tm : " + show_tm + " ," +
                    "step_tm : " + step_tm + " ," +
                    "role : " + role + " ," +
                    "tpltype : " + tpltype +
                    "}";
        }
    }

    /**
     * 单个图片轮播时长设置
     */
    public  static class ChartletCarouselConfig implements Serializable{
        /**
         * Gson maps the JSON key p to position and s to second; second holds one position's
         * carousel duration as text and is not parsed here.
         */
        @SerializedName("p")
        private String position;
        @SerializedName("s")
        private String second;

        public String getPosition() {
            return position;
        }

        public String getSecond() {
            return second;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        @Override
        public String toString() {
            return "ChartletConfig{" +
                    "position='" + position + '\'' +
                    ", second='" + second + '\'' +
                    '}';
        }
    }

}
