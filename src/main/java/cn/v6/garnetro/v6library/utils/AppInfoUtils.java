/*
 * Collects app version, channel and device identifiers through one shared DeviceInfo instance and
 * joins them into a pipe-separated appInfo string, which public static methods expose alongside
 * other device and package checks. Most identifiers are cached in DeviceInfo fields after their
 * first non-empty read, so an empty result is retried on the next call. The UUID is resolved from
 * a DebugUUID preference first, then the in-memory value, then a dedicated preferences file, then
 * a fallback key in the default preferences. The OAID comes back as an Observable that is served
 * from memory, then preferences, then an asynchronous MiitHelper lookup. Only getVersionCode is
 * synchronized.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.bugly.BuglyLogProxy;
import cn.v6.garnetro.bugly.CrashReportProxy;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.device.MiitHelper;
import cn.v6.garnetro.v6library.utils.device.ShuMeiSDKManager;
import cn.v6.garnetro.v6library.v6router.service.PushServiceUtil;

import com.yanzhenjie.permission.source.ActivitySource;

import io.reactivex.Observable;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.openudid.OpenUDID_manager;

/**
 * 取得deviceInfo.appinfo
 *
 */
public class AppInfoUtils {
    static final String TAG = "AppInfoUtils";
    /**
     * Single process-wide holder; every delegating static method reads and fills the same cached
     * fields.
     */
    private static DeviceInfo deviceInfo = new DeviceInfo();

    private AppInfoUtils() {
    }

    static class DeviceInfo{
        /**
         * An empty or null value means "not resolved yet", so each getter re-reads until it gets a
         * non-empty result.
         */
        private String uuid, androidId, debugUUID, udid, mac;
        /**
         * Filled by requestOAID from preferences and concatenated into appInfo as is, so while it
         * is still null that segment reads "null".
         */
        String oaid;
        /**
         * Opened lazily by whichever of saveUuidToPrefs or readUuidFromPrefs runs first, then
         * reused.
         */
        private SharedPreferences prefs;
        /**
         * Rebuilt on every getAppInfo call; nothing reads it back as a cache.
         */
        private String appInfo;

        private DeviceInfo() {
        }

        /**
         * Falls back to 1 when the package lookup throws.
         */
        private synchronized int getVersionCode() {
            PackageManager packageManager = ContextHolder.getContext().getPackageManager();
            try {
                return packageManager.getPackageInfo(ContextHolder.getContext().getPackageName(), 0).
                        versionCode;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }

        private String getVersionName() {
            PackageManager packageManager = ContextHolder.getContext().getPackageManager();
            try {
                return packageManager.getPackageInfo(ContextHolder.getContext().getPackageName(), 0).
                        versionName;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        private String getCustomName() {
            return ChannelUtil.getCustomName();
        }

        /**
         * The field is reset to "" before the attempt, so a failed or uninitialized OpenUDID
         * leaves it empty and the next call tries again. On success the value is "Android"
         * followed by the OpenUDID.
         */
        private String getUdid() {
            if (!TextUtils.isEmpty(udid)){
                return udid;
            }
            udid = "";
            try {
                OpenUDID_manager.sync(ContextHolder.getContext());
                if (OpenUDID_manager.isInitialized()) {
                    udid = "Android" + OpenUDID_manager.getOpenUDID();
                }
                LogUtils.e(TAG, "getUDID() --- " + udid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return udid;
        }

        /**
         * Same caching pattern as getUdid: "" is stored before the lookup and kept if it throws.
         */
        private String getAndroidId2() {
            if (!TextUtils.isEmpty(androidId)){
                return androidId;
            }
            androidId = "";
            try {
                androidId = Settings.System.getString(ContextHolder.getContext().
                        getContentResolver(), Settings.Secure.ANDROID_ID);
                LogUtils.e(TAG, "getAndroid_ID() --- " + androidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return androidId;
        }

        private String getLanguage2() {
            return Locale.getDefault().getLanguage();
        }

        /**
         * The local variable shadows the field. An empty address is still stored, but the
         * emptiness check makes the next call read the interfaces again.
         */
        private String getMac2() {
            if (!TextUtils.isEmpty(mac)) return mac;
            String mac = readMacAddress();
            this.mac = mac;
            return mac;
        }



        private String getModel() {
            return android.os.Build.MODEL;
        }

        private String getSystemVersion2() {
            return android.os.Build.VERSION.RELEASE;
        }

        /**
         * Any exception from buildAppInfo, including the blank-UUID check or a
         * NullPointerException from trim on a null UUID, collapses to "illegal_user".
         */
        private String getAppInfo2() {
            try {
                return buildAppInfo();
            } catch (Exception e) {
                return "illegal_user";
            }
        }

        /**
         * Segment order is: custom name immediately followed by version name, uuid, model, channel
         * number, getIPhone, device id, mac, an empty field (the double pipe), android id, udid,
         * oaid, and the device id from the same SDK manager once more.
         */
        private String buildAppInfo(){
            String uuId = resolveUUID();
            if (TextUtils.isEmpty(uuId.trim())) {
                throw new IllegalArgumentException("uuid is null");
            }
            LogUtils.d(TAG,"appInfo----getUuId==" + uuId);
            appInfo = getCustomName() + getVersionName() + "|" + uuId + "|" + getModel() + "|" +
                    getNumber() + "|" + AppInfoUtils.getIPhone()+"|"+AppInfoUtils.getDeviceId()+"|"
                    +getMac2()+"||"+getAndroidId2()+"|"
                    + getUdid() +"|"
                    + oaid + "|"
                    + ShuMeiSDKManager.INSTANCE.getDeviceId();
            LogUtils.d(TAG,"appInfo="+ appInfo);
            return appInfo;
        }

        /**
         * Only the interface named wlan0 is used. The result is "" when that interface is absent,
         * has no hardware address, or enumeration throws.
         */
        private String readMacAddress() {
            String defValue = "";
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface networkInterface : interfaces) {
                    if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
                    byte[] addrs = networkInterface.getHardwareAddress();
                    if (addrs == null) return "";
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte addr : addrs) {
                        // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes "ff"
                        // rather than "ffffffff". No zero padding is applied, so bytes 0x0A,0xFF
                        // give "a:ff".
                        stringBuilder.append(Integer.toHexString(addr & 0XFF) + ":");
                    }
                    // Removes the trailing colon left by the loop.
                    if (stringBuilder.length() > 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    return stringBuilder.toString();
                }
                return defValue;
            } catch (Exception e) {
                e.printStackTrace();
                return defValue;
            }
        }

        /**
         * Memory is always updated, but the value is persisted only when no DebugUUID is set, so a
         * debug override never writes into the uuid preferences file.
         */
        private void setUuid(String uuid){
            this.uuid = uuid;
            String debugUUID = getDebugUUID();
            LogUtils.d(TAG,"appInfo----debugUUID==" + debugUUID);
            if (!TextUtils.isEmpty(debugUUID)) return;
            LogUtils.dToFile(TAG,"splash  set  uuid");
            saveUuidToPrefs(uuid);
        }

        /**
         * Unlike resolveUUID, this ignores any DebugUUID and returns the persisted or in-memory
         * value.
         */
        private String getRealUUId2() {
            if (TextUtils.isEmpty(uuid)) {
                uuid = readUuidFromPrefs();
            }
            return uuid;
        }

        /**
         * Precedence is: non-empty DebugUUID, then the cached uuid, then readUuidFromPrefs. The
         * result can be "" when all are empty.
         */
        private String resolveUUID(){
            String debugUUID = getDebugUUID();
            LogUtils.d(TAG,"appInfo----debugUUID==" + debugUUID);
            if (!TextUtils.isEmpty(debugUUID)) return debugUUID;
            if (TextUtils.isEmpty(uuid)) {
                uuid = readUuidFromPrefs();
            }
            return uuid;
        }

        /**
         * Only a non-empty value stays cached; an empty preference is read again on every call.
         */
        private String getDebugUUID() {
            if (TextUtils.isEmpty(debugUUID)) {
                debugUUID = (String) SharedPreferencesUtils.get("DebugUUID", "");
            }
            return debugUUID;
        }

        /**
         * Uses commit rather than apply so the write result is known synchronously. A failed write
         * is logged and reported as an OaidException.
         */
        private void saveUuidToPrefs(String uuid) {
            if (prefs == null) {
                LogUtils.dToFile(TAG, "putSpUuid create sharedPreferences SP_NAME=" +
                        "v6_uuid_sp");
                prefs = ContextHolder.getContext().getSharedPreferences("v6_uuid_sp",
                        Context.MODE_PRIVATE);
            }
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("key_uuid", uuid);
            boolean result = edit.commit();
            String log = "putSpUuid " + uuid + "key is" + "key_uuid" +
                    "result=" + result;
            LogUtils.dToFile(TAG, log);
            if (!result) {
                BuglyLogProxy.e(TAG, log);
                CrashReportProxy.postCatchedException(new OaidException(log));
            }
        }

        /**
         * If the primary file has no uuid, the value falls back to the UUID_NAME_V6 key in the
         * default preferences. A non-String value there is ignored, and the fallback is not copied
         * into the primary file.
         */
        private String readUuidFromPrefs() {
            if (prefs == null) {
                LogUtils.dToFile(TAG, "getSpUuid create sharedPreferences SP_NAME=" +
                        "v6_uuid_sp");
                prefs = ContextHolder.getContext().getSharedPreferences("v6_uuid_sp",
                        Context.MODE_PRIVATE);
            }
            String uuid = prefs.getString("key_uuid", "");
            LogUtils.dToFile(TAG, "sp read uuid SP_UUID_KEY=" + "key_uuid" +
                    "uuid=" + uuid);
            if (TextUtils.isEmpty(uuid)) {
                Object uuidO = SharedPreferencesUtils.get("UUID_NAME_V6", "");
                if (uuidO instanceof String) {
                    uuid = (String) uuidO;
                }
                LogUtils.dToFile(TAG, "sp read uuid SP_UUID_KEY2=" + "UUID_NAME_V6" +
                        "uuid=" + uuid);
            }
            return uuid;
        }

        /**
         * Writes the key that readOaidFromPrefs later checks.
         */
        final void saveOaidToPrefs(String oaid) {
            LogUtils.dToFile(TAG,"写OAID "+oaid+" 到sp");
            SharedPreferencesUtils.put("v6_oaid", oaid);
        }

        private String readOaidFromPrefs() {
            Object oaidO = SharedPreferencesUtils.get("v6_oaid", null);
            LogUtils.dToFile(TAG, "getSP_OAID = " + oaidO);
            // Missing or non-String values become null, which requestOAID treats as absent.
            return oaidO instanceof String ? (String) oaidO : null;
        }

        /**
         * The first two tiers return immediately. The third runs only on subscription, and each
         * subscription builds a new MiitHelper whose callback receives this DeviceInfo and the
         * emitter.
         */
        public Observable<String> requestOAID() {
            if (!TextUtils.isEmpty(oaid)) {
                return Observable.just(oaid);
            }
            oaid = readOaidFromPrefs();
            if (!TextUtils.isEmpty(oaid)) {
                return Observable.just(oaid);
            }
            Observable<String> observable = Observable.create(emitter -> {
                MiitHelper miitHelper = new MiitHelper(new OaidEmitterCallback(this, emitter));
                miitHelper.getDeviceIds(ContextHolder.getContext());
            });
            return observable;
        }

    }

    public static String getUUID() {
        return deviceInfo.resolveUUID();
    }
    /**
     * Routes through setUuid, so persistence is skipped while a DebugUUID exists.
     */
    public  static void setUUID(String uuid){
        deviceInfo.setUuid(uuid);
    }
    public static String getAppInfo() {
        return deviceInfo.getAppInfo2();
    }

    /**
     * 获取本机版本号
     *
     * @return
     */
    public static String getAppVersFion() {
        return deviceInfo.getVersionName();
    }

    /**
     * 本机版本号是否大于等于指定版本号
     *
     * @return
     */
    public static boolean isGreaterOrEqualVersionName(@NonNull String version) {
        // Segments are compared numerically left to right; each must parse as an int or
        // NumberFormatException propagates. Example: required "1.2" against app "1.10.0" gives i=0
        // 1==1 (not last), then i=1 10>2, so the result is true.
        String[] versions = version.split("\\.");
        String[] appVers = getAppVersFion().split("\\.");

        for (int i = 0; i < versions.length; i++) {
            // Missing app segments count as 0: required "1.2.1" against app "1.2" gives 0<1 at
            // i=2, so the result is false. Extra app segments are never inspected.
            int appVer = i < appVers.length ? Integer.parseInt(appVers[i]) : 0;
            if (appVer < Integer.parseInt(versions[i])) {
                return false;
            }
            if (appVer > Integer.parseInt(versions[i])) {
                return true;
            }
            if (appVer == Integer.parseInt(versions[i])) {
                if (i == versions.length - 1) {
                    return true;
                }
            }
        }
        // Reached only when the split yields no segments, for example version ".".
        return false;
    }

    public static int getAppCode() {
        return deviceInfo.getVersionCode();
    }
    public static String getRealUUId() {
        return deviceInfo.getRealUUId2();
    }

    public static String getIPhone() {
        return "3";
    }

    public static String getNumber() {
        return ChannelUtil.getChannelNum();
    }

    /**
     * Returns the same value as getDeviceVersion but logs it first.
     */
    public static String getSystemVersion() {
        LogUtils.e(TAG, "android.os.Build.VERSION.RELEASE----" + android.os.Build.VERSION.RELEASE);
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceVersion() {
        return deviceInfo.getSystemVersion2();
    }

    public static String getDeviceBrand() {
        LogUtils.e(TAG,"android.os.Build.BRAND----" +Build.BRAND);
        return android.os.Build.BRAND;
    }

    /**
     * Brand comparisons ignore case.
     */
    public static boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(getDeviceBrand());
    }

    public static boolean isHuawei() {
        return "Huawei".equalsIgnoreCase(getDeviceBrand());
    }

    public static String getDeviceId() {
        LogUtils.d(TAG, "getDeviceId----");
        return ShuMeiSDKManager.INSTANCE.getDeviceId();
    }

    public static String getMac() {
        return deviceInfo.getMac2();
    }

    /**
     * get android device id
     *
     * @return android id
     */
    public static String getAndroidId() {
        return deviceInfo.getAndroidId2();
    }


    public static String getLanguage() {
        return deviceInfo.getLanguage2();
    }

    public static boolean isYiBanPackageName() {
        String packageName = getPackageName();
        // True only for the exact package cn.v6.loverooms.
        return !TextUtils.isEmpty(packageName) && "cn.v6.loverooms".equals(packageName);
    }


    public static boolean isLianyunPackageName() {
        String packageName = getPackageName();
        // True for every other package name, including "" when getPackageName fails.
        return !"cn.v6.garnetro".equals(packageName) && !"cn.v6.xiuchang".equals(packageName);
    }

    /**
     * 获取包名
     *
     * @return
     */
    public static String getPackageName() {
        PackageManager pm = ContextHolder.getContext().getPackageManager();

        try {
            // Returns "" if the package lookup throws NameNotFoundException.
            return pm.getPackageInfo(ContextHolder.getContext().getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 通过推送服务检查应用通知是否被关闭
     *
     * @param mContext 上下文对象
     * @return 推送服务不可用或通知未开启时返回true
     */
    public static boolean isNotificationDisable(Activity mContext) {
        PushServiceUtil pushServiceUtil = V6Router.getInstance().navigation(PushServiceUtil.class);
        // A missing router implementation (null) is treated the same as disabled notifications.
        return pushServiceUtil == null || !pushServiceUtil.isNotificationEnabled(mContext);
    }

    /**
     * The catch only covers building the Observable. Exceptions thrown inside the
     * Observable.create lambda reach subscribers as onError instead.
     */
    public static Observable<String> getOAID() {
        try {
            return deviceInfo.requestOAID();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return Observable.just("");
        }
    }

    /**
     * App是否支持检测升级
     *
     * @return
     */
    public static boolean isCheckUpgradeService(@NonNull Activity activity) {
        try {
            // canRequestPackageInstalls is called on every API level, so if it throws the method
            // returns false even below 30.
            boolean canInstall = new ActivitySource(activity).canRequestPackageInstalls();
            LogUtils.dToFile(TAG , "isUpdateApp app version = "+ Build.VERSION.SDK_INT + " install permission "+canInstall);
            // From API 30 onward, the install permission is required. On older levels the method
            // returns true regardless of canInstall.
            if (Build.VERSION.SDK_INT >= 30) {
                if (!canInstall) {
                    return false;
                }
            }
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }

}
