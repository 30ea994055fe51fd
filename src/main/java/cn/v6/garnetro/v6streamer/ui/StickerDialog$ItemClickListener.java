/*
 * Handles taps on the sticker grid and drops rapid repeat taps. Position 0 is the leading empty
 * item and clears the sticker by passing nulls to the listener. A sticker already on disk is
 * selected and reported with its zip name and directory, unless its row still shows progress. A
 * sticker not on disk gets a progress state and a download of its URL into the sticker directory.
 */
package cn.v6.garnetro.v6streamer.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.v6library.download.DownConfigInfo;
import cn.v6.garnetro.v6library.download.Downloader;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6streamer.bean.StickerBean;

/**
 * 点击事件
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final StickerDialog dialog;

    ItemClickListener(StickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Set before any download starts so CompleteRunnable can tell whether this item is still
        // selected when the file arrives; a later tap elsewhere overwrites it.
        dialog.selectedIndex = position;
        if (position == 0) {
            dialog.selectPosition(dialog.selectedIndex);
            if (dialog.listener!=null){
                dialog.listener.onItemSelect(null,null);
            }
            return;
        }
        StickerDialog stickerDialog = this.dialog;
        StickerBean bean = (StickerBean) stickerDialog.adapter.getItem(position);
        if (stickerDialog.isDownloaded(bean.getKey())) {
            if (!bean.isShowProgress()) {
                stickerDialog.selectPosition(stickerDialog.selectedIndex);
                if (dialog.listener != null) {
                    String zipFile = stickerDialog.getStickerFileName(bean.getKey());
                    String resPath = stickerDialog.getStickerDir();
                    dialog.listener.onItemSelect(zipFile, resPath);
                }
            }
        } else {
            stickerDialog.updateItemState(position, true, false);
            DownConfigInfo downConfigInfo = new DownConfigInfo();
            downConfigInfo.targetName = stickerDialog.getStickerFileName(bean.getKey());
            downConfigInfo.targetPath = stickerDialog.getStickerDir();
            downConfigInfo.downUrl = bean.getKey();
            new Downloader(downConfigInfo, new DownloadCallback(this, position)).startDownload();
        }
    }

}
