/*
 * Reports the live-list load event for one successful response on the engine's handler, using the
 * task's page and the response's recid.
 */
package cn.v6.garnetro.engine;

import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

class StatisticsRunnable implements Runnable {
    final AllLiveLoadTask loadTask;
    final String moduleName;
    final String recId;

    StatisticsRunnable(AllLiveLoadTask loadTask, String moduleName, String recId) {
        super();
        this.loadTask = loadTask;
        this.moduleName = moduleName;
        this.recId = recId;
    }

    /**
     * moduleName is passed through parseHomeModule again before reporting, so the reported module
     * is the mapped form of the value the task computed.
     */
    public void run() {
        //上报直播列表加载统计
        StatiscProxy.setEventTrackOfLivelistLoadEvent(StatisticValue.getInstance().parseHomeModule(this.moduleName),
                this.loadTask.page, this.recId);
    }
}
