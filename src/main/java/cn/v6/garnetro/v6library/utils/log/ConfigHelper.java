/*
 * Reads and writes typed values in the app's default SharedPreferences through one lazily created,
 * process-wide instance obtained from getDefaultConfigHelper. The getters fall back to the
 * caller's default, and the putters return false, whenever the preferences are unavailable. Every
 * putter stages the value on one shared editor and commits at once. Failures are logged through
 * LogFile instead of being thrown. A test-mode flag is also kept, only in memory.
 */
package cn.v6.garnetro.v6library.utils.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConfigHelper {
    private static final String TAG = "ConfigHelper";
    /**
     * Created on the first getDefaultConfigHelper call and then reused, so the context passed on
     * that first call decides whether preferences are available.
     */
    private static ConfigHelper instance;
    private SharedPreferences preferences;
    /**
     * One editor is shared by every put, so changes staged on it by any caller accumulate until
     * the next commit writes them all.
     */
    private SharedPreferences.Editor editor;
    /**
     * Not stored in the preferences, so it starts false for each new instance.
     */
    private boolean testMode;

    /**
     * With a null context both preferences and editor stay null; every getter then returns its
     * default and every putter returns false.
     */
    private ConfigHelper(Context context) {
        if (context != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
        } else {
            LogFile.error(TAG, "context is null");
        }
    }

    /**
     * Stages the value on the shared editor. With commit true it writes synchronously and returns
     * commit()'s success; otherwise it returns true and leaves the change pending. The public
     * putters always pass true. In SharedPreferences a null value removes the key, so a later
     * getString gives the default.
     */
    private boolean commitString(String name, String value, boolean commit) {
        if (editor != null) {
            editor.putString(name.toString(), value);
        } else {
            LogFile.error(TAG, "Settings are null");
            return false;
        }
        if (commit)
            return editor.commit();
        else
            return true;
    }

    /**
     * Synchronized so that two threads cannot each build an instance. Once one exists, later
     * contexts are ignored, so a first call with null leaves the helper without preferences for
     * the rest of the process.
     */
    public static synchronized ConfigHelper getDefaultConfigHelper(Context context) {
        if (instance == null) {
            instance = new ConfigHelper(context);
        }
        return instance;
    }

    public boolean getBoolean(String name, boolean defaultVaule) {
        // The editor is set only together with preferences, so this check also guards the
        // preferences read below.
        if (editor != null) {
            try {
                return preferences.getBoolean(name.toString(), defaultVaule);
            } catch (Exception e) {
                LogFile.exception(TAG, e);
                return defaultVaule;
            }
        } else {
            LogFile.error(TAG, "Settings are null");
            return defaultVaule;
        }

    }

    /**
     * Same fallback rules as getBoolean: the default is returned on a missing key, a wrongly typed
     * stored value, or absent preferences.
     */
    public float getFloat(String field, float defaultVaule) {
        if (editor != null) {
            try {
                return preferences.getFloat(field.toString(), defaultVaule);
            } catch (Exception e) {
                LogFile.exception(TAG, e);
                return defaultVaule;
            }

        } else {
            LogFile.error(TAG, "Settings are null");
            return defaultVaule;
        }
    }

    public int getInt(String field, int defaultVaule) {
        if (editor != null) {
            try {
                return preferences.getInt(field.toString(), defaultVaule);
            } catch (Exception e) {
                LogFile.exception(TAG, e);
                return defaultVaule;
            }

        } else {
            LogFile.error(TAG, "Settings are null");
            return defaultVaule;
        }
    }

    public String getString(String field, String defaultVaule) {
        if (editor != null) {
            try {
                return preferences.getString(field.toString(), defaultVaule);
            } catch (Exception e) {
                LogFile.exception(TAG, e);
                return defaultVaule;
            }

        } else {
            LogFile.error(TAG, "Settings are null");
            return defaultVaule;
        }
    }

    public boolean isTestMode() {
        return testMode;
    }

    /**
     * Each put commits immediately, so the call blocks until the disk write finishes.
     */
    public boolean putBoolean(String field, boolean value) {
        return commitBoolean(field, value, true);
    }

    public boolean putFloat(String field, float value) {
        return commitFloat(field, value, true);
    }

    public boolean putInt(String field, int value) {
        return commitInt(field, value, true);
    }

    public boolean putString(String field, String value) {
        return commitString(field, value, true);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Same staging and commit rules as commitString, applied to int values.
     */
    private boolean commitInt(String name, int value, boolean commit) {
        if (editor != null) {
            editor.putInt(name.toString(), value);

        } else {
            LogFile.error(TAG, "Settings are null");

            return false;
        }
        if (commit)
            return editor.commit();
        else
            return true;
    }

    private boolean commitFloat(String name, float value, boolean commit) {
        if (editor != null) {
            editor.putFloat(name.toString(), value);

        } else {
            LogFile.error(TAG, "Settings are null");

            return false;
        }
        if (commit)
            return editor.commit();
        else
            return true;
    }

    private boolean commitBoolean(String name, boolean value, boolean commit) {
        if (editor != null) {
            editor.putBoolean(name.toString(), value);
        } else {
            LogFile.error(TAG, "Settings are null");
            return false;
        }
        if (commit)
            return editor.commit();
        else
            return true;
    }
}
