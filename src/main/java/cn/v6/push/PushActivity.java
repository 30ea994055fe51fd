/*
 * Entry activity for notification pushes that pulls a PushBean out of the intent and navigates to
 * its target. handlePushIntent first records the base activity of the first running task. It then
 * tries the JPush bundle extra and, if that yields nothing, the notification's data URI or
 * JMessageExtra extra. Both parsers return the bean paired with its JSON form. A found bean opens
 * its target directly when the love hall is the base activity or no base is known; otherwise the
 * JSON goes to the splash screen. An intent with no bean causes no navigation, and the activity
 * finishes itself on pause.
 */
package cn.v6.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cn.v6.push.bean.PushBean;
import cn.v6.push.utils.PushCommonUtils;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends BaseFragmentActivity {
    public static final String TAG = "PushActivity";
    public final static String KEY_TITLE = "n_title";
    public final static String KEY_CONTENT = "n_content";
    public final static String KEY_EXTRAS = "n_extras";
    public final static String KEY_MSGID = "msg_id";
    public static final String KEY_WHICH_PUSH_SDK = "rom_type";
    public static final String KEY_PLATFORM = "platform";
    /**
     * Set by checkActivity from the first task. It carries over between onCreate and onNewIntent
     * and is left unchanged when that task lacks a top or base activity.
     */
    String baseActivityName;

    /**
     * A stored room id that, together with push type "3", makes handlePushIntent skip navigation.
     */
    public static final String VCHAT_TMP_ROOMID = "666888";

    // 解析极光推送输出的bundle
    private Pair<PushBean, String> parseJPushExtras(Intent intent) {
        // Needs a non-empty "cn.jpush.android.EXTRA" string holding a JSON object with an "info"
        // member. The info JSON becomes the PushBean, while msg_id and platform come from the
        // bundle itself, not the JSON. Any missing piece or malformed JSON returns null, so the
        // caller falls back to parseNotificationData.
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return null;
            }
            Log.e("PushActivity", bundle.size() + "极光推送 bundle 的size");

            if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                Log.i(TAG, "This message has no Extra data");
                return null;
            }

            try {
                JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                if (json.has("info")) {
                    PushBean pushBean = JsonParseUtils.json2Obj(json.optString("info"), PushBean.class);
                    pushBean.msgid = bundle.getString(KEY_MSGID);
                    pushBean.platform = bundle.getString(KEY_PLATFORM);
                    return new Pair<>(pushBean, JsonParseUtils.obj2Json(pushBean));
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "Get message extra JSON error!");
            }
        }
        return null;
    }

    // 解析点击通知时携带的推送数据
    private Pair<PushBean, String> parseNotificationData(Intent intent) {
        Log.d(TAG, "用户点击打开了通知");
        if (intent == null) {
            return null;
        }
        String msgContent = null;
        // The intent data URI, as a string, is tried first. The JMessageExtra extra is used only
        // when there is no data.
        if (intent.getData() != null) {
            String data = intent.getData().toString();
            msgContent = data;
            Log.e(TAG, "1 data is" + data);
        }
        if (TextUtils.isEmpty(msgContent)
                && intent.getExtras() != null) {
            // 没有 data 时从 extras 中取消息内容
            String messageKey = "JMessageExtra";
            msgContent = intent.getExtras().getString(messageKey);
        }
        Log.w(TAG, "msg content is " + msgContent);
        if (TextUtils.isEmpty(msgContent)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(msgContent);
            // Expected layout: an outer object with msg_id, rom_type, n_title, n_content and
            // n_extras, where n_extras is itself JSON text with an "info" member. A missing
            // rom_type reads as 0, so platform becomes "0"; rom_type 2 gives platform "2".
            String msgId = json.optString(KEY_MSGID);
            byte whichPushSDK = (byte) json.optInt(KEY_WHICH_PUSH_SDK);
            String title = json.optString(KEY_TITLE);
            String content = json.optString(KEY_CONTENT);
            String extras = json.optString(KEY_EXTRAS);
            Log.e(TAG, "msgId:" + msgId + "\n"
                    + "title:" + title + "\n"
                    + "content:" + content + "\n"
                    + "extras:" + extras + "\n"
                    + "platform:" + platformName(whichPushSDK));

            // A missing n_extras reads as an empty string, which org.json rejects with
            // JSONException, so the method returns null.
            json = new JSONObject(extras);
            if (json.has("info")) {
                PushBean pushBean = JsonParseUtils.json2Obj(json.optString("info"), PushBean.class);
                pushBean.msgid = msgId;
                pushBean.platform = String.valueOf(whichPushSDK);
                return new Pair<>(pushBean, JsonParseUtils.obj2Json(pushBean));
            }
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
        return null;
    }

    /**
     * 厂商Id说明
     * 0：极光
     * 1：小米
     * 2：华为
     * 3：魅族
     * 4：OPPO
     * 5：VIVO
     * 8：FCM
     */
    private String platformName(byte platform) {
        // Used only for the log line. Ids outside the listed ones keep this default name.
        String name = "jpush";
        switch (platform) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 8:
                name = "fcm";
                break;
        }
        return name;
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils.e(TAG, "finish");
    }

    private boolean handlePushIntent(final Intent intent) {
        LogUtils.e(TAG, "PushActivity oncreate");
        checkActivity();
        LogUtils.e(TAG, "chenckActivityFinish");
        // The JPush extra takes priority; notification data is parsed only when the extra yields
        // nothing.
        Pair<PushBean, String> pair = parseJPushExtras(intent);
        if (pair == null) {
            pair = parseNotificationData(intent);
        }
        String j = null;
        PushBean pushBean = null;
        if (pair != null) {
            j = pair.second;
            pushBean = pair.first;
        }

        // With no bean, no navigation happens and the activity is not finished here.
        if (pushBean != null) {
            LogUtils.e(TAG, "pushbean != null");
            if (!TextUtils.isEmpty(baseActivityName)) {
                // This check runs only when a base activity was recorded. With none recorded, a
                // type "3" push opens directly even while that room id is stored.
                if ("3".equals(pushBean.type) && VCHAT_TMP_ROOMID.equals(Provider.readRoomId())) {
                    return false;
                }
                // A LoveHallActivity base means the main screen is running, so the target opens at
                // once. Otherwise the app starts from the splash screen, which gets the bean as
                // JSON under "pushJson".
                if (baseActivityName.contains("LoveHallActivity")) {
                    LogUtils.e(TAG, "主activity存在直接跳直播间或者活动页");
                    PushCommonUtils.gotoActivity(this, pushBean);
                } else {
                    Bundle bundle = new Bundle();
                    LogUtils.e(TAG, "主activity 不存在 splash启动app 再跳转到直播间或活动页");
                    LogUtils.e(TAG, "pushJson = " + j);
                    bundle.putString("pushJson", j);
                    PushCommonUtils.goToSplash(this, bundle);
                }
            } else {
                LogUtils.e(TAG, "没有拿到活动栈的主页Activity 直接跳到直播间或活动页");
                PushCommonUtils.gotoActivity(this, pushBean);
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e(TAG, "PushActivity onPause");
        // Finishing on pause stops this entry activity from staying in the back stack after it
        // navigates away.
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
        // Only the first of up to ten tasks sets baseActivityName; the loop just logs each task.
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
