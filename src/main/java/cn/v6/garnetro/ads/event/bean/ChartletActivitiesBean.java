/*
 * Converts one ChartletItem from the activities response into an ActivitiesBean of the chartlet
 * element type, parsing its time and size strings into numbers and recording the page class and
 * data source it was built for. Only the time window, url, position, size, sort and single flag
 * carry data; every delay, show, step, daily and countdown accessor returns 0 or does nothing, and
 * isValid is always true. compareTo puts single-display chartlets ahead of the rest and then
 * higher sort first, while equals and hashCode use the same eleven fields.
 */
package cn.v6.garnetro.ads.event.bean;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;

import java.io.Serializable;
import java.util.Objects;

/**
 * @Description 事件推送小图实体
 */
public class ChartletActivitiesBean extends ActivitiesBean implements Serializable {

    /**
     * Seven placement names accepted by the Position string definition; the first three match
     * those in ActivitiesPopChartletBean.
     */
    public static final String POSITION_INDEX_RIGHT_BOTTOM = "index_right_bottom";
    public static final String POSITION_ROOM_RIGHT_BOTTOM = "room_right_bottom";
    public static final String POSITION_ROOM_RIGHT_BOTTOM_2 = "room_right_bottom_2";
    public static final String POSITION_ROOM_LEFT_TOP = "room_left_top";
    public static final String POSITION_ROOM_RIGHT_TOP = "room_right_top";
    public static final String POSITION_ROOM_BOTTOM_MID = "room_mid_bottom";
    public static final String POSITION_ROOM_BOTTOM_MID_2 = "room_mid_bottom_2";

    /**
     * These hide the ActivitiesBean constants of the same names and are the values listed by the
     * DataSource string definition.
     */
    public static final String DATA_SOURCE_HTTP = "http";
    public static final String DATA_SOURCE_SOCKET_320 = "320";
    public static final String DATA_SOURCE_SOCKET_322 = "322";

    private String eventName;
    private long startTime;
    private long endTime;
    private String url;
    private String position;
    private boolean single;
    private int sort;
    private int sHeight;
    private int sWidth;
    private Class<?> pageClass;
    private String dataSource;

    /**
     * stm, etm, sH and sW must be decimal strings: Long.parseLong and Integer.parseInt throw
     * NumberFormatException on null or other text, and the bean is then not created.
     */
    public ChartletActivitiesBean(@DataSource String dataSource, Class<?> pageClass, GetActivitiesBean.ChartletItem chartletItem) {
        this.eventName = chartletItem.getEventname();
        this.startTime = Long.parseLong(chartletItem.getStm());
        this.endTime = Long.parseLong(chartletItem.getEtm());
        this.url = chartletItem.getUrl();
        this.position = chartletItem.getPosition();
        // Only a signle value of exactly 1 marks the chartlet as single; 0 or any other number
        // leaves it false.
        this.single = chartletItem.getSignle() == 1;
        this.sort = chartletItem.getSort();
        this.sHeight = Integer.parseInt(chartletItem.getsH());
        this.sWidth = Integer.parseInt(chartletItem.getsW());
        this.pageClass = pageClass;
        this.dataSource = dataSource;
    }

    @Override
    public ActivitiesElementType getType() {
        return ActivitiesElementType.CHARTLET;
    }

    @Override
    public boolean isValid() {
        // invalid() below changes no state, so this stays true for the bean's whole life.
        return true;
    }

    @Override
    public void invalid() {
    }

    public String getEventName() {
        return eventName;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    /**
     * Chartlets use no delay, show, step, daily or countdown timing; these overrides return 0 and
     * the setters discard their argument.
     */
    @Override
    public long getDelayTime() {
        return 0;
    }

    @Override
    public void setNextDelayTime(long time) {
    }

    @Override
    public long getNextDelayTime() {
        return 0;
    }

    @Override
    public long getShowTime() {
        return 0;
    }

    @Override
    public long getStepTime() {
        return 0;
    }

    @Override
    public int getDailyTimes() {
        return 0;
    }

    @Override
    public void setCountDownLeftTime(long time) {
    }

    @Override
    public long getCountDownLeftTime() {
        return 0;
    }

    @Override
    public Class<?> getPageClass() {
        return pageClass;
    }

    @Override
    @DataSource
    public String getDataSource() {
        return dataSource;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getsHeight() {
        return sHeight;
    }

    public void setsHeight(int sHeight) {
        this.sHeight = sHeight;
    }

    public int getsWidth() {
        return sWidth;
    }

    public void setsWidth(int sWidth) {
        this.sWidth = sWidth;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @NonNull
    @Override
    public String toString() {
        return "ChartletActivitiesBean:" +
                "{" +
                "type : " + getType() + ", " +
                "eventName : " + eventName + ", " +
                "startTime : " + startTime + ", " +
                "endTime : " + endTime + ", " +
                "url : " + url + ", " +
                "position : " + position + ", " +
                "single : " + single + ", " +
                "sort : " + sort + ", " +
                "sHeight : " + sHeight + ", " +
                "sWidth : " + sWidth + ", " +
                "pageClass : " + pageClass + ", " +
                "dataSource : " + dataSource +
                "}";
    }

    /**
     * Lint check for position strings: a value marked with Position must be one of the seven
     * constants above.
     */
    @StringDef(value = {POSITION_INDEX_RIGHT_BOTTOM, POSITION_ROOM_RIGHT_BOTTOM, POSITION_ROOM_RIGHT_BOTTOM_2, POSITION_ROOM_LEFT_TOP, POSITION_ROOM_RIGHT_TOP, POSITION_ROOM_BOTTOM_MID, POSITION_ROOM_BOTTOM_MID_2})
    public @interface Position {
    }

    @StringDef(value = {DATA_SOURCE_HTTP, DATA_SOURCE_SOCKET_320, DATA_SOURCE_SOCKET_322})
    public @interface DataSource {
    }

    @Override
    public int compareTo(ActivitiesBean o) {
        // Any other ActivitiesBean subtype compares as 0, so chartlets keep no defined order
        // against other element types.
        if (o instanceof ChartletActivitiesBean) {
            ChartletActivitiesBean target = (ChartletActivitiesBean) o;
            // A single chartlet comes before a non-single one (-1) and a non-single one after a
            // single (1); within the same group target.sort - sort puts higher sort first, e.g.
            // this sort 3 against target sort 7 gives 7 - 3 = 4, placing the sort-7 bean ahead.
            if (isSingle()) {
                if (!target.isSingle()) {
                    return -1;
                } else {
                    return target.sort - sort;
                }
            } else {
                if (target.isSingle()) {
                    return 1;
                } else {
                    return target.sort - sort;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match rather than instanceof, so an object of any other class, subclasses
        // included, never equals this bean.
        if (obj == null || ChartletActivitiesBean.class != obj.getClass()) {
            return false;
        }
        ChartletActivitiesBean that = (ChartletActivitiesBean) obj;
        // Primitives compare by value and the five reference fields through equals called on this
        // bean's values, which must be non-null.
        return startTime == that.startTime &&
                endTime == that.endTime &&
                single == that.single &&
                sort == that.sort &&
                sHeight == that.sHeight &&
                sWidth == that.sWidth &&
                eventName.equals(that.eventName) &&
                url.equals(that.url) &&
                position.equals(that.position) &&
                pageClass.equals(that.pageClass) &&
                dataSource.equals(that.dataSource);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal beans share a hash code.
        return Objects.hash(eventName, startTime, endTime, url, position, single, sort, sHeight, sWidth, pageClass, dataSource);
    }
}
