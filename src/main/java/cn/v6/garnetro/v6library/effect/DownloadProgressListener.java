/*
 * Relays FileLoader download progress to the presenter's notification, switching to the UI thread
 * for the update.
 */
package cn.v6.garnetro.v6library.effect;

import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

class DownloadProgressListener implements FileLoader.ProgressListener {
    final ResourceDownloadObserver observer;

    DownloadProgressListener(ResourceDownloadObserver resourceDownloadObserver) {
        this.observer = resourceDownloadObserver;
    }

    @Override
    public void updateProgress(String totalSize, String currentSize, int progress) {
        // Downloads started by init run silently; once isExistModelFiles clears the flag, later
        // updates are shown.
        if (observer.presenter.isInitializing) {
            return;
        }

        RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                observer.presenter.updateProgressNotification(totalSize, currentSize, progress));
    }

    @Override
    public void completeDownLoad() {

    }
}
