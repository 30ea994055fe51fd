/*
 * Shows a one-time hint about the discovery video page. It checks a stored "findRemind" flag and
 * the login state, requests the hint text through FindVideoRequest, and on success clears the flag
 * and shows one of two dialogs chosen by remindType. Request errors and error codes are passed to
 * HandleErrorUtils with the activity.
 */
package cn.v6.garnetro.manager;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.request.FindVideoRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.VideoRemindBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class VideoRemindManager {

    /**
     * A value of 1 shows a one-button notice and 2 a cancel/go dialog that opens the logged-in
     * user's personal page. Any other value shows nothing but still clears the flag.
     */
    private int remindType;
    //发现的remind接口请求
    public FindVideoRequest request;
    private Activity activity;

    public VideoRemindManager(Activity activity, int remindType) {
        this.activity = activity;
        this.remindType = remindType;
    }

    /**
     * 展示发现视频页面提醒
     */
    public void shouRemindDialog() {
        //已经提醒过，则不显示
        if(!SharedPreferencesUtils.getBooleanSettings("findRemind")){
            return;
        }
        //未登录，不显示
        if (!UserInfoUtils.isLogin()){
            return;
        }
        // Each call builds a new request and callback and keeps the request in the public field.
        request = new FindVideoRequest();
        request.setRemindCallback(new ObserverCancelableImpl<>(new RetrofitCallBack<VideoRemindBean>() {
            @Override
            public void onSucceed(VideoRemindBean videoRemindBean) {
                showRemindMessage(videoRemindBean.getContent());
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, activity);
            }
        }));
        // The text arrives later through onSucceed, not as a return value.
        request.remind();
    }

    private void showRemindMessage(String msg) {
        // Empty text or a finishing activity returns before the flag is saved, so the hint is
        // requested again next time.
        if (TextUtils.isEmpty(msg) || activity.isFinishing()){
            return;
        }
        //不再提醒
        SharedPreferencesUtils.saveSettings(ContextHolder.getContext(),"findRemind",false);
        // The flag is already false at this point, so the hint won't be requested again even when
        // no dialog matches remindType.
        if (remindType == 1) {
            DialogUtils dialogUtils = new DialogUtils(activity);
            // Both button handlers are empty; this dialog only displays the text.
            dialogUtils.createConfirmDialogs(9999, "提示", msg, "我知道了", new DialogUtils.DialogListener() {
                @Override
                public void positive(int requestCode) {
                }
                @Override
                public void negative(int requestCode) {
                }
            }).show();
        }
        if (remindType == 2) {
            DialogUtils dialogUtils = new DialogUtils(activity);
            // Only the positive button acts, opening the personal page for the logged-in uid.
            dialogUtils.createConfirmDialog(1,"提示", msg, "取消", "去看看", new DialogUtils.DialogListener() {
                @Override
                public void positive(int requestCode) {
                    //跳转到个人页
                    IntentUtils.gotoPersonalActivity(activity,-1,UserInfoUtils.getLoginUID(), null, false, null);
                }
                @Override
                public void negative(int requestCode) {
                }
            }).show();
        }
    }
}
