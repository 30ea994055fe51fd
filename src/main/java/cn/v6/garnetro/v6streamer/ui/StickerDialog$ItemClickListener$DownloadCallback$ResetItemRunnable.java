/*
 * Posted after a failed download to clear the row's progress and loaded flags on the dialog's
 * handler thread.
 */
package cn.v6.garnetro.v6streamer.ui;

class ResetItemRunnable implements Runnable {
    final DownloadCallback callback;

    ResetItemRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.itemClickListener.dialog.updateItemState(callback.position, false, false);
    }
}
