/*
 * Describes one image banner entry: its event name, start and end time strings, target url, screen
 * position, sort weight and the audience filters role, tpltype, client and channel. It extends
 * IWebBannerUrlData and overrides getUrl so code holding the parent type reads this bean's url.
 * Lists of entries can be ordered with compareTo, which converts sort to an int on each comparison
 * and puts larger values first. All fields are raw strings or collections set through setters, and
 * nothing here checks times, positions or filters.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import cn.v6.garnetro.v6library.utils.CharacterUtils;

import com.v6.room.bean.IWebBannerUrlData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EventChartletBean extends IWebBannerUrlData implements Serializable, Comparable<EventChartletBean> {

    /**
     * Position only lets tools check String arguments against the three constants below at build
     * time; at runtime the position field can still hold any text, and that field itself is not
     * annotated.
     */
    @StringDef({POSITION_INDEX_RIGHT_BOTTOM,
            POSITION_ROOM_RIGHT_BOTTOM,
            POSITION_ROOM_RIGHT_BOTTOM_2,})
    public @interface Position {
    }

    public static final String POSITION_INDEX_RIGHT_BOTTOM = "index_right_bottom"; // 列表右下角
    public static final String POSITION_ROOM_RIGHT_BOTTOM = "room_right_bottom"; // 房间右下角
    public static final String POSITION_ROOM_RIGHT_BOTTOM_2 = "room_right_bottom_2"; // 房间右下角2

    private String eventname;
    private String stm;
    private String etm;

    private String url;
    private String position; // 圆形图位置
    /**
     * Kept as text; compareTo converts it with CharacterUtils.convertToIntAll on every comparison,
     * so sorting a list repeats that conversion for each pair.
     */
    private String sort; // 顺序,值越大，排序越前
    private String signle; // 0标示不显示单曲循环，1：标示显示单曲循环
    private String sH;
    private String sW;
    private String role; // 用户身份
    private List<String> tpltype; // 送礼等级
    /**
     * Keys and values are stored as given; no lookup on this map happens in this class.
     */
    private Map<String, String> client;
    /**
     * Null until set; holds white and black string lists that this bean only stores.
     */
    private ChannelBean channel;


    public ChannelBean getChannel() {
        return channel;
    }

    public Map<String, String> getClient() {
        return client;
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

    public String getSignle() {
        return signle;
    }

    public String getSort() {
        return sort;
    }

    public String getStm() {
        return stm;
    }

    public List<String> getTpltype() {
        return tpltype;
    }

    /**
     * Overrides the parent's accessor with this class's own url field, so the value set by setUrl
     * is what IWebBannerUrlData callers see.
     */
    @Override
    public String getUrl() {
        return url;
    }

    public String getsH() {
        return sH;
    }

    public String getsW() {
        return sW;
    }

    public void setChannel(ChannelBean channel) {
        this.channel = channel;
    }

    public void setClient(Map<String, String> client) {
        this.client = client;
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

    public void setSignle(String signle) {
        this.signle = signle;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStm(String stm) {
        this.stm = stm;
    }

    public void setTpltype(List<String> tpltype) {
        this.tpltype = tpltype;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setsH(String sH) {
        this.sH = sH;
    }

    public void setsW(String sW) {
        this.sW = sW;
    }

    /**
     * Prints every field; tpltype, client and channel go through their own toString, so an unset
     * one shows as null.
     */
    @NonNull
    @Override
    public String toString() {
        return "EventChartletBean{" +
                "eventname='" + eventname + '\'' +
                ", stm='" + stm + '\'' +
                ", etm='" + etm + '\'' +
                ", sort='" + sort + '\'' +
                ", signle='" + signle + '\'' +
                ", url='" + url + '\'' +
                ", position='" + position + '\'' +
                ", sH='" + sH + '\'' +
                ", sW='" + sW + '\'' +
                ", role='" + role + '\'' +
                ", tpltype=" + tpltype +
                ", client=" + client +
                ", channel=" + channel +
                '}';
    }

    /**
     * Sorts by sort, descending. For example, sort "5" against "2" gives -1, so "5" comes first.
     * Equal values give 0.
     */
    @Override
    public int compareTo(EventChartletBean o) {
        /**
         * 按sort的值降序排列
         */
        if (CharacterUtils.convertToIntAll(sort) > CharacterUtils.convertToIntAll(o.getSort()))
            return -1;
        else if (CharacterUtils.convertToIntAll(sort) == CharacterUtils.convertToIntAll(o.getSort()))
            return 0;

        else
            return 1;
    }


    /**
     * Static and Serializable so it can travel inside a serialized EventChartletBean; both lists
     * are null until set.
     */
    public static class ChannelBean implements Serializable {

        private List<String> white;
        private List<String> black;

        public List<String> getBlack() {
            return black;
        }

        public List<String> getWhite() {
            return white;
        }

        public void setBlack(List<String> black) {
            this.black = black;
        }

        public void setWhite(List<String> white) {
            this.white = white;
        }

        @Override
        public String toString() {
            return "ChannlBean{" +
                    "white=" + white +
                    ", black=" + black +
                    '}';
        }
    }
}
