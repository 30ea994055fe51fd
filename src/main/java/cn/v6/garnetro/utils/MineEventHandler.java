/*
 * Runs the actions of a user's own page in the hall screen, each launched from the HallActivity
 * given to the constructor. These actions open profile editing, the video recorder, the user's
 * live room, or the local-video screen through the router. The recording and local-video paths
 * first check that the device supports video recording, then ask for the needed permission. They
 * continue only from the permission's onGranted callback.
 */
package cn.v6.garnetro.utils;

import android.content.Intent;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.ui.phone.PersonalEditActivity;
import cn.v6.garnetro.ui.phone.SmallVideoRecordActivity;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;

import com.qihoo360.replugin.RePlugin;

public class MineEventHandler {

    private final HallActivity activity;
    public DialogUtils dialogUtils;

    public MineEventHandler(HallActivity activity) {
        this.activity = activity;
    }



    /**
     * 编辑用户信息
     */
    public void editUserInfo() {
        activity.startActivity(new Intent(activity, PersonalEditActivity.class));
    }

    /**
     * 进入影片拍摄页
     */
    public void checkCameraAndRecordPermission() {
        // On unsupported devices a dialog is shown and no permission is requested.
        if (!StreamerConfiguration.isVideoRecorder()) {
            new DialogUtils(activity).createDiaglog("系统版本过低，暂不支持视频录制。").show();
            return;
        }
        // When the permission is granted, the recording screen opens; a denial does nothing.
        PermissionManager.checkCameraAndRecordPermission(activity, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                SmallVideoRecordActivity.startActivity(activity);
            }

            @Override
            public void onDenied() {

            }
        });
    }


    /**
     * 进入自己的房间
     */
    public void processLive() {
        // IntentUtils handles the navigation to the user's own room, using this activity as the
        // context.
        IntentUtils.gotoLiveRoom(activity);
    }


    public void setConfigureInfoBean(ConfigureInfoBean configureInfoBean) {
    }

    /**
     * 检查是否有读写权限，没有则申请
     */
    public void checkExternalStoragePermission() {
        if (!StreamerConfiguration.isVideoRecorder()) {
            new DialogUtils(activity).createDiaglog("系统版本过低，暂不支持视频录制。").show();
            return;
        }
        // The same device check runs first, then the storage permission is requested.
        PermissionManager.checkExternalStoragePermission(activity, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // If the small_video_plugin plugin is not installed yet, the user only sees a
                // loading toast and no screen opens.
                if (!RePlugin.isPluginInstalled("small_video_plugin")) {
                    ToastUtils.showToast("正在加载功能……");
                    return;
                }
                // Opens the local-video screen by its router path instead of a class reference,
                // since that screen is reached through the router.
                V6Router.getInstance().build("/smallvideo/local_video_activity").navigation();
            }

            @Override
            public void onDenied() {

            }
        });
    }

}
