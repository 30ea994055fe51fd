/*
 * Tracks a per-key flag in shared preferences, stored as the string "true" or "false". save()
 * writes "true" for each key in keys that has no stored value. load() returns the first key whose
 * flag is still true, and markShown() turns a true flag to false.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

class ShowOnceFlags {
    private static final String NULL = "null";

    private List<String> keys = new ArrayList<>();

    private void initDefaults() {
        for (String key : keys) {
            String value = (String) SharedPreferencesUtils.get(key, NULL);
            // A missing entry comes back as the default NULL string, so both that and an empty
            // value count as unset.
            if (TextUtils.isEmpty(value) || NULL.equals(value)) {
                SharedPreferencesUtils.put(key, String.valueOf(true));
            }
        }
    }

    void save() {
        initDefaults();
    }

    String load() {
        for (String key : keys) {
            String value = (String) SharedPreferencesUtils.get(key, NULL);
            if (TextUtils.isEmpty(value) || NULL.equals(value)) {
                // An unset key ends the scan, so keys after it are not checked even when their
                // flag is true.
                break;
            }
            if (Boolean.valueOf(value)) {
                return key;
            }
        }
        return null;
    }

    void markShown(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        String value = (String) SharedPreferencesUtils.get(key, NULL);
        if (TextUtils.isEmpty(value) || NULL.equals(value)) {
            return;
        }

        if (Boolean.valueOf(value)) {
            SharedPreferencesUtils.put(key, String.valueOf(false));
        }
    }
}
