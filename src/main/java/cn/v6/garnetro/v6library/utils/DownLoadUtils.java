/*
 * Downloads an upgrade package over HTTP on a worker thread, shows progress in a two-button dialog
 * and hands the finished file to the package installer. startDownLoad starts a thread running
 * doDownload, which picks a directory by external storage state, reuses an existing target file
 * when it is large enough and matches the optional MD5, and otherwise streams the body into a temp
 * file. UI work reaches the dialog and listener through DownloadHandler, which forwards messages
 * to handleMessage, while progress and size texts are fields written by the download thread and
 * read there. Per-URL state lives in downloadStatuses, where 1 marks a running download.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.manager.OkHttpManager;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

/**
 *  下载升级包工具类
 */
public class DownLoadUtils {

    /**
     * Sizes are formatted in MB with two decimals, e.g. 3,145,728 bytes becomes "3.00MB"; they are
     * written on the download thread and shown when message 1 arrives.
     */
    private String totalSizeText;
    private String downloadedSizeText;
    /**
     * Whole percentage of the latest chunk; the install path runs only when it is exactly 100.
     */
    private int progress;

    private ImprovedDownloadDialog progressDialog;
    /**
     * Keyed by URL: 1 while streaming, 0 after a failure or cancel, and the entry is removed after
     * completion or when an existing file is reused.
     */
    private HashMap<String, Integer> downloadStatuses;
    private Context context;
    private DownloadHandler handler;
    /**
     * Set by the dialog's negative button, reset at the start of each doDownload, and checked
     * after every chunk read.
     */
    private boolean cancelled;

    public DownLoadUtils(Context context) {
        this.context = context;
        downloadStatuses = new HashMap<>();
        handler = new DownloadHandler(this);
    }

    private void showDownloadDialog() {

        // "后台下载" only hides the dialog and the download keeps running; "取消" sets cancelled, so the
        // loop stops after the current chunk.
        progressDialog = new DialogUtils(context).createDownloadDialogTwoBtn(0, "正在下载,请稍后", "后台下载", "取消", new DialogUtils.DialogListener() {

            @Override
            public void positive(int typeId) {
                progressDialog.dismiss();
            }

            @Override
            public void negative(int typeId) {
                cancelled = true;
            }
        });
        // Backing out of the dialog only dismisses it and does not set cancelled, so the download
        // continues.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog.dismiss();
            }
        });
        progressDialog.show();
    }

    /**
     * Unknown URLs yield 0, the same value stored after a failure or cancel.
     */
    public int getDownloadStatus(String url) {
        Integer status = downloadStatuses.get(url);
        if (status == null) {
            return 0;
        }
        return status;
    }

    private static class DownloadHandler extends WeakHandler<DownLoadUtils> {

        public DownloadHandler(DownLoadUtils owner){
            super(owner);
        }
        @Override
        public void onHandleMessage(DownLoadUtils owner, Message msg) {
            owner.handleMessage(msg);
        }
    }

    /**
     * Message 1 redraws progress from the shared fields; message 2 installs the File carried in
     * obj.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                progressDialog.dismiss();
                ToastUtils.showToast("无法下载安装文件，请检查SD卡是否挂载");
                break;
            case 1:
                progressDialog.setProgress(progress);
                progressDialog.setProgressText(downloadedSizeText + "/" + totalSizeText);
                break;
            case 2:
                File file = (File) msg.obj;
                Bundle data = msg.getData();
                if (data != null) {
                    String md5 = data.getString("md5");
                    // With an MD5 supplied, the break skips the unconditional install below, so a
                    // file whose MD5Utils.getFileMD5 result differs from the lowercased expected
                    // value is never installed.
                    if (!TextUtils.isEmpty(md5)) {
                        // 校验失败时不安装
                        if (md5.toLowerCase().equals(MD5Utils.getFileMD5(file))) {
                            installApk(file);
                        }
                        break;
                    }
                }
                installApk(file);
                break;
        }
    }

    //下载结果监听
    public interface OnLoadingStatusListener {
        void onLoadingCompleted();
        void onLoadingCancle();
        void onLoadingStart();
    }

    /**
     * The context must be an Activity for the cast to succeed; a missing file is silently ignored.
     */
    private void installApk(File file) {
        if (!file.exists()) {
            return;
        }
        PermissionManager.installPackage((Activity)context,file);
    }

    /**
     * 开始下载
     * @param url 下载地址
     * @param fileName 文件名
     */
    public void startDownLoad(String url, String fileName,OnLoadingStatusListener listener) {
        startDownLoad(url, fileName, null,listener);
    }

    /**
     * Free bytes on the data partition as block size times available blocks, e.g. 4096 × 262,144 =
     * 1 GiB.
     */
    private long getDataAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * Returns at once; each call starts its own thread.
     */
    public void startDownLoad(final String url, final String fileName, final String md5,final OnLoadingStatusListener listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                doDownload(url, fileName, md5,listener);
            }
        }).start();
    }

    private void doDownload(final String url, String fileName, String md5,final OnLoadingStatusListener listener) {
        // Reset so a cancel from an earlier run does not stop this one.
        cancelled = false;
        String filePath;
        String tempPath;
        long size = 0L;
        // The free space of whichever volume is chosen here is what the Content-Length check
        // compares against.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = FileStoragePathConfig.getPackageRootFilePath() + "show/down/cooperate/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            filePath = path + fileName;
            tempPath = path + "cooperate_temp.tmp";
            size = getExternalAvailableSize();
        } else {
            String path = context.getCacheDir() + "";
            filePath = path + fileName;
            tempPath = path + "cooperate_temp.tmp";
            size = getDataAvailableSize();
        }
        File targetFile = new File(filePath);

        // An MD5 mismatch deletes the old file; a remaining file of at least 10,240 bytes is
        // installed without downloading and its status cleared, while a smaller one is marked
        // deleteOnExit and downloaded again.
        if (targetFile.exists()) {
            if (!TextUtils.isEmpty(md5)) {
                if (!md5.toLowerCase().equals(MD5Utils.getFileMD5(targetFile))) {
                    targetFile.delete();
                }
            }

            if (targetFile.exists()) {
                if (targetFile.length() < 10 * 1024) {
                    targetFile.deleteOnExit();
                } else {
                    downloadStatuses.remove(url);
                    installApk(targetFile);
                    return;
                }
            }
        }

        // Dialog and onLoadingStart are posted to the handler; listener must be non-null here.
        handler.post(new Runnable() {

            @Override
            public void run() {
                showDownloadDialog();
            }
        });
        handler.post(new Runnable() {

            @Override
            public void run() {
                listener.onLoadingStart();
            }
        });
        // If the same URL is already streaming, return after showing the dialog rather than
        // issuing a second request.
        if (downloadStatuses.get(url) != null && downloadStatuses.get(url) == 1) {
            return;
        }
        BufferedOutputStream output;
        InputStream ins;
        String saveFilePath = targetFile.getPath();
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            // Synchronous call, acceptable because this runs on the worker thread.
            Response response = OkHttpManager.getInstance().getOkHttpClient(2)
                    .newCall(new Request.Builder().url(url).build()).execute();
            // A 404 gets its own message, other failures a generic one; the temp file is removed
            // and the status set to 0.
            if (response != null && !response.isSuccessful()) {
                if (404 == response.code()) {
                    showFailure("下载链接未找到",listener);
                } else {
                    showFailure("下载失败",listener);
                }
                new File(tempPath).delete();
                downloadStatuses.put(url, 0);
                return;
            }

            // 获取文件大小并检查剩余空间
            int length = Integer.parseInt(response.headers("Content-Length").get(0));
            // A missing or unparsable Content-Length throws and ends in the catch below as a
            // generic failure; e.g. a 50 MB body with 30 MB free fails with 存储空间不足.
            if (length > size) {
                showFailure("存储空间不足",listener);
                return;
            }

            totalSizeText = df.format(length / 1024f / 1024f) + "MB";
            int downLoadFileSize = 0;
            ins = response.body().byteStream();
            FileOutputStream fos = new FileOutputStream(tempPath);
            output = new BufferedOutputStream(fos);
            // Each read fills at most 1 MB, so progress updates come at most once per read.
            byte[] buffer = new byte[1024 * 1024]; //1m
            int offset;

            // Marking the URL as running before the loop is what the duplicate check above relies
            // on.
            downloadStatuses.put(url, 1);
            do {
                offset = ins.read(buffer);
                if (offset > 0) {
                    output.write(buffer, 0, offset);
                    // Progress truncates to an int percentage, e.g. 1,048,576 of 4,194,304 bytes
                    // gives 25, then message 1 asks the handler to redraw.
                    downLoadFileSize += offset;
                    downloadedSizeText = df.format(downLoadFileSize / 1024f / 1024f) + "MB";
                    // 更新进度条
                    progress = (int) (downLoadFileSize / (float) length * 100);
                    downloadStatuses.put(url, 1);
                    handler.sendEmptyMessage(1);
                }
            } while (!cancelled && offset > 0);
            // Only an uncancelled run that reached 100 renames the temp file to the target, clears
            // the status, reports completion and sends message 2 with the optional MD5 for
            // checking before install. If the stream ends short of 100 without a cancel, neither
            // branch runs.
            if (!cancelled && progress == 100) {
                File file = new File(tempPath);
                file.renameTo(new File(saveFilePath));
                downloadStatuses.remove(url);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onLoadingCompleted();
                    }
                });
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = new File(saveFilePath);
                if (!TextUtils.isEmpty(md5)) {
                    Bundle data = new Bundle();
                    data.putString("md5", md5);
                    msg.setData(data);
                }
                handler.sendMessage(msg);
            } else if (cancelled) {
                // Cancel cleanup: status 0, partial temp file removed, and onLoadingCancle posted
                // when a listener exists.
                downloadStatuses.put(url, 0);
                if (new File(tempPath).exists()) {
                    new File(tempPath).delete();
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onLoadingCancle();
                        }
                    }
                });
            }


            // Flushing before the close below writes out any bytes still held in the buffer.
            progressDialog.dismiss();
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            showFailure("下载失败",listener);
            new File(tempPath).delete();
            downloadStatuses.put(url, 0);
            return;
        }
        // Closing runs in its own try; a close failure is reported as a cancellation and sets the
        // status to 0.
        try {
            output.close();
            ins.close();
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    listener.onLoadingCancle();
                }
            });
            downloadStatuses.put(url, 0);
        }
    }

    /**
     * Toast, dialog dismissal and onLoadingCancle run through the handler, relying on
     * showDownloadDialog having been posted earlier so progressDialog exists.
     */
    private void showFailure(final String message,final OnLoadingStatusListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadingCancle();
                ToastUtils.showToast(message);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Same block-size times available-blocks calculation as getDataAvailableSize, applied to the
     * package root path used for external downloads.
     */
    private long getExternalAvailableSize() {
        File sdcardDir = new File(FileStoragePathConfig.getPackageRootFilePath());
        StatFs sf = new StatFs(sdcardDir.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        return blockSize * blockCount;
    }

}
