/*
 * Delivers a delayed save result to the activity. SavePicObserver posts it on the activity's
 * handler, and it reads the activity and path from that observer.
 */
package cn.v6.garnetro.ui.phone;

class SavePicRunnable implements Runnable {
    private final SavePicObserver observer;
    private final boolean saveSuccess;

    SavePicRunnable(SavePicObserver observer, boolean saveSuccess) {
        this.observer = observer;
        this.saveSuccess = saveSuccess;
    }

    @Override
    public void run() {
        observer.activity.onSavePicFinished(saveSuccess, observer.savePath);
    }
}
