/*
 * Posted to the engine handler when a load task throws, and reports failed(1007) to that task's
 * callback.
 */
package cn.v6.garnetro.engine;

class FailedNotifier implements Runnable {
    final AllLiveLoadTask loadTask;

    FailedNotifier(AllLiveLoadTask loadTask) {
        super();
        this.loadTask = loadTask;
    }

    public void run() {
        this.loadTask.callBack.failed(1007);
    }
}
