// Stand-in for OpenUDID (org.openudid, not served): the id is a random 64-bit hex value made once on this machine and kept in the app's preferences.
package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class OpenUDID_manager {
    private static String openUDID;

    public static synchronized void sync(Context context) {
        if (openUDID != null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        openUDID = prefs.getString("openudid", null);
        if (openUDID == null) {
            openUDID = String.format("%016x", new SecureRandom().nextLong());
            prefs.edit().putString("openudid", openUDID).apply();
        }
    }

    public static synchronized boolean isInitialized() {
        return openUDID != null;
    }

    public static synchronized String getOpenUDID() {
        return openUDID;
    }
}
