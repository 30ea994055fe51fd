/*
 * Drives the hall screen's actions for the HallActivity given to the constructor. Recording and
 * local-video entry first pass a recorder capability check and then a permission grant. Earnings
 * or contract-signing flows are chosen by the user's anchor and proxy flags. Entering a live room
 * may first show a location prompt. processLive reads the ConfigureInfoBean from
 * setConfigureInfoBean when one is set, otherwise a saved preference. The location dialog reuses
 * one lazily created DialogUtils, while the other dialogs each build their own.
 */
package cn.v6.garnetro.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.dialog.AnchorDialog;
import cn.v6.garnetro.engine.GetUserAnchorEngine;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.ui.phone.PersonalEditActivity;
import cn.v6.garnetro.ui.phone.SmallVideoRecordActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.event.LoadingDismissEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;

import com.common.bus.V6RxBus;
import com.qihoo360.replugin.RePlugin;

public class HallPresenter {

    /**
     * Serves as context for every dialog, intent, string lookup and navigation call here.
     */
    private HallActivity activity;
    /**
     * Created on the first location prompt and reused by later ones; the contract dialog and the
     * version dialogs do not use it.
     */
    public DialogUtils dialogUtils;
    /**
     * Stays null until setConfigureInfoBean is called; while null, processLive falls back to the
     * saved gps value.
     */
    private ConfigureInfoBean configureInfo;

    public HallPresenter(HallActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * 验证录像权限
     */
    public void checkCameraAndRecordPermission() {
        // The capability check runs before any permission request, so on unsupported systems the
        // user only sees the dialog and no permission prompt appears.
        if (!StreamerConfiguration.isVideoRecorder()) {
            new DialogUtils(activity).createDiaglog("系统版本过低，暂不支持视频录制。").show();
            return;
        }
        // Only a grant opens the recorder; denial is deliberately a no-op.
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


    public void checkExternalStoragePermission() {
        if (!StreamerConfiguration.isVideoRecorder()) {
            new DialogUtils(activity).createDiaglog("系统版本过低，暂不支持视频录制。").show();
            return;
        }

        PermissionManager.checkExternalStoragePermission(activity, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // If the plugin is not installed yet, a loading toast is shown and nothing opens,
                // so the user has to tap again once it is available.
                if(!RePlugin.isPluginInstalled("small_video_plugin")){
                    ToastUtils.showToast("正在加载功能……");
                    return;
                }
                V6Router.getInstance().build("/smallvideo/local_video_activity").navigation();
            }

            @Override
            public void onDenied() {
            }
        });
    }


    /**
     * 启动信息编辑界面
     */
    public void editUserInfo() {
        Intent intent = new Intent(activity, PersonalEditActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 获取主播状态异步
     */
    public void getUserContractStatus() {
        // Without a cached user bean the method returns before any request or tracking event.
        final UserBean userBean = UserInfoUtils.getUserBean();
        if (userBean == null) {
            return;
        }
        // Either flag equal to 1 takes the earnings path; any other combination goes through the
        // signing flow.
        if (userBean.getIsAnchor() == 1 || userBean.getIsProxy() == 1) {
            new GetUserAnchorEngine(new GetUserAnchorEngine.CallBack() {

                @Override
                public void result(boolean isHaveEncpass, String url) {
                    if (isHaveEncpass) {//拼接
                        // The token is joined with "&", so the URL from the engine is expected to
                        // already carry a query string.
                        url = url + "&encpass=" + Provider.readEncpass();
                    }
                    IntentUtils.gotoEventWithTitle(activity, url, activity.getString(R.string.my_earnings));
                }

                @Override
                public void error(int errorCode) {
                    HandleErrorUtils.showErrorToast(errorCode);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, activity);
                }

            }).getAnchorState();
            // The tracking event fires as soon as the request starts, not when it succeeds.
            StatiscProxy.setEventTrackOfProIncomeModule();
        } else {
            // Three view callbacks: error alerts, a plain contract message dialog, or the richer
            // AnchorDialog, depending on what the flow presenter reports.
            AnchorFlowPresenter anchorInfoPresenter = new AnchorFlowPresenter();
            anchorInfoPresenter.setViewable(new AnchorFlowPresenter.AnchorFlowViewable() {

                @Override
                public void showAlert(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, activity);
                }

                @Override
                public void showAlertDialog(AnchorFlowBean anchorFlowBean) {
                    showContractDialog(anchorFlowBean.getUrl_msg(), anchorFlowBean.getUrl());
                }

                @Override
                public void showAnchorDialog(final AnchorFlowBean anchorFlowBean) {
                    // The reply can arrive after the activity has started finishing; building a
                    // dialog on that window is skipped.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    final AnchorDialog anchorDialog = new AnchorDialog(activity, anchorFlowBean);
                    anchorDialog.setListener(new AnchorDialog.AnchorListener() {

                        @Override
                        public void toWebView() {
                            // With an empty URL the button only dismisses the dialog.
                            if (!TextUtils.isEmpty(anchorFlowBean.getUrl())) {
                                IntentUtils.gotoEventWithTitle(activity, anchorFlowBean.getUrl(), activity.getString(R.string.sign_contract));
                            }
                            anchorDialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            anchorDialog.dismiss();
                        }
                    });
                    anchorDialog.show();
                }

            });
            // The viewable is set before sending, so the response always has a target.
            anchorInfoPresenter.sendRequest();
            StatiscProxy.setEventTrackOfProSigningModule();
        }

    }

    /**
     * processLive 进行直播间的跳转
     */
    public void processLive() {
        String gps;
        if (configureInfo == null) {
            // Falls back to the last saved value under "gps_configer", defaulting to "1". Example:
            // no bean and nothing saved gives "1", which shows the location dialog.
            gps = (String) SharedPreferencesUtils.getOnDefault(ContextHolder.getContext(), 0, "gps_configer", "1");//上一次
        } else {
            gps = configureInfo.getGps();//本次
        }
        //地理位置信息开关,1是打开  ，0是关闭
        if ("0".equals(gps)) {
            IntentUtils.gotoLiveRoom(activity);
        } else {
            showLocationDialog(gps);
        }
    }

    public void setConfigureInfoBean(ConfigureInfoBean configureInfo) {
        this.configureInfo = configureInfo;
    }

    /**
     * gps controls the cancel button: "2" only posts the loading-dismiss event and stays on this
     * screen, any other value enters the live room anyway.
     */
    private void showLocationDialog(final String gps) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(activity);
        }
        Dialog dialog = dialogUtils.createConfirmDialog(1, activity.getResources().getString(R.string.InfoAbout), activity.getResources().getString(R.string.live_location_info),
                activity.getResources().getString(R.string.cancel),
                activity.getResources().getString(R.string.confirm), new DialogUtils.DialogListener() {
                    // One event instance is shared by both buttons of this dialog.
                    final LoadingDismissEvent loadingEvent = new LoadingDismissEvent();
                    @Override
                    public void positive(int checkNum) {
                        // If the settings screen cannot be started, the exception is caught and
                        // the loading-dismiss event is not posted.
                        try {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(intent); // 设置完成后返回到原来的界面
                            V6RxBus.INSTANCE.postEvent(loadingEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void negative(int checkNum) {
                        if ("2".equals(gps)) {
                            V6RxBus.INSTANCE.postEvent(loadingEvent);
                        } else {
                            IntentUtils.gotoLiveRoom(activity);
                        }
                    }
                });
        // Avoids calling show on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


    private void showContractDialog(String msg, final String url) {
        DialogUtils dialogUtils = new DialogUtils(activity);
        // The id 1000 given here comes back in positive and is checked there; strings come from
        // the user module's resources.
        Dialog dialog = dialogUtils.createLeftMessageWithTwoButtons(1000, activity.getString(cn.v6.garnetro.user.R.string.InfoAbout), msg, activity.getString(cn.v6.garnetro.user.R.string.shop_dialog_cancel), activity.getString(cn.v6.garnetro.user.R.string.shop_dialog_ok), new DialogUtils.DialogListener() {
            @Override
            public void negative(int id) {

            }

            @Override
            public void positive(int id) {
                // Nothing opens when the URL is empty; cancel does nothing.
                if (id == 1000 && !TextUtils.isEmpty(url)) {
                    IntentUtils.gotoEvent(activity, url, "contract");
                }
            }
        });
        dialog.show();
    }

}
