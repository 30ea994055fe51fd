/*
 * Receives Downloader results for one grid position and hands them to the dialog's handler as
 * CompleteRunnable or ResetItemRunnable, so row updates run on the handler's thread rather than
 * the callback's.
 */
package cn.v6.garnetro.v6streamer.ui;

import cn.v6.garnetro.v6library.download.DownConfigInfo;
import cn.v6.garnetro.v6library.download.Downloader;

import java.io.File;

/**
 * 下载监听
 */
class DownloadCallback implements Downloader.DownloadListener {
    final int position;
    final ItemClickListener itemClickListener;

    DownloadCallback(ItemClickListener itemClickListener, int position) {
        this.itemClickListener = itemClickListener;
        this.position = position;
    }

    @Override
    public void onLoadingComplete(final DownConfigInfo downConfigInfo) {
        itemClickListener.dialog.handler.post(new CompleteRunnable(this, downConfigInfo));
    }

    @Override
    public void onLoadingFailed(DownConfigInfo downConfigInfo, String errorMsg, Exception e) {
        //如果文件已经创建，则删除
        File targetFile = new File(itemClickListener.dialog.getStickerDir() + itemClickListener.dialog.getStickerFileName(downConfigInfo.downUrl));
        if (targetFile.exists()) {
            targetFile.delete();
        }
        itemClickListener.dialog.handler.post(new ResetItemRunnable(this));
    }

}
