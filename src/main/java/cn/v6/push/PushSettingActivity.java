/*
 * Shows and edits the user's push-notification preferences as a list of toggle rows, each bound to
 * a key/value PushSetBean. On every resume, logged-in users get the list from the server through
 * one lazily built PushSetRequest. Logged-out users get it from a locally cached JSON string, or
 * from a built-in default list when nothing is cached. handlePushSets binds the list to the rows,
 * then greys out and unchecks them when the system has disabled notifications for the app. Toggle
 * changes go to the server when logged in; otherwise they edit the in-memory list, which onDestroy
 * writes back to the cache.
 */
package cn.v6.push;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.v6.push.bean.PushSetBean;
import cn.v6.push.request.PushSetRequest;
import cn.v6.push.utils.NotificationPushUtils;
import cn.v6.push.utils.PreferenceUtil;
import cn.v6.push.view.PushSwitchView;
import cn.v6.router.facade.Postcard;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送设置
 */
@Route(path = "/push/push_setting_activity")
public class PushSettingActivity extends BaseFragmentActivity {
    /**
     * Created in onCreate before any load can run; showLoading and dismissLoading both tolerate it
     * being null.
     */
    private Dialog loadingDialog;
    /**
     * Built on first use by initRequest and shared by both loading and toggling; released in
     * onDestroy.
     */
    private PushSetRequest request;

    private PushSwitchView notificationSwitch;
    private PushSwitchView soundSwitch;
    private PushSwitchView shakeSwitch;
    private PushSwitchView disturbSwitch;
    private PushSwitchView disturbTimeSwitch;//免打扰时间设置
    private PushSwitchView liveSwitch;
    private PushSwitchView fansSwitch;
    private PushSwitchView assistantSwitch;//消息助手
    private PushSwitchView greetSwitch;
    private PushSwitchView mutualFansSwitch;
    private PushSwitchView friendSwitch;
    /**
     * The rows whose text colour and checked state are reset together and that get the
     * checked-change listener; notificationSwitch is not in it, so it is never unchecked or
     * recoloured.
     */
    private List<PushSwitchView> switchViews = new ArrayList<>(9);
    /**
     * Set only by loadLocalPushSet, so it holds the logged-out copy; logged-out toggles edit it in
     * place and onDestroy persists it.
     */
    private List<PushSetBean> pushSetBeans;

    /**
     * Creates the request once, so repeated loads and toggles reuse one request and one callback.
     */
    private void initRequest() {
        if (request == null) {
            // This observer is the only callback handed to the request, so it handles the outcome
            // of whichever call was made on it; every branch closes the loading dialog.
            request = new PushSetRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<List<PushSetBean>>() {
                @Override
                public void onSucceed(List<PushSetBean> pushSetBeans) {
                    // The parameter shadows the field, so server results are cached under their
                    // own key and do not replace pushSetBeans or the key that loadLocalPushSet
                    // reads.
                    PreferenceUtil.putStringApply(ContextHolder.getContext(), "push_set_json_login", JsonParseUtils.obj2Json(pushSetBeans));
                    handlePushSets(pushSetBeans);
                    dismissLoading();
                }

                @Override
                public void error(Throwable throwable) {
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, PushSettingActivity.this);
                    dismissLoading();

                }

                @Override
                public void handleErrorInfo(String msgId, String msg) {
                    HandleErrorUtils.handleErrorResult(msgId, msg, PushSettingActivity.this);
                    dismissLoading();
                }
            }));
        }
    }

    /**
     * 加载网络上面的接口
     */
    private void loadPushSet() {
        // initRequest must run first because request is null until then.
        initRequest();
        showLoading();
        request.getPushSet();
    }

    /**
     * 开关文字恢复正常颜色
     */
    private void applyActiveTextColor() {
        // Restores the normal dark text colour that applyClosedState replaced with grey.
        int color = Color.parseColor("#ff222222");
        for (PushSwitchView psv : switchViews) {
            psv.setTextColor(color);
        }
    }

    private void loadLocalPushSet() {
        // Holds the list that onDestroy saved on an earlier visit; when that is empty or missing,
        // the default list below is used.
        String jsonData = PreferenceUtil.getString(ContextHolder.getContext(), "push_set_json");
        if (TextUtils.isEmpty(jsonData)) {
            // Default for a first logged-out visit: do-not-disturb off with empty start and end
            // times, so the time row is hidden, and every other switch on.
            jsonData = "[    {\n" +
                    "        \"key\":\"dnd\",\n" +
                    "        \"val\":\"0\",\n" +
                    "        \"title\":\"免打扰\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"dnd_start\",\n" +
                    "        \"val\":\"\",\n" +
                    "        \"title\":\"开始时间\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"dnd_end\",\n" +
                    "        \"val\":\"\",\n" +
                    "        \"title\":\"结束时间\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"sound\",\n" +
                    "        \"val\":\"1\",\n" +
                    "        \"title\":\"声音提示\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"vibration\",\n" +
                    "        \"val\":\"1\",\n" +
                    "        \"title\":\"震动提示\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"notification\",\n" +
                    "        \"val\":\"1\",\n" +
                    "        \"title\":\"开播提醒\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"fans_brand\",\n" +
                    "        \"val\":\"1\",\n" +
                    "        \"title\":\"粉丝小窗\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"1v1_text\",\n" +
                    "        \"val\":\"1\",\n" +
                    "        \"title\":\"打招呼\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"new_friend_msg\",\n" +
                    "        \"val\":\"1\",\n" +
                    "        \"title\":\"新朋友消息\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"mutual_fans_msg\",\n" +
                    "        \"val\":\"1\",\n" +
                    "        \"title\":\"互粉消息\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"friend_msg\",\n" +
                    "        \"val\":\"1\",\n" +
                    "        \"title\":\"好友消息\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"key\":\"helper_msg\",\n" +
                    "        \"val\":\"1\",\n" +
                    "        \"title\":\"六六助手消息\"\n" +
                    "    }\n" +
                    "]";
        }
        LogUtils.e("json", jsonData);
        try {
            // If parsing throws, the exception is only printed, the field keeps its previous
            // value, and the rows stay as they were.
            pushSetBeans = (List<PushSetBean>) JsonParseUtils.json2List(jsonData, new TypeToken<List<PushSetBean>>() {
            }.getType());
            handlePushSets(pushSetBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initListener() {
        // Each row gets the same handler; the final loop variable lets the handler tell which row
        // fired.
        for (final PushSwitchView switchView : switchViews) {
            switchView.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The time row sits in switchViews, but its checked changes are ignored; it
                    // acts only through its click listener.
                    if (switchView != disturbTimeSwitch) {
                        // A PushSetBean tag on the button shows that settings were bound to the
                        // row; without one, the else branch explains why.
                        if (buttonView != null && buttonView.getTag() instanceof PushSetBean) {
                            PushSetBean pushSet = (PushSetBean) buttonView.getTag();
                            if (UserInfoUtils.isLogin()) {
                                // Sends 1 or 0 for the row's key; the dialog stays up until the
                                // shared callback answers.
                                updatePushSwitch(pushSet.getKey(), isChecked ? "1" : "0");
                            } else {
                                // 未登录时，免打扰需登录，其余开关只修改本地数据
                                if ("dnd".equals(pushSet.getKey())) {
                                    HandleErrorUtils.showLoginDialog(PushSettingActivity.this);
                                } else if (pushSetBeans != null && !pushSetBeans.isEmpty()) {
                                    // Finds the first bean with the same key and stores the new
                                    // value, which is saved when the screen is destroyed.
                                    for (PushSetBean bean : pushSetBeans) {
                                        if (bean.getKey().equals(pushSet.getKey())) {
                                            bean.setVal(isChecked ? "1" : "0");
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // 此处进入的情况有可能是没有网络或者服务器错误
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                if (!NotificationPushUtils.isNotificationEnabled(PushSettingActivity.this)) {
                                    ToastUtils.showToast("请开启通知栏权限");
                                } else {
                                    ToastUtils.showToast("网络或服务异常");
                                }
                            } else {
                                ToastUtils.showToast("网络或服务异常");
                            }
                        }
                    }
                }
            });
        }
        //时间设置
        disturbTimeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the time editor needs a login, like the do-not-disturb switch.
                if (UserInfoUtils.isLogin()) {
                    Postcard postcard = V6Router.getInstance().build("/push/push_disturb_activity");
                    // The times are passed only if both tags are Strings; bindPushSets sets them
                    // only when both times are non-empty, otherwise the editor opens without
                    // extras.
                    if (disturbTimeSwitch.getTag(R.id.tag_first) instanceof String && disturbTimeSwitch.getTag(R.id.tag_second) instanceof String) {
                        LogUtils.e("router string", disturbTimeSwitch.getTag(R.id.tag_first) + "--" + disturbTimeSwitch.getTag(R.id.tag_second));
                        postcard.withString("startTime", (String) disturbTimeSwitch.getTag(R.id.tag_first));
                        postcard.withString("endTime", (String) disturbTimeSwitch.getTag(R.id.tag_second));
                    }
                    // Request code 200 is the one onActivityResult checks before reloading.
                    postcard.navigation(PushSettingActivity.this, 200);
                } else {
                    HandleErrorUtils.showLoginDialog(PushSettingActivity.this);
                }
            }
        });

        notificationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 26 and above this opens the system notification page for this package; on
                // 19 to 25 a helper opens the settings; below 19 the click does nothing, and
                // handlePushSets hides this row there anyway.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        // android 8.0引导
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        startActivity(intent);
                    } else {
                        NotificationPushUtils.gotoNotiySet(PushSettingActivity.this);
                    }
                }
            }
        });
        liveSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live-notice screen is reached only when logged in; otherwise the login
                // dialog is shown.
                if (UserInfoUtils.isLogin()) {
                    V6Router.getInstance().build("/notify/live_notice_activity").navigation();
                }else {
                    HandleErrorUtils.showLoginDialog(PushSettingActivity.this);
                }
            }
        });
    }

    private void showLoading() {
        // Skips showing while the activity is finishing, since a dialog cannot be attached to a
        // window that is going away.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the time editor triggers a reload from the server.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                loadPushSet();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_set);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "", null
                , getResources().getString(R.string.push_set_ui), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
        // Created here so it exists before onResume first calls refreshPushSet.
        loadingDialog = new ImprovedProgressDialog(mActivity, "");
        notificationSwitch = (PushSwitchView) findViewById(R.id.psv_push_notification_setting);
        soundSwitch = (PushSwitchView) findViewById(R.id.psv_sound);
        shakeSwitch = (PushSwitchView) findViewById(R.id.psv_shake);
        // Rows are added in pairs and triples as they are looked up; ten rows end up in the list
        // despite its initial capacity.
        switchViews.add(soundSwitch);
        switchViews.add(shakeSwitch);

        disturbSwitch = (PushSwitchView) findViewById(R.id.psv_disturb);
        disturbTimeSwitch = (PushSwitchView) findViewById(R.id.psv_disturb_time);
        switchViews.add(disturbSwitch);
        switchViews.add(disturbTimeSwitch);

        liveSwitch = (PushSwitchView) findViewById(R.id.psv_live);
        fansSwitch = (PushSwitchView) findViewById(R.id.psv_fans);
        assistantSwitch = (PushSwitchView) findViewById(R.id.psv_assistant);
        switchViews.add(liveSwitch);
        switchViews.add(fansSwitch);
        switchViews.add(assistantSwitch);

        greetSwitch = (PushSwitchView) findViewById(R.id.psv_greet);
        mutualFansSwitch = (PushSwitchView) findViewById(R.id.psv_mutual_fans);
        friendSwitch = (PushSwitchView) findViewById(R.id.psv_friend);
        switchViews.add(greetSwitch);
        switchViews.add(mutualFansSwitch);
        switchViews.add(friendSwitch);

        // initListener walks switchViews and calls methods on disturbTimeSwitch,
        // notificationSwitch and liveSwitch, so calling it earlier would register nothing or fail
        // on null fields.
        initListener(); // 必须写在最后，因为所有操作都需要在listener之前做
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog before the request is destroyed, so it does not outlive the screen.
        dismissLoading();
        if (request != null) {
            request.destory();
        }
        // Non-null only after a logged-out load, so only the local list, with any offline toggles,
        // is written back to the key that loadLocalPushSet reads.
        if (pushSetBeans != null) {
            PreferenceUtil.putStringApply(ContextHolder.getContext(),
                    "push_set_json", JsonParseUtils.obj2Json(pushSetBeans));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so a change made in system notification settings
        // is picked up here.
        refreshPushSet();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Login state picks the source: the server when logged in, the local cache otherwise.
     */
    private void refreshPushSet() {
        if (UserInfoUtils.isLogin()) {
            loadPushSet();
        } else {
            loadLocalPushSet();
        }
    }

    /**
     * Like loadPushSet, it needs initRequest first; the server result arrives through the shared
     * callback.
     */
    private void updatePushSwitch(String key, String value) {
        initRequest();
        showLoading();
        request.changePushSwitch(key, value);
    }


    /**
     * 绑定推送设置信息
     */
    private void bindPushSets(List<PushSetBean> messageBeans) {
        // Starts from the enabled text; handlePushSets may overwrite it through applyClosedState
        // after binding.
        notificationSwitch.setRowText("已开启");    //跳转到系统
        String startTime = "";
        String endTime = "";
        // Keys without a case, such as new_friend_msg in the default list, are skipped, and a
        // missing dnd entry leaves the time row's visibility unchanged.
        for (PushSetBean pushSet : messageBeans) {
            switch (pushSet.getKey()) {
                case "dnd":
                    disturbSwitch.setViewData(pushSet);
                    // Only the exact value 1 shows the time row; 0, empty or anything else hides
                    // it.
                    boolean dndopen = "1".equals(pushSet.getVal());
                    setDisturbTimeVisible(dndopen);
                    break;
                case "dnd_start":
                    startTime = pushSet.getVal();
                    break;
                case "dnd_end":
                    endTime = pushSet.getVal();
                    break;
                case "sound":
                    soundSwitch.setViewData(pushSet);
                    break;
                case "vibration":
                    shakeSwitch.setViewData(pushSet);
                    break;
                case "notification":
                    liveSwitch.setViewData(pushSet);
                    break;
                case "fans_brand":
                    fansSwitch.setViewData(pushSet);
                    break;
                case "1v1_text":
                    greetSwitch.setViewData(pushSet);
                    break;
                case "mutual_fans_msg":
                    mutualFansSwitch.setViewData(pushSet);
                    break;
                case "friend_msg":
                    friendSwitch.setViewData(pushSet);
                    break;
                case "helper_msg":
                    assistantSwitch.setViewData(pushSet);
                    break;
            }
        }
        disturbTimeSwitch.setTitle("免打扰时间设置");
        // Both times are needed: with dnd_start 22:00 and dnd_end 08:00 the row reads 22:00-08:00
        // and keeps both values as tags; with either one empty the row text is cleared and the old
        // tags are left in place.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            disturbTimeSwitch.setRowText("");
        } else {
            disturbTimeSwitch.setRowText(startTime + "-" + endTime);
            //保存免打扰时间，跳转设置页时传递
            disturbTimeSwitch.setTag(R.id.tag_first, startTime);
            disturbTimeSwitch.setTag(R.id.tag_second, endTime);
        }

        // Tags the time row itself with a bean keyed dnd_time and no value, separate from the two
        // time tags.
        PushSetBean pushSetTime = new PushSetBean();
        pushSetTime.setKey("dnd_time");

        disturbTimeSwitch.setTag(pushSetTime);


    }

    /**
     * 免打扰置是否显示
     */
    private void setDisturbTimeVisible(boolean visible) {
        // Called with true or false by bindPushSets and with false by applyClosedState.
        disturbTimeSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The divider above the time row follows its visibility, so no stray line remains when the
        // row is hidden.
        findViewById(R.id.psv_disturb_divider).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 所有开关关闭
     */
    private void applyClosedState() {
        // Runs after bindPushSets, so it overrides the bound values: every row in switchViews ends
        // unchecked and grey while the system has notifications off.
        notificationSwitch.setRowText("已关闭");    //跳转到系统
        setDisturbTimeVisible(false);
        int color = Color.parseColor("#ffaaaaaa");
        for (PushSwitchView psv : switchViews) {
            psv.setChecked(false);
            psv.setTextColor(color);
        }
    }

    /**
     * 处理消息
     */
    private void handlePushSets(List<PushSetBean> messageBeans) {
        // A null or empty list leaves the current rows untouched.
        if (messageBeans == null || messageBeans.isEmpty()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bindPushSets(messageBeans);
            // The system-level notification state wins over the saved values, because
            // applyClosedState runs after binding.
            if (!NotificationPushUtils.isNotificationEnabled(PushSettingActivity.this)) {//系统关闭了推送
                applyClosedState();
            } else {
                applyActiveTextColor();
            }
        } else {
            // Below API 19 the notification row is hidden and the system state is never checked,
            // so the bound values are shown as they are.
            notificationSwitch.setVisibility(View.GONE);
            bindPushSets(messageBeans);
            applyActiveTextColor();
        }

    }

}
