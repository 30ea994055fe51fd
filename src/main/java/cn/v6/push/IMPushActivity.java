/*
 * Short-lived activity that turns an IM push, carried as an ImToPushAdapterBean parcelable extra,
 * into navigation. On create and on each new intent it reads the task list and records the base
 * activity class of the first task. It then builds a PushBean from the message and either opens
 * the target directly or restarts through the splash screen with the bean as JSON. It finishes
 * itself on pause, so it does not stay on the back stack.
 */
package cn.v6.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.push.bean.PushBean;
import cn.v6.push.utils.PushCommonUtils;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ImToPushAdapterBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.List;

public class IMPushActivity extends BaseFragmentActivity {
    public static final String TAG = "IMPushActivity";
    /**
     * Class name of the first running task's base activity, set by checkActivity. It keeps its
     * previous value when that task lacks a top or base activity.
     */
    String baseActivityName;

    @Override
    public void finish() {
        super.finish();
        LogUtils.e(TAG, "finish");
    }

    private boolean handlePushIntent(final Intent intent) {
        LogUtils.e(TAG, "PushActivity oncreate");
        checkActivity();
        LogUtils.e(TAG, "chenckActivityFinish");
        PushBean pushBean = new PushBean();
        ImToPushAdapterBean bean = intent.getParcelableExtra(ImToPushAdapterBean.class.getSimpleName());
        // Without the adapter bean there is nothing to route, so the activity closes at once.
        if (bean == null) {
            finish();
            return false;
        }
        String j = null;
        // Only TO_ROOM messages fill the bean, as type "1" with the rid extra. Other message types
        // go on with an unfilled PushBean.
        if ("TO_ROOM".equals(bean.getMessageType())) {
            pushBean.type = "1";
            pushBean.rid = (String) bean.getExtras().get("rid");
        }

        // If the base activity name contains HallActivity, the main screen is already running, so
        // the target opens directly. Any other base activity sends the bean, serialized to JSON,
        // to the splash screen under "pushJson". With no base activity recorded, the target also
        // opens directly.
        if (!TextUtils.isEmpty(baseActivityName)) {
            if (baseActivityName.contains("HallActivity")) {
                LogUtils.e(TAG, "主activity存在直接跳直播间或者活动页");
                PushCommonUtils.gotoActivity(this, pushBean);
            } else {
                Bundle bundle = new Bundle();
                LogUtils.e(TAG, "主activity 不存在 splash启动app 再跳转到直播间或活动页");
                j = JsonParseUtils.obj2Json(pushBean);
                LogUtils.e(TAG, "pushJson = " + j);
                bundle.putString("pushJson", j);
                PushCommonUtils.goToSplash(this, bundle);
            }
        } else {
            LogUtils.e(TAG, "没有拿到活动栈的主页Activity 直接跳到直播间或活动页");
            PushCommonUtils.gotoActivity(this, pushBean);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps this activity from coming back when the user navigates back.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "PushActivity onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent=--------");
        handlePushIntent(intent);
    }

    public void checkActivity() {
        LogUtils.e(TAG, "checkActivity()");
        ActivityManager am = (ActivityManager) getSystemService(this.ACTIVITY_SERVICE);
        // Reads at most ten running tasks. Only the first entry decides baseActivityName; the loop
        // only logs.
        List<ActivityManager.RunningTaskInfo> rtis = am.getRunningTasks(10);
        LogUtils.e(TAG, rtis.size() + "---------");
        int i = 0;
        for (ActivityManager.RunningTaskInfo rti : rtis) {
            if (rti.topActivity != null && rti.baseActivity != null) {
                LogUtils.e(TAG, i + "--" + rti.numActivities + "--" + rti.baseActivity.getClassName() + "---" + rti.topActivity.getClassName());
                rti.baseActivity.getClassName().contains("VideoChatActivity");
            }
            i++;
        }
        ActivityManager.RunningTaskInfo rti = rtis.get(0);
        if (rti != null && rti.topActivity != null && rti.baseActivity != null) {
            ComponentName topActivity = rti.topActivity;
            String nowClass = topActivity.getShortClassName();
            LogUtils.e(TAG, "topActivity===" + rti.topActivity.getClassName() + "000000" + rti.topActivity.getPackageName());
            LogUtils.e(TAG, "baseActiivty==" + rti.baseActivity.getClassName() + "11111111" + rti.baseActivity.getPackageName());
            baseActivityName = rti.baseActivity.getClassName();
        }
    }
}
