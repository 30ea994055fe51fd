/*
 * Keeps the beauty-effect resources on disk by asking a config service for the archive that
 * matches the current patch tag, then handing that archive to FileLoader. A single shared instance
 * drives the flow. init or isExistModelFiles starts a request, the config callback builds a
 * DownInfo, and ResourceDownloadObserver either unpacks the local zip or downloads it again. The
 * two volatile flags, isDownLoad and isInitializing, are shared with the observer and listener
 * classes. Every failure or finish path clears them, and while isInitializing is set, download
 * progress is not shown in a notification. Each login event starts the flow again until destroy
 * detaches the observer.
 */
package cn.v6.garnetro.v6library.effect;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.PatchConfigBean;
import cn.v6.garnetro.v6library.constants.PatchTagStrs;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.PatchConfigRequest;
import cn.v6.garnetro.v6library.socketcore.common.ZipUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.qihoo360.replugin.RePlugin;

import java.io.File;
import java.util.List;

public class BeautyEffectResPresenter extends BasePatchConfigPresenter {

    public static final String TAG = "BeautyEffectResPresenter";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile BeautyEffectResPresenter instance;

    /**
     * 配置信息请求
     */
    private PatchConfigRequest patchConfigRequest;
    private Notification notification = null;
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder builder = null;

    /**
     * True while a download started by init runs; DownloadProgressListener skips progress
     * notifications while it is set.
     */
    volatile boolean isInitializing = false;

    /**
     * Attached in the constructor and detached in destroy; every LoginEvent reruns init.
     */
    private final EventObserver loginEventObserver =  (ev, data) -> {
            if (ev instanceof LoginEvent) {
                init();
            }
    };

    /**
     * Failure paths and an unmatched tag clear both flags here; on a match the flags stay set
     * until the download observers finish.
     */
    private final ObserverCancelableImpl<List<PatchConfigBean>> resourceConfigObserver =
            new ObserverCancelableImpl<>(new RetrofitCallBack<List<PatchConfigBean>>() {

                @Override
                public void onSucceed(List<PatchConfigBean> patchConfigBeans) {
                    // Null when no config entry matches the current patch tag.
                    DownInfo downInfo = buildDownInfo(patchConfigBeans);
                    if (downInfo != null) {
                        downLoadZipFiles(downInfo,getResourcePath());
                    } else {
                        isDownLoad = false;
                        isInitializing = false;
                    }
                }

                @Override
                public void error(Throwable e) {
                    isDownLoad = false;
                    isInitializing = false;
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    isDownLoad = false;
                    isInitializing = false;
                }
            });
    private final EffectResourceUtil resourceUtil = new EffectResourceUtil(ContextHolder.getContext());

    private BeautyEffectResPresenter() {
        // 监听登录事件
        EventManager.getDefault().attach(
                loginEventObserver, LoginEvent.class);
    }


    /**
     * 请求配置接口获取下载配置信息
     */
    private void requestPatchConfig() {
        // Guards against overlapping requests; the flag stays true until a callback or a download
        // observer resets it.
        if (isDownLoad) {
            LogUtils.e(TAG, "正在下载资源中...");
            return;
        }

        isDownLoad = true;

        // Created lazily once and reused, always reporting to resourceConfigObserver.
        if (patchConfigRequest == null) {
            patchConfigRequest = new PatchConfigRequest(resourceConfigObserver);
        }
        patchConfigRequest.getPatchConfig(PatchTagStrs.getPatchTag());
    }


    /**
     * Locks the same class monitor as getInstance, so the next getInstance after this builds a
     * fresh instance with a new observer registration.
     */
    public synchronized static void destroy(){
        if ( instance != null){
            instance.resourceConfigObserver.cancel();

            EventManager.getDefault().detach(
                    instance.loginEventObserver, LoginEvent.class);
            instance = null;
        }

    }

    private String getResourcePath() {
        return resourceUtil.getResourcePath();
    }

    private void createNotificationChannel() {

        // The channel id "config" must match the channel passed to the builder in
        // showProgressNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//创建channel
            String id = "config";
            CharSequence name = "配置下载";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

    }


    private void showProgressNotification() {
        // Builds the notification only once; notificationManager is assigned here too, so
        // cancelNotification does nothing before the first progress update.
        if (builder != null) {
            return;
        }

        builder = new NotificationCompat.Builder(ContextHolder.getContext(), "config");
        notificationManager = (NotificationManager) ContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setSmallIcon(R.drawable.icon_launcher_phone)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentTitle("美颜资源下载中")
                .setContentText("正在下载")
                .setProgress(100, 0, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            createNotificationChannel();
        }

        notification = builder.build();
        // Id 153 is shared with updateProgressNotification and cancelNotification so they act on
        // this same notification.
        notificationManager.notify(153, notification);
    }

    /**
     * Double-checked locking: the unsynchronized read avoids the lock once the instance exists,
     * and the second check stops two threads from both creating one.
     */
    public static BeautyEffectResPresenter getInstance() {
        if (instance == null) {
            synchronized (BeautyEffectResPresenter.class) {
                if (instance == null) {
                    instance = new BeautyEffectResPresenter();
                }
            }

        }
        return instance;
    }

    /**
     * 下载资源文件
     */
    public void downLoadZipFiles(DownInfo downInfo, String unZipPath) {
        // ResourceDownloadObserver receives the checked DownInfo and either unpacks the existing
        // archive or downloads it again.
        FileLoader.checkFile(downInfo, new ResourceDownloadObserver(this,unZipPath));
    }

    public String getLicensePath() {
        return resourceUtil.getLicensePath();
    }

   public void init() {
        // Set before the request so a download started here runs without a progress notification.
        isInitializing = true;
        requestPatchConfig();
    }

    /**
     * 检测美颜资源文件与小视频插件是否就绪
     *
     * @return true = 资源文件正确 false = 资源文件缺失
     */
    public boolean isExistModelFiles() {
        // Clearing the flag means a download already running will start showing progress from its
        // next update.
        isInitializing = false;
        // liense 文件做判定
        if (!FileUtil.isExistFile(getLicensePath())) {
            ToastUtils.showToast("正在加载美颜资源，请稍后重试...");
            requestPatchConfig();
            return false;
        }

        // 判断插件是否安装,未安装,自动安装
        if (!RePlugin.isPluginInstalled("small_video_plugin")) {
            ToastUtils.showToast("正在加载美颜资源，请稍后重试...");
            PluginManager.getInstance().loadPlugin("small_video_plugin");
            return false;
        }

        return true;
    }

    @Override
    protected void unZipFiles(boolean isForceUnZip, DownInfo downInfo, String unZipPath) {

        // Forced path: a freshly downloaded archive is always unpacked over what is already there.
        if (isForceUnZip) { //new 资源覆盖旧资源 重新下载的资源,一定重新解压
            super.unZipFiles(isForceUnZip, downInfo, unZipPath);
            isDownLoad = false;
            isInitializing = false;
            LogUtils.e(TAG, "new 资源解压成功...");
        } else {
            // Without force, an existing license file counts as proof the resources are already
            // unpacked, so the zip is not opened again.
            if (FileUtil.isExistFile(getLicensePath())) {
                isDownLoad = false;
                isInitializing = false;
                LogUtils.e(TAG, "解压资源已存在,无需解压..");
            } else {
                File file = new File(downInfo.getFilePath(), downInfo.getFileName());
                if (file.exists()) {
                    LogUtils.e(TAG, "压缩文件已存在,开始解压,绝对路径 : " + file.getAbsolutePath());
                    // 解压压缩文件
                    ZipUtil.unZipFile(file.getAbsolutePath(), unZipPath);
                    isDownLoad = false;
                    isInitializing = false;
                }
            }
        }
    }

    /**
     * The archive lives in a "zip" subfolder of the resource path, separate from the unpacked
     * files.
     */
    private String getZipDir() {
        return getResourcePath() + File.separator + "zip";
    }


    /**
     * Called on the UI thread by DownloadProgressListener; progress is out of 100, so progress 40
     * with sizes "2M" and "5M" shows a bar at 40 and the text "正在下载：2M/5M".
     */
    final void updateProgressNotification(String fileSize, String currentSize, int progress) {
        showProgressNotification();
        if (builder != null) {
            builder.setProgress(100, progress, false)
                    .setSmallIcon(R.drawable.icon_launcher_phone)
                    .setContentTitle("美颜资源下载中")
                    .setContentText("正在下载：" + currentSize + "/" + fileSize);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }

            notification = builder.build();
            notificationManager.notify(153, notification);
        }
    }

    final void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(153);
        }

    }

    /**
     * Fixed name, so every download overwrites and reuses the same local archive.
     */
    private String getZipFileName() {
        return "effectResource.zip";
    }

    /**
     * 设置下载资源的信息
     */
    private DownInfo buildDownInfo(List<PatchConfigBean> patchConfigBeans) {
        // Null for a null or empty list or an empty tag; the loop does not break, so when several
        // entries match, the last one wins.
        DownInfo downInfo = null;
        if (patchConfigBeans != null && patchConfigBeans.size() > 0) {
            for (PatchConfigBean bean : patchConfigBeans) {
                String patchTag = PatchTagStrs.getPatchTag();
                if (!TextUtils.isEmpty(patchTag) && patchTag.equals(bean.getTag())) {
                    downInfo = new DownInfo();
                    downInfo.setCheck(true);
                    downInfo.setFileName(getZipFileName());
                    downInfo.setFilePath(getZipDir());
                    // The server-supplied md5 is what isCorrect is later checked against before
                    // the local archive is reused.
                    downInfo.setMd5(bean.getFilemd5());
                    downInfo.setDownUrl(bean.getLink());
                }
            }
        }
        return downInfo;
    }


}
