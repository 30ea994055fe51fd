/*
 * Runs on the dialog's handler after a sticker download succeeds and marks the row loaded with no
 * progress. Only if the currently selected item's key equals the downloaded URL does it select
 * that item and pass the zip name and sticker directory to the listener. If the selection changed
 * during the download, it is left as it is.
 */
package cn.v6.garnetro.v6streamer.ui;

import cn.v6.garnetro.v6library.download.DownConfigInfo;
import cn.v6.garnetro.v6streamer.bean.StickerBean;

class CompleteRunnable implements Runnable {
    final DownloadCallback callback;
    final DownConfigInfo downConfigInfo;

    CompleteRunnable(DownloadCallback callback, DownConfigInfo downConfigInfo) {
        this.callback = callback;
        this.downConfigInfo = downConfigInfo;
    }

    @Override
    public void run() {
        StickerDialog stickerDialog = callback.itemClickListener.dialog;
        stickerDialog.updateItemState(callback.position, false, true);
        String key = ((StickerBean) stickerDialog.adapter.getItem(stickerDialog.selectedIndex)).getKey();
        if (key != null && key.equals(downConfigInfo.downUrl)) {
            String zipFile = stickerDialog.getStickerFileName(key);
            String resPath = stickerDialog.getStickerDir();
            stickerDialog.selectPosition(stickerDialog.selectedIndex);
            if (stickerDialog.listener != null) {
                stickerDialog.listener.onItemSelect(zipFile, resPath);
            }
        }
    }
}
