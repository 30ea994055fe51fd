/*
 * Carries the fields of one pushed small-image activity as raw strings, plus channel lists and a
 * client map, with plain getters and setters. Besides accessors and toString, it orders beans by
 * their sort string after converting it to an int. The Position string definition limits position
 * values to three placement constants.
 */
package cn.v6.garnetro.ads.event.bean;

import androidx.annotation.StringDef;

import cn.v6.garnetro.v6library.utils.CharacterUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 事件推送小图实体
 *
 */
public class ActivitiesPopChartletBean implements Serializable, Comparable<ActivitiesPopChartletBean> {

    public static final String POSITION_INDEX_RIGHT_BOTTOM = "index_right_bottom";
    public static final String POSITION_ROOM_RIGHT_BOTTOM = "room_right_bottom";
    public static final String POSITION_ROOM_RIGHT_BOTTOM_2 = "room_right_bottom_2";

    /**
     * Every field, including sort, signle, sH and sW, is kept as text here; conversion to a number
     * happens only in compareTo, and only for sort.
     */
    private String         eventname;
    private String         stm;
    private String         etm;
    private String         sort;
    private String         signle;
    private String         url;
    private String         position;
    private String         sH;
    private String         sW;
    private String         role;
    private List<String> tpltype;
    private Map<String, String> client;
    /**
     * Nested ChannelBean holding the white and black string lists.
     */
    private ChannelBean    channel;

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

    public String getUrl() {
        return url;
    }

    public String getsH() {
        return sH;
    }

    public String getsW() {
        return sW;
    }

    public String getOpenUrl(){
        return null;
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

    @Override
    public String toString() {
        // Each field is printed with its raw string value; the lists, the client map and the
        // channel use their own toString.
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
     * Orders by sort, larger first. Equal sort values return 0.
     */
    @Override
    public int compareTo(ActivitiesPopChartletBean activitiesPopChartletBean) {
        // The arguments are passed as (other, this), which reverses natural order: with a
        // converted sort of 5 here and 3 in the other bean, Integer.compare(3, 5) gives -1, so
        // this bean sorts first. Integer.compare cannot overflow the way a subtraction of two ints
        // could.
        return Integer.compare(CharacterUtils.convertToIntAll(activitiesPopChartletBean.getSort()), CharacterUtils.convertToIntAll(sort));
    }

    /**
     * Pair of string lists named white and black, read and written only through its accessors; it
     * holds no matching logic of its own.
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

    /**
     * Android lint annotation: a String parameter or return value marked with Position is checked
     * against the three POSITION constants above.
     */
    @StringDef(value = {POSITION_INDEX_RIGHT_BOTTOM, POSITION_ROOM_RIGHT_BOTTOM, POSITION_ROOM_RIGHT_BOTTOM_2})
    public @interface Position {
    }
}
