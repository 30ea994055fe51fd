/*
 * Downloads an APK on a background thread and installs it, showing progress either in a modal
 * dialog or in a status bar notification. startDownloadDialog picks the mode and starts the
 * thread. The download task then streams the response to a file, writes progress into shared
 * fields and posts messages to a Handler, which updates the dialog and finally calls installApk.
 * The worker and the handler share these fields without locking; only downloading is volatile.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.Manage;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.manager.OkHttpManager;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用更新管理器
 */
public class UpdateManager {


    /**
     * Chooses dialog mode over notification mode. When true, exitApp closes the app after install
     * or from the dialog's positive callback.
     */
    private boolean exitAppAfterInstall = false;
    private static UpdateManager instance = null;

    /**
     * Set by the download task and read by installApk on the handler's thread.
     */
    private String filePath = "";
    private String saveDir = "";
    private Context context;
    private String downloadUrl = "";
    private String fileName = "";

    private ImprovedDownloadDialog downloadDialog;
    private Notification notification = null;
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder = null;
    /**
     * Set before the thread starts and cleared when the task finishes, so a second
     * startDownloadDialog call in the meantime returns at once.
     */
    private volatile boolean downloading = false;

    /* 记录进度条数量 */
    private int progress;
    /**
     * Progress texts such as 3.25MB, written by the worker and read by the handler and the
     * notification.
     */
    private String totalSizeText;
    private String downloadedSizeText;
    /* 是否取消更新 */
    private boolean cancelled;
    /* 更新进度条 */
    private static final int DOWNLOAD = 1;

    /* 临时文件路径 */
    private String tempFilePath;
    private Thread downloadThread;

    private static final int DOWNLOAD_NOT_FOUND = 0;
    private static final int DOWNLOAD_FINISH = 2; // 下载完毕

    private long lastUpdateTime;

    /**
     * Created without a Looper argument, so messages run on the looper of the thread that created
     * this instance. The dialog and install calls made here need that to be the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case DOWNLOAD:
                    if (downloadDialog != null) {
                        downloadDialog.setProgress(progress);
                        downloadDialog.setProgressText(downloadedSizeText + "/" + totalSizeText);
                    }
                    break;

                case DOWNLOAD_FINISH:
                    installApk(); // 安装APK
                    break;
                case DOWNLOAD_NOT_FOUND:
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    ToastUtils.showToast("无法下载安装文件，请检查SD卡是否挂载");
                default:
                    break;
            }
        }
    };

    public interface Callback{
        void downFinish(String filePath);
    }

    /**
     * 获取单例，并重置取消状态
     */
    public static UpdateManager getUpdateManager() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        // Cleared on every fetch, so a cancel from an earlier download does not stop the next one.
        instance.cancelled = false;
        return instance;
    }

    /**
     * 防止出现重复apk
     */
    public void fileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            // 删除文件
            file.delete();
        }
    }

    public void setCallback(Callback callback){

    }

    /**
     * 后台下载，同时弹框提示进度
     *
     * @param context
     * @param downloadUrl 下载地址
     */
    public void startDownloadDialog(Context context, String downloadUrl, boolean needDismiss) {
        if (downloading) {
            return;
        }

        this.context = context;
        this.exitAppAfterInstall = needDismiss;

        DialogUtils dialog = new DialogUtils(context);
        // In dialog mode, the positive callback sets cancelled and exits the app, while cancelling
        // the dialog only sets cancelled. The worker sees the flag after its current chunk.
        if (exitAppAfterInstall) {
            downloadDialog = dialog
                    .createDownloadDialog(0, "正在下载新版本",
                            "取消", new DialogUtils.DialogListener() {
                                @Override
                                public void positive(int displayText) {
                                    cancelled = true;
                                    exitApp();
                                }

                                @Override
                                public void negative(int displayText) {

                                }
                            });


            downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    downloadDialog.dismiss();
                    cancelled = true;
                }
            });

            downloadDialog.show();
        } else {
            // Notification mode has no cancel path and never exits the app after install.
            showNotification();
        }
        fileName = "show.apk";
        this.downloadUrl = downloadUrl;

        startDownload();
    }

    private void showNotification() {
        // The manager must be obtained before createNotificationChannel runs, since that method
        // uses it. The channel id update matches the one created there.
        notificationBuilder = new NotificationCompat.Builder(ContextHolder.getContext(), "update");//新建状态栏通知
        notificationManager =
                (NotificationManager) ContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder
                .setSmallIcon(R.drawable.icon_launcher_phone)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)//设置该通知优先级
                .setAutoCancel(false)
                .setContentTitle("版本升级")
                .setContentText("新版本")
                .setProgress(100, 0, false);
        createNotificationChannel();

        notification = notificationBuilder.build();
        // Id 16 is shared with updateNotification and cancelNotification, so all three act on one
        // notification.
        notificationManager.notify(16, notification);
    }

    /**
     * 安装APK
     */
    private void installApk() {
        File apkPath = new File(filePath);
        if (!apkPath.exists())
            return;
        // The context given to startDownloadDialog must be an Activity, or this cast throws
        // ClassCastException.
        PermissionManager.installPackage((Activity) context, apkPath);
        exitApp();
    }

    /**
     * 退出程序
     */
    private void exitApp() {
        if (exitAppAfterInstall) {
            Manage.getInstance().exit();
        }
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26. Re-creating a channel with an existing id is allowed,
        // so updateNotification can call this again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "update",
                    "升级通知",
                    NotificationManager.IMPORTANCE_LOW
            );

            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // Flagged before start, so a call that arrives while the thread spins up is still
        // rejected.
        downloading = true;
        downloadThread = new Thread(downloadTask);
        // 启动线程
        downloadThread.start();
    }

    /*
     * 下载任务
     */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            String state = Environment.getExternalStorageState();
            // With external storage mounted, the file goes under the package root in show/down/,
            // which is created if missing; otherwise it goes under the cache directory.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                //如果有SD卡
                saveDir = FileStoragePathConfig.getPackageRootFilePath() + "show/down/";
                File file = new File(saveDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                filePath = saveDir + fileName;
                tempFilePath = saveDir + "temp.tmp";
            } else {
                //没有SD卡
                File file = context.getCacheDir();
                filePath = file + fileName;
                tempFilePath = file + "temp.tmp";
            }

            // The old APK is deleted first, so the following exists check passes only if that
            // delete failed. In that case the leftover file is installed directly.
            fileExists(filePath);// 删除重复APK
            File file = new File(filePath);
            if (file.exists()) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                installApk();
                return;
            }

            try {
                DecimalFormat df = new DecimalFormat("0.00");
                OkHttpClient mOkHttpClient = OkHttpManager.getInstance().getOkHttpClient(2);
                Request request = new Request.Builder()
                        .url(downloadUrl)
                        .build();
                try {
                    Response response = mOkHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        /* 获取文件总大小 */
                        int fileTotalSize = (int) response.body().contentLength();

                        // contentLength is -1 when the length is unknown, a case the finish check
                        // below accepts. Bytes become megabytes with two decimals: 5242880 bytes
                        // gives 5.00MB.
                        totalSizeText = df.format((float) fileTotalSize / 1024.0f / 1024.0f) + "MB";

                        InputStream is = response.body().byteStream();

                        /* 输入流 */
                        /* 输出的文件流 */
                        byte[] buffer = new byte[1024* 1024];
                        int readSize = 0;
                        /* 有数据流*/
                        int downloadedSize = 0;
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(filePath));
                        // Reads up to 1 MB per call, and progress is reported after each read that
                        // returns data.
                        do {
                            readSize = is.read(buffer);
                            if (readSize > 0) {
                                bufferedOutputStream.write(buffer, 0, readSize);
                                downloadedSize += readSize;
                                downloadedSizeText =
                                        df.format((float) downloadedSize / 1024.0f / 1024.0f) + "MB";
                                // The percentage is truncated to an int: 2621440 of 5242880 bytes
                                // gives 50, and 100 is reached only when every byte has arrived.
                                progress = (int) (((float) downloadedSize / (float) fileTotalSize) * 100.0f);
                                handler.sendEmptyMessage(DOWNLOAD);

                                // 1000 / 60 is 16 in integer math. Only the notification is
                                // throttled; the dialog still gets a message for every chunk.
                                long curTime = System.currentTimeMillis();
                                /*
                                 * 通知栏最多每16毫秒更新一次
                                 */
                                if (curTime - lastUpdateTime > 1000 / 60) {
                                    updateNotification(progress);
                                    lastUpdateTime = curTime;
                                }
                            }
                            /* 是否取消更新 */
                            if (cancelled) {
                                // Breaking here leaves a partial file, which is never installed.
                                break;
                            }
                        } while (readSize > 0);

                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                        is.close();
                        // Install is requested only when not cancelled and either the count
                        // reached 100 or the length was unknown. installApk then runs on the
                        // handler's thread.
                        if (!cancelled && (progress == 100 || fileTotalSize <= 0)) {
                            handler.sendEmptyMessage(DOWNLOAD_FINISH);
                            cancelNotification();// 取消通知
                        }
                        // 下载结束后关闭弹框
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Network or file errors dismiss the dialog and clear the notification without
                    // installing.
                    e.printStackTrace();
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    cancelNotification();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset after the request path ends, successful or not, so a new download can start.
            downloading = false;
        }
    };

    private void updateNotification(int progress) {
        // Null until showNotification has run on this instance, so dialog mode skips this unless
        // an earlier notification-mode download set it.
        if (notificationBuilder != null) {
            notificationBuilder
                    .setProgress(100, progress, false)
                    .setSmallIcon(R.drawable.icon_launcher_phone)
                    .setContentTitle("版本升级")
                    .setContentText("新版本下载：" + downloadedSizeText + "/" + totalSizeText);
            createNotificationChannel();

            notification = notificationBuilder.build();
            notificationManager.notify(16, notification);
        }
    }

    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(16);
        }
    }
}
