/*
 * Static helpers that wrap AndPermission runtime requests, show an explain prompt before the
 * system dialog, and send the user to the app's settings page after a permanent denial. The public
 * check methods go through checkPermissions, which grants at once below API 23. Otherwise it shows
 * a PermissionPromptDialog when any permission is missing and then calls requestPermissions, which
 * reports to the caller's PermissionListener and shows a toast or a settings dialog on denial. The
 * location check follows a similar path but is guarded by the shared locationChecking flag. The
 * status helpers and the overlay check read permission state through the application context held
 * by ContextHolder.
 */
package cn.v6.garnetro.v6library.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.dialog.PermissionPromptDialog;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 类描述：动态权限访问管理：
 */
public class PermissionManager {
    /**
     * Request code passed to startActivityForResult when a settings dialog opens the app details
     * page, so the activity's onActivityResult can recheck permissions when the user returns.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1000;
    public static final int REQUEST_CODE_SETTING = 1025;

    public static final String TAG = PermissionManager.class.getSimpleName();

    /**
     * Read once during class initialization, so ContextHolder must already hold a context the
     * first time this class is touched; if it does not, class initialization fails. Also used as
     * the app name in OverlayRationale and in every settings message.
     */
    public static final String APP_NAME = ContextHolder.getContext().getResources().getString(R.string.app_name);
    /**
     * True while a location request started by checkLocationPermission(Activity,
     * PermissionListener) is in progress; further calls return at once without calling their
     * listener. It is set before the permission check and cleared in each callback of that flow
     * and on the finishing-activity exit.
     */
    private static boolean locationChecking;

    /**
     * request permissions
     *
     * @param activity   activity
     * @param permission permissions
     * @param listener   permission granted listener
     */
    private static void requestPermissions(boolean isForce, @NonNull Activity activity, @NonNull String[] permission, @NonNull PermissionListener listener) {
        // AndPermission calls onGranted only when every requested permission is granted, and
        // onDenied with the list of permissions that were refused.
        AndPermission.with(activity).runtime().permission(permission).onGranted(permissions -> {
            LogUtils.e(TAG, "requestPermissions() --- onGranted()--- permissions : " + permissions.toString());
            listener.onGranted();
        }).onDenied(permissions -> {
            //denied
            listener.onDenied();
            // The listener has already been told by this point. If any refused permission is
            // marked "don't ask again", the system dialog will not appear again, so the user is
            // pointed to settings; otherwise a toast names the refused permissions.
            LogUtils.e(TAG, "requestPermissions() --- onDenied()--- permissions : " + permissions.toString() + "   isForce : " + isForce);
            if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                showSettingDialog(activity, permissions);
            } else {
                // transformText turns permission strings into readable group names. For CAMERA and
                // RECORD_AUDIO this gives two names, which are joined into one string and inserted
                // into permission_denied_tips.
                String permissionName = joinPermissionNames(Permission.transformText(ContextHolder.getContext(), permissions));
                String message = String.format(ContextHolder.getContext().getString(R.string.permission_denied_tips), permissionName);
                ToastUtils.showToast(message);
            }
        }).start();
    }

    @NotNull
    private static String joinPermissionNames(List<String> permissionNames) {
        // Uses a full-width comma as the separator; an empty list gives an empty string.
        return TextUtils.join("，", permissionNames);
    }

    /**
     * check external storage and record audio permission
     *
     * @param activity activity
     * @param listener permission granted listener
     */
    @Deprecated
    public static void checkStorageAndRecordPermission(Activity activity, PermissionListener listener) {
        // Below API 23 permissions are granted at install time, so the listener is told at once.
        // Unlike the other entry points, a null listener is tolerated here.
        if (isMarshmallow()) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }

        // A null activity ends the call silently, with no listener callback.
        if (activity == null) {
            return;
        }

        LogUtils.e(TAG, "---checkStorageAndRecordPermission---");
        AndPermission.with(activity).runtime()
                .permission(Permission.READ_EXTERNAL_STORAGE, Permission.RECORD_AUDIO)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtils.e(TAG, "---checkCameraAndRecordPermission---onGranted()----permissions---" + permissions.toString());
                        if (listener != null) listener.onGranted();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtils.e(TAG, "---checkCameraAndRecordPermission---onDenied()----permissions---" + permissions.toString());
                        // Only the camera and record-audio names are appended, with no separator;
                        // if neither is among the refused permissions, the inserted text is empty.
                        StringBuilder builder = new StringBuilder();
                        if (permissions.contains(Permission.CAMERA)) {
                            builder.append(ContextHolder.getContext().getString(R.string.camera_permission));
                        }

                        if (permissions.contains(Permission.RECORD_AUDIO)) {
                            builder.append(ContextHolder.getContext().getString(R.string.record_audio_permission));
                        }

                        // Two format arguments, the permission text and APP_NAME, in the same
                        // order used by the fallback in getSettingTipsMessage.
                        String deniedMessage = String.format(ContextHolder.getContext().getString(R.string.default_permission_tips_setting), builder.toString(), APP_NAME);
                        // Unlike requestPermissions, this path shows the settings dialog on any
                        // denial, not only a permanent one, and the listener's onDenied is never
                        // called.
                        Dialog settingDialog = new DialogUtils(activity).createConfirmDialog(0, "提示", deniedMessage, "取消", "去设置", new DialogUtils.DialogListener() {
                            @Override
                            public void positive(int id) {
                                // to open detail setting page
                                openAppDetailSetting(activity, REQUEST_CODE_PERMISSIONS);
                            }

                            @Override
                            public void negative(int id) {

                            }
                        });

                        settingDialog.setCancelable(true);
                        // Showing a dialog on a finishing activity can throw a bad-token error, so
                        // the dialog is skipped then.
                        if (!activity.isFinishing()) {
                            settingDialog.show();
                        }
                    }
                }).start();
    }

    /**
     * 是否是6.0以下系统
     */
    public static boolean isMarshmallow() {
        // Returns true when the device runs below API 23, the level where runtime permissions
        // start.
        return android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * check camera permission
     *
     * @param activity activity
     * @param listener permission granted listener
     */
    public static void checkCameraPermission(@NonNull Activity activity, @NonNull PermissionListener listener) {
        // checkCameraPermission
        checkPermissions(true, activity, listener, Permission.CAMERA);
    }

    /**
     * check external storage permission
     *
     * @param activity activity
     * @param listener permission granted listener
     */
    public static void checkExternalStoragePermission(@NonNull Activity activity, @NonNull PermissionListener listener) {
        // Requests the whole storage group. When it holds both read and write, the prompt uses the
        // storage icon and text.
        checkPermissions(true, activity, listener, Permission.Group.STORAGE);
    }

    /**
     * check record permission
     *
     * @param activity activity
     * @param listener permission granted listener
     */
    public static void checkRecordPermission(@NonNull Activity activity, @NonNull PermissionListener listener) {
        checkPermissions(true, activity, listener, Permission.RECORD_AUDIO);
    }

    /**
     * check location permission and show tips dialog
     *
     * @param activity activity
     * @param listener permission granted listener
     */
    public static void checkLocationPermission(@NonNull Activity activity, @NonNull PermissionListener listener) {
        // checkLocationPermission
        LogUtils.e(TAG, "checkLocationPermission() ---- mIsLocation ----" + locationChecking);
        // Re-entry guard: a second call made while a request is in flight returns without any
        // listener callback.
        if (locationChecking) {
            return;
        }

        // This early return happens before the flag is set, so it does not need to clear it.
        if (isMarshmallow()) {
            listener.onGranted();
            return;
        }

        String[] permissions = Permission.Group.LOCATION;
        // Set before the finishing check so the flag covers the prompt and the system request that
        // follow.
        locationChecking = true;
        if (!hasPermissions(permissions)) {
            // Clears the flag again, because no callback will run to reset it. The listener is not
            // called.
            if (activity.isFinishing()) {
                locationChecking = false;
                return;
            }
            //第一次 去申请，拒绝一次
            showPermissionPrompt(activity, permissions, new PermissionPromptDialog.OnButtonClickListener() {
                @Override
                public void onDenied() {
                    locationChecking = false;
                    listener.onDenied();
                }

                @Override
                public void onGranted() {
                    // The user accepted the explain prompt, so the real system request runs now.
                    // The flag is cleared before the listener, so a listener that starts another
                    // location check is not blocked.
                    AndPermission.with(activity).runtime().permission(permissions).onGranted(data -> {
                        locationChecking = false;
                        LogUtils.e(TAG, "requestPermissions() --- onGranted()--- permissions : " + data.toString());
                        listener.onGranted();
                    }).onDenied(data -> {
                        locationChecking = false;
                        listener.onDenied();
                        LogUtils.e(TAG, "requestPermissions() --- onDenied()--- permissions : " + data.toString());
                    }).start();
                }
            });

        } else {
            // Already granted: the request still goes through AndPermission so the result comes
            // back through the same callbacks. Here onGranted runs before the flag is cleared, so
            // a location check started from inside that callback returns early.
            AndPermission.with(activity).runtime().permission(Permission.Group.LOCATION).onGranted(permissionList -> {
                listener.onGranted();
                locationChecking = false;
                LogUtils.e(TAG, "checkLocationPermission() ----onGranted() ----");
            }).onDenied(data -> {
                locationChecking = false;
                listener.onDenied();
            }).start();

        }


    }

    /**
     * Three cases: API 23+ with targetSdk 23+ asks Settings.canDrawOverlays; API 23+ with an older
     * targetSdk checks the app op through reflection; below API 23 it returns true. For example,
     * targetSdk 22 on an API 28 device takes the app-op branch.
     */
    private static boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getTargetSdkVersion() >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(ContextHolder.getContext());
            } else {
                return checkAppOp("OP_SYSTEM_ALERT_WINDOW");
            }
        }
        return true;
    }

    private static int getTargetSdkVersion() {
        // Reads the targetSdkVersion declared in the manifest of the running app.
        final ApplicationInfo info = ContextHolder.getContext().getApplicationInfo();
        return info.targetSdkVersion;
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOp(String appOpName) {
        // The app op is checked under this app's own uid and package name.
        final int myUid = ContextHolder.getContext().getApplicationInfo().uid;

        try {
            // checkOpNoThrow and the op constant are looked up by reflection, because they are not
            // part of the public SDK surface.
            final Method method = AppOpsManager.class.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            final Field field = AppOpsManager.class.getDeclaredField(appOpName);
            // The field is static, so the object passed to getInt is ignored.
            final int type = field.getInt(Integer.class);
            // Invoked as checkOpNoThrow(op, uid, packageName); the returned mode decides the
            // result below.
            final int ret = (int) method.invoke(getAppOpsManager(), type, myUid, ContextHolder.getContext().getPackageName());
            // 4 is the foreground-only mode
            return ret == AppOpsManager.MODE_ALLOWED || ret == 4;
        } catch (Throwable ignore) {

        }

        // Any failure of the reflective lookup or call counts as allowed.
        return true;
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private static AppOpsManager getAppOpsManager() {
        // AppOpsManager instance on which the reflected method is invoked.
        return (AppOpsManager) ContextHolder.getContext().getSystemService(Context.APP_OPS_SERVICE);
    }

    /**
     * Uses AndPermission's install flow, with InstallRationale shown when the install permission
     * has to be requested. Both callbacks are empty, so the caller gets no result.
     */
    public static void installPackage(@NonNull Activity activity, @NonNull File file) {
        AndPermission.with(activity).install().file(file).rationale(new InstallRationale()).
                onGranted(data -> {
                    //granted
                }).onDenied(data -> {


        }).start();
    }

    /**
     * Same check as checkLocationPermissionStatus, made directly against AndPermission with the
     * application context.
     */
    public static boolean checkLocationPermission() {
        return AndPermission.hasPermissions(ContextHolder.getContext(), Permission.Group.LOCATION);
    }

    public static boolean checkPermissionForAlertWindow(Context context) {
        // Both checks must pass. Because of short-circuiting, the trial dialog is only attempted
        // when canDrawOverlays returns true.
        return canDrawOverlays() && canShowOverlayWindow(context);
    }

    public static boolean checkFilePermissionStatus() {
        return hasPermissions(Permission.Group.STORAGE);
    }

    public static boolean checkCameraPermissionStatus() {
        return hasPermissions(new String[]{Permission.CAMERA});
    }

    /**
     * Returns false when storage is not mounted, whatever the permission state.
     */
    public static boolean checkSDcradStatusAndPermissions() {
        return isExternalStorageMounted() && checkExternalStoragePermission();
    }

    public static boolean checkExternalStoragePermission() {
        return AndPermission.hasPermissions(ContextHolder.getContext(), Permission.Group.STORAGE);
    }

    public static boolean checkLocationPermissionStatus() {
        return hasPermissions(Permission.Group.LOCATION);
    }

    public static boolean checkPhonePermissionStatus() {
        return hasPermissions(new String[]{Permission.READ_PHONE_STATE});
    }

    public static boolean checkRecordAudioPermissionStatus() {
        return hasPermissions(new String[]{Permission.RECORD_AUDIO});
    }

    /**
     * Checks overlay access by trying it: a dialog is given a system overlay window type and
     * shown. If showing throws, the result is false. The finally block dismisses the dialog, so it
     * never stays on screen.
     */
    private static boolean canShowOverlayWindow(Context context) {
        Dialog dialog = null;
        try {
            dialog = new Dialog(context, R.style.Permission_Theme);
            // Below API 26 the legacy TYPE_SYSTEM_ALERT is used; from API 26 the value 2038 is the
            // platform's TYPE_APPLICATION_OVERLAY.
            int type = Build.VERSION.SDK_INT < 26 ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : 2038;
            dialog.getWindow().setType(type);
            dialog.show();
            return true;
        } catch (Exception e) {

        } finally {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        return false;
    }


    private static boolean isExternalStorageMounted() {
        // The constant MEDIA_MOUNTED is compared against the returned state string.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * check camera and external storage permission
     *
     * @param activity activity
     * @param listener permission granted listener
     */
    public static void checkCameraAndExternalStoragePermission(@NonNull Activity activity, @NonNull PermissionListener listener) {
        // checkCameraAndExternalStoragePermission
        checkPermissions(true, activity, listener, Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * check camera and record audio permission
     *
     * @param activity activity
     * @param listener permission granted listener
     */
    public static void checkCameraAndRecordPermission(@NonNull Activity activity, @NonNull PermissionListener listener) {
        // checkCameraAndRecordPermission
        checkPermissions(true, activity, listener, Permission.CAMERA, Permission.RECORD_AUDIO);
    }

    /**
     * check permissions
     *
     * @param activity    activity
     * @param permissions permissions
     * @param listener    permission granted listener
     */
    private static void checkPermissions(boolean isForce, @NonNull Activity activity, @NonNull PermissionListener listener, @NonNull String... permissions) {
        // Below API 23 the listener is told at once and no prompt or request happens.
        if (isMarshmallow()) {
            listener.onGranted();
            return;
        }

        // If any permission is missing, the explain prompt comes first. Accepting it leads to the
        // system request; declining calls onDenied and shows a toast without asking the system.
        if (!hasPermissions(permissions)) {
            //第一次 去申请，拒绝一次
            showPermissionPrompt(activity, permissions, new PermissionPromptDialog.OnButtonClickListener() {
                @Override
                public void onDenied() {
                    listener.onDenied();
                    String permissionName = joinPermissionNames(Permission.transformText(ContextHolder.getContext(), permissions));
                    // getString with a format argument gives the same text as the String.format
                    // call in requestPermissions.
                    String message = ContextHolder.getContext().getString(R.string.permission_denied_tips, permissionName);
                    ToastUtils.showToast(message);
                }

                @Override
                public void onGranted() {
                    requestPermissions(isForce, activity, permissions, listener);
                }
            });
        } else {
            // If every permission is already held, the request still runs so the listener hears
            // back through AndPermission's onGranted.
            requestPermissions(isForce, activity, permissions, listener);
        }
    }

    private static boolean hasPermissions(String[] permissions) {
        // Uses the application context, so the status checks work without an activity.
        return AndPermission.hasPermissions(ContextHolder.getContext(), permissions);
    }

    /**
     * to open detail setting page
     */
    public static void openAppDetailSetting(@NonNull Activity activity, int code) {
        // Builds a "package:" URI for this app, which opens its details page in system settings.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // If no activity can handle the intent, startActivity would throw, so the call becomes a
        // silent no-op.
        if (isIntentResolvable(activity, intent)) {
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * to open detail setting page
     */
    public static void openAppDetailSetting(@NonNull Context context) {
        // Variant for any Context; it uses startActivity, so no result comes back.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        if (isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        }
    }

    private static boolean isIntentResolvable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what an
        // implicit startActivity can reach.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * show permission prompt dialog
     *
     * @param activity activity
     * @param contents permissions
     * @param listener click listener
     */
    private static void showPermissionPrompt(@NonNull Activity activity, @NonNull String[] contents, PermissionPromptDialog.OnButtonClickListener listener) {
        // The tips text, icon and title are all derived from the same list, so they describe the
        // same set of permissions.
        List<String> permissions = Arrays.asList(contents);
        String contentTips = getTipsMessage(permissions);
        // permission icon
        int permissionIcon = getPermissionIcon(permissions);
        String names = joinPermissionNames(Permission.transformText(ContextHolder.getContext(), contents));
        // dialog explain
        String explain = names + "权限说明";
        // Wraps the caller's listener and forwards each button press to the matching callback.
        PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog(activity, new PermissionPromptDialog.OnButtonClickListener() {
            @Override
            public void onDenied() {
                listener.onDenied();
            }

            @Override
            public void onGranted() {
                listener.onGranted();
            }
        });

        permissionPromptDialog.setTextExplain(explain);
        permissionPromptDialog.setTextDescription(contentTips);
        permissionPromptDialog.setPermissionPicture(permissionIcon);
        // When the activity is finishing the prompt is not shown, so neither callback runs.
        if (!activity.isFinishing()) {
            permissionPromptDialog.show();
        }
    }

    /**
     * get permission icon
     *
     * @param permissions permissions
     */
    @DrawableRes
    private static int getPermissionIcon(List<String> permissions) {
        // The first matching rule wins, so order matters. For {CAMERA, READ_EXTERNAL_STORAGE,
        // WRITE_EXTERNAL_STORAGE}, the camera-plus-audio rule fails and the storage rule matches,
        // giving the storage icon rather than the camera icon. Location needs both fine and
        // coarse; anything unmatched keeps the default icon.
        int permissionIcon = R.drawable.permission_default_icon;
        if (permissions.contains(Permission.CAMERA) && permissions.contains(Permission.RECORD_AUDIO)) {
            // camera and record audio permission
            permissionIcon = R.drawable.permission_camera_audio_icon;
        } else if (permissions.contains(Permission.READ_EXTERNAL_STORAGE) && permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)) {
            // group storage permission
            permissionIcon = R.drawable.permission_storage_icon;
        } else if (permissions.contains(Permission.CAMERA)) {
            // camera permission
            permissionIcon = R.drawable.permission_camera_icon;
        } else if (permissions.contains(Permission.RECORD_AUDIO)) {
            // record audio permission
            permissionIcon = R.drawable.permission_record_audio_icon;
        } else if (permissions.contains(Permission.ACCESS_FINE_LOCATION) && permissions.contains(Permission.ACCESS_COARSE_LOCATION)) {
            // group location permission
            permissionIcon = R.drawable.permission_location_icon;
        }
        return permissionIcon;
    }

    /**
     * get tips message
     *
     * @param permissions permissions
     */
    private static String getTipsMessage(List<String> permissions) {
        String contentTips;
        // Uses the same rule order as getPermissionIcon, so the icon and text match. A set with no
        // rule, such as READ_PHONE_STATE alone, falls through to the generic text built from the
        // permission names.
        if (permissions.contains(Permission.CAMERA) && permissions.contains(Permission.RECORD_AUDIO)) {
            // camera and record audio permission
            contentTips = ContextHolder.getContext().getString(R.string.camera_record_audio_permission_tips);
        } else if (permissions.contains(Permission.READ_EXTERNAL_STORAGE) && permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)) {
            // group storage permission
            contentTips = ContextHolder.getContext().getString(R.string.group_storage_permission_tips);
        } else if (permissions.contains(Permission.CAMERA)) {
            // camera permission
            contentTips = ContextHolder.getContext().getString(R.string.camera_permission_tips);
        } else if (permissions.contains(Permission.RECORD_AUDIO)) {
            // record audio permission
            contentTips = ContextHolder.getContext().getString(R.string.record_audio_permission_tips);
        } else if (permissions.contains(Permission.ACCESS_FINE_LOCATION) && permissions.contains(Permission.ACCESS_COARSE_LOCATION)) {
            // group location permission
            contentTips = ContextHolder.getContext().getString(R.string.location_permission_tips);
        } else {
            String permissionName = joinPermissionNames(Permission.transformText(ContextHolder.getContext(), permissions));
            // permission_remind_tips takes one argument, the joined readable names.
            contentTips = String.format(ContextHolder.getContext().getString(R.string.permission_remind_tips), permissionName);
        }
        return contentTips;
    }

    /**
     * show settings dialog
     *
     * @param activity    activity
     * @param permissions permissions
     */
    private static void showSettingDialog(@NonNull Activity activity, @NonNull List<String> permissions) {
        // Reached from requestPermissions only when a permission was permanently denied. The
        // message depends on which permissions were refused, not on which were requested.
        String message = getSettingTipsMessage(permissions);
        Dialog settingDialog = new DialogUtils(activity).createConfirmDialog(0, "温馨提示", message, "取消", "去设置", new DialogUtils.DialogListener() {
            @Override
            public void positive(int id) {
                // to open detail setting page
                openAppDetailSetting(activity, REQUEST_CODE_PERMISSIONS);
            }

            @Override
            public void negative(int id) {

            }
        });

        // Cancelable, and the negative button does nothing, so dismissing it ends the flow with no
        // further effect.
        settingDialog.setCancelable(true);
        if (!activity.isFinishing()) {
            settingDialog.show();
        }
    }

    private static String getSettingTipsMessage(List<String> permissions) {
        String settingTips;
        // Same rule order as getTipsMessage. Each specific string takes APP_NAME as its only
        // argument, while the fallback takes the permission names first and APP_NAME second.
        if (permissions.contains(Permission.CAMERA) && permissions.contains(Permission.RECORD_AUDIO)) {
            // camera and record audio permission
            settingTips = ContextHolder.getContext().getString(R.string.camera_record_audio_permission_tips_setting, APP_NAME);
        } else if (permissions.contains(Permission.READ_EXTERNAL_STORAGE) && permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)) {
            // group storage permission
            settingTips = ContextHolder.getContext().getString(R.string.group_storage_permission_tips_setting, APP_NAME);
        } else if (permissions.contains(Permission.CAMERA)) {
            // camera permission
            settingTips = ContextHolder.getContext().getString(R.string.camera_permission_tips_setting, APP_NAME);
        } else if (permissions.contains(Permission.RECORD_AUDIO)) {
            // record audio permission
            settingTips = ContextHolder.getContext().getString(R.string.record_audio_permission_tips_setting, APP_NAME);
        } else if (permissions.contains(Permission.ACCESS_FINE_LOCATION) && permissions.contains(Permission.ACCESS_COARSE_LOCATION)) {
            // group location permission
            settingTips = ContextHolder.getContext().getString(R.string.location_permission_tips_setting, APP_NAME);
        } else {
            String permissionName = joinPermissionNames(Permission.transformText(ContextHolder.getContext(), permissions));
            settingTips = String.format(ContextHolder.getContext().getString(R.string.default_permission_tips_setting), permissionName, APP_NAME);
        }
        return settingTips;
    }

    /**
     * Callback for the check methods. Some paths end without calling either method, such as the
     * location re-entry guard or a finishing activity.
     */
    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }
}
