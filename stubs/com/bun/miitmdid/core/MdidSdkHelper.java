// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served): the ids are fixed-format values made on this machine.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    /** Answers the listener at once with ids derived from this device's ANDROID_ID; returns 0. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String seed = androidId != null ? androidId : "";
        final String packageName = context.getPackageName();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return uuid("oaid:" + seed);
            }

            @Override
            public String getVAID() {
                return uuid("vaid:" + seed);
            }

            @Override
            public String getAAID() {
                return uuid("aaid:" + seed + ":" + packageName);
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }

    private static String uuid(String source) {
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
