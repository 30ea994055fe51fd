/*
 * Carries a non-"001" flag and the raw content from a load task to its callback's
 * handlerResultInfo. It runs on the engine's handler, so the callback is not called on the worker
 * thread.
 */
package cn.v6.garnetro.engine;

class ResultInfoNotifier implements Runnable {
    final AllLiveLoadTask loadTask;
    final String flag;
    final String content;

    ResultInfoNotifier(AllLiveLoadTask loadTask, String flag, String content) {
        super();
        this.loadTask = loadTask;
        this.flag = flag;
        this.content = content;
    }

    public void run() {
        this.loadTask.callBack.handlerResultInfo(this.flag, this.content);
    }
}
