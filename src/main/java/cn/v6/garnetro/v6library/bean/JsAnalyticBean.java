/*
 * Analytics record that captures the current page and room page id from the StatisticValue
 * singleton when it is constructed, lets callers add a module and a playerBottom value, and
 * renders itself as JSON through the shared Gson instance in toString.
 */
package cn.v6.garnetro.v6library.bean;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.io.Serializable;

public class JsAnalyticBean implements Serializable {
    private String page;
    private String pageid;
    private String module;
    /**
     * Starts as "0" so the value is present even when no caller sets it.
     */
    private String playerBottom = "0";

    /**
     * page and pageid are read once here, so later changes in StatisticValue do not reach an
     * instance that already exists.
     */
    public JsAnalyticBean() {
        page = StatisticValue.getInstance().getCurrentPage();
        pageid = StatisticValue.getInstance().getRoomPageId();
    }

    public String getModule() {
        return module;
    }

    public String getPage() {
        return page;
    }

    public String getPageid() {
        return pageid;
    }

    public String getPlayerBottom() {
        return playerBottom;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public void setPlayerBottom(String playerBottom) {
        this.playerBottom = playerBottom;
    }

    /**
     * Returns the JSON form, so string concatenation or logging of this object yields JSON rather
     * than a field dump.
     */
    @NonNull
    @Override
    public String toString() {
        return JsonParseUtils.getGson().toJson(this);
    }
}
