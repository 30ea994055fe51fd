/*
 * Delivers a load task's finished row list and recFollow rows to its callback's success method on
 * the engine handler. It adds the task's tag and tag id so the receiver can tell which list the
 * data belongs to.
 */
package cn.v6.garnetro.engine;

import java.util.List;

class SuccessNotifier implements Runnable {
    final AllLiveLoadTask loadTask;
    final List list;
    final List recFollowList;

    SuccessNotifier(AllLiveLoadTask loadTask, List list, List recFollowList) {
        super();
        this.loadTask = loadTask;
        this.list = list;
        this.recFollowList = recFollowList;
    }

    public void run() {
        this.loadTask.callBack.success(this.list, this.recFollowList, this.loadTask.tag, this.loadTask.id);
    }
}
