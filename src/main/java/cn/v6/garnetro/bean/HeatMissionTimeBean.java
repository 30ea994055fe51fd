/*
 * Holds a heat mission's progress: the day count, two durations, today's status, tomorrow's heat
 * values and per-day heat values. The per-day heat is kept as a string map in continueHeat.
 * getContinueHeatBeans turns that map into a list of ContinueHeatBean pairs, and isFinish reads
 * todayStatus. ContinueHeatContentBean is a separate shape that binds only the JSON keys "1", "3"
 * and "7" through Gson.
 */
package cn.v6.garnetro.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeatMissionTimeBean implements Serializable {

    /**
     * 任务进行的天数
     */
    private String continueDay;
    /**
     * 直播任务的时长
     */
    private String timeLength;
    /**
     * 明天完成连续任务参与的热点
     */
    private String tomorrowHeatPre;
    /**
     * 今天状态 空为未开始 1为结束
     */
    private String todayStatus;
    /**
     * 明天完成连续任务参与的热点
     */
    private String tomorrowHeat;

    private String timeLengthTrue;

    private Map<String, String> continueHeat;

    public String getContinueDay() {
        return continueDay;
    }

    public Map<String, String> getContinueHeat() {
        return continueHeat;
    }
    /**
     * Cached result of getContinueHeatBeans. It is created on the first call and refilled on every
     * later call.
     */
    private List<ContinueHeatBean> mContinueHeatBeans;
    /**
     * Rebuilds the list from continueHeat on every call and returns the same list instance each
     * time, so a list a caller keeps is cleared and refilled by the next call. A null map yields
     * an empty list, never null. Example: continueHeat {"1":"10","3":"30"} gives two beans, day
     * "1" with heat "10" and day "3" with heat "30", in the map's entrySet iteration order.
     */
    public List<ContinueHeatBean> getContinueHeatBeans(){

        if (mContinueHeatBeans == null) {
            mContinueHeatBeans = new ArrayList<>();
        }
        // Clearing first stops entries from earlier calls piling up when the method is called
        // repeatedly.
        mContinueHeatBeans.clear();

        if (continueHeat != null) {
            for (Map.Entry<String, String> entry : continueHeat.entrySet()) {
                ContinueHeatBean continueHeatBean = new ContinueHeatBean(entry.getKey(), entry.getValue());
                mContinueHeatBeans.add(continueHeatBean);
            }
        }

        return mContinueHeatBeans;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getTimeLengthTrue() {
        return timeLengthTrue;
    }

    public String getTodayStatus() {
        return todayStatus;
    }

    public String getTomorrowHeat() {
        return tomorrowHeat;
    }

    public String getTomorrowHeatPre() {
        return tomorrowHeatPre;
    }

    public boolean isFinish() {
        // Only the exact string "1" counts as finished; null, "" and any other value such as "01"
        // return false.
        return "1".equals(todayStatus);
    }

    public void setContinueDay(String continueDay) {
        this.continueDay = continueDay;
    }

    public void setContinueHeat(Map<String, String> continueHeat) {
        this.continueHeat = continueHeat;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public void setTimeLengthTrue(String timeLengthTrue) {
        this.timeLengthTrue = timeLengthTrue;
    }

    public void setTodayStatus(String todayStatus) {
        this.todayStatus = todayStatus;
    }

    public void setTomorrowHeat(String tomorrowHeat) {
        this.tomorrowHeat = tomorrowHeat;
    }

    public void setTomorrowHeatPre(String tomorrowHeatPre) {
        this.tomorrowHeatPre = tomorrowHeatPre;
    }

    public static class ContinueHeatContentBean implements Serializable {

        /**
         * Gson fills each field from a numerically named JSON key, since "1", "3" and "7" cannot
         * be Java field names.
         */
        @SerializedName("3")
        private String day3;
        @SerializedName("7")
        private String day7;
        @SerializedName("1")
        private String day1;

        public String get_$1() {
            return day1;
        }

        public String get_$3() {
            return day3;
        }

        public String get_$7() {
            return day7;
        }

        public void set_$1(String day1) {
            this.day1 = day1;
        }

        public void set_$3(String day3) {
            this.day3 = day3;
        }

        public void set_$7(String day7) {
            this.day7 = day7;
        }
    }

    /**
     * A day and heat string pair, built by getContinueHeatBeans from one continueHeat entry.
     */
    public static class ContinueHeatBean implements Serializable {
        private String day;
        private String heat;

        public ContinueHeatBean(String day, String heat) {
            this.day = day;
            this.heat = heat;
        }

        public String getDay() {
            return day;
        }

        public String getHeat() {
            return heat;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setHeat(String heat) {
            this.heat = heat;
        }
    }
}
