// Stand-in for the Shumei anti-fraud SDK (com.ishumei, not served): the device id is a fixed-format value made on this machine; no captcha server.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SmAntiFraud {

    public static class SmOption {
        private String organization;

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int error);
    }

    private static String deviceId;

    /** Makes this machine's id once and keeps it in the app's preferences. */
    public static synchronized boolean create(Context context, SmOption option) {
        SharedPreferences prefs = context.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).apply();
        }
        return true;
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        String id = getDeviceId();
        if (id != null) {
            callback.onSuccess(id);
        } else {
            callback.onError(-1);
        }
    }
}
