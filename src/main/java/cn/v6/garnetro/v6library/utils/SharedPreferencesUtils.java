/*
 * Reads and writes SharedPreferences. Every public overload first resolves the preferences file
 * through sp, using the app-wide context when none is given, then hands off to the private put or
 * get. Those two choose the typed editor call or reader from the runtime type of the value or the
 * default. Writes go through apply. The settings, coin, draft and unread-count helpers are fixed
 * keys or files on top of these same calls.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.v6.garnetro.v6library.ContextHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * SharedPreferences access. Without a file name the app's file "garnetro_data" is used; an int
 * argument is the file mode (0, private). A value is stored by its type (String, Integer, Boolean,
 * Float, Long; anything else as its text) and read back by the type of the default, so the default
 * is also what a missing key returns. Objects go through Java serialization (Base64 text).
 */
public class SharedPreferencesUtils {

    /**
     * Default file for every overload without a file name, and for putObject, putHashInteger, the
     * unread count and the coin value.
     */
    public static final String FILE_NAME = "garnetro_data";
    private static final String SETTINGS_FILE = "settings";
    private static final String MBLOG_DRAFT_FILE = "mblog_draft";
    private static final String KEY_SMALL_VIDEO_UNREAD = "small_video_unread_count";

    /**
     * A null context falls back to ContextHolder.getContext(). The mode is passed unchanged to
     * getSharedPreferences.
     */
    private static SharedPreferences sp(Context context, String fileName, int mode) {
        return (context == null ? ContextHolder.getContext() : context).getSharedPreferences(fileName, mode);
    }

    private static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its text, so it reads back as a String. A null value
            // also lands here and is stored as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no result.
        editor.apply();
    }

    /**
     * The default's type picks the reader. If the key holds a different type, the typed getter
     * throws ClassCastException; for example, put("k", "5") followed by get("k", 0) throws.
     */
    private static Object get(SharedPreferences sp, String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // For a default of another type, or null, the stored value comes back as whatever type it
        // was saved with, and the default only when the key is absent.
        return sp.contains(key) ? sp.getAll().get(key) : defaultObject;
    }

    /**
     * The overloads without a context use the app-wide context, and those without a mode use 0.
     */
    public static void put(String key, Object value) {
        put(sp(null, FILE_NAME, 0), key, value);
    }

    public static void put(int mode, String key, Object value) {
        put(sp(null, FILE_NAME, mode), key, value);
    }

    public static void put(String fileName, String key, Object value) {
        put(sp(null, fileName, 0), key, value);
    }

    public static void put(String fileName, int mode, String key, Object value) {
        put(sp(null, fileName, mode), key, value);
    }

    public static void put(Context context, String fileName, int mode, String key, Object value) {
        put(sp(context, fileName, mode), key, value);
    }

    public static Object get(String key, Object defaultObject) {
        return get(sp(null, FILE_NAME, 0), key, defaultObject);
    }

    public static Object get(int mode, String key, Object defaultObject) {
        return get(sp(null, FILE_NAME, mode), key, defaultObject);
    }

    public static Object get(String fileName, String key, Object defaultObject) {
        return get(sp(null, fileName, 0), key, defaultObject);
    }

    public static Object get(String fileName, int mode, String key, Object defaultObject) {
        return get(sp(null, fileName, mode), key, defaultObject);
    }

    public static Object get(Context context, String fileName, int mode, String key, Object defaultObject) {
        return get(sp(context, fileName, mode), key, defaultObject);
    }

    /**
     * Same as get with a context, but always on FILE_NAME.
     */
    public static Object getOnDefault(Context context, int mode, String key, Object defaultObject) {
        return get(sp(context, FILE_NAME, mode), key, defaultObject);
    }

    public static boolean contains(Context context, String fileName, int mode, String key) {
        return sp(context, fileName, mode).contains(key);
    }

    public static void remove(String key) {
        sp(null, FILE_NAME, 0).edit().remove(key).apply();
    }

    public static void remove(String fileName, String key) {
        sp(null, fileName, 0).edit().remove(key).apply();
    }

    /**
     * Removes every key in the named file, not just one.
     */
    public static void clear(String fileName) {
        sp(null, fileName, 0).edit().clear().apply();
    }

    /**
     * Stores a Serializable object (null included); throws when it is not serializable.
     */
    public static void putObject(String key, Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        // Closing the stream flushes the serialized bytes into the buffer before they are read
        // out.
        out.close();
        // The Base64 text is stored with put under key in FILE_NAME, so getObject must read the
        // same key from the same file.
        put(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
    }

    /**
     * The object stored by putObject, or null when nothing is stored.
     */
    public static Object getObject(String key) throws IOException, ClassNotFoundException {
        // A non-String value already stored under the key throws ClassCastException here. A stored
        // null object is non-empty text and reads back as null through readObject.
        String text = (String) get(key, "");
        if (text.isEmpty()) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
        try {
            return in.readObject();
        } finally {
            // The stream is closed whether readObject succeeds or throws.
            in.close();
        }
    }

    /**
     * Each entry under its key's text.
     */
    public static void putHashInteger(Map<Integer, Integer> map) {
        // All entries go into one editor and one apply. Integer keys become text, so 7 → 3 is
        // stored as "7" = 3. A null value throws NullPointerException when unboxed.
        SharedPreferences.Editor editor = sp(null, FILE_NAME, 0).edit();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            editor.putInt(String.valueOf(entry.getKey()), entry.getValue());
        }
        editor.apply();
    }

    public static void setSmallVideoUnreadCount(int count) {
        put(KEY_SMALL_VIDEO_UNREAD, count);
    }

    public static int getSmallVideoUnreadCount() {
        // get returns an Integer here because the default 0 is boxed as one; the cast unboxes it.
        return (int) get(KEY_SMALL_VIDEO_UNREAD, 0);
    }

    public static void saveSettings(Context context, String key, boolean value) {
        // Settings live in their own file, separate from FILE_NAME.
        put(context, SETTINGS_FILE, 0, key, value);
    }

    /**
     * Switches are on until the user turns them off.
     */
    public static boolean getBooleanSettings(Context context, String key) {
        // Default true means a key that was never saved reads as on.
        return (boolean) get(context, SETTINGS_FILE, 0, key, true);
    }

    public static boolean getBooleanSettings(String key) {
        return getBooleanSettings(null, key);
    }

    public static void saveUserCoinV(Context context, String userId, String coinV) {
        // One key per user, e.g. user "123" is stored under "coinV_123". An empty string is
        // returned when none is saved.
        put(context, FILE_NAME, 0, "coinV_" + userId, coinV);
    }

    public static String getUserCoinV(Context context, String userId) {
        return (String) get(context, FILE_NAME, 0, "coinV_" + userId, "");
    }

    public static void saveMBlogDraftData(Context context, String key, String value) {
        put(context, MBLOG_DRAFT_FILE, 0, key, value);
    }

    public static String getMBlogDraftData(Context context, String key) {
        // Drafts use their own file, so clearMBlogDraftData removes all drafts and nothing else.
        return (String) get(context, MBLOG_DRAFT_FILE, 0, key, "");
    }

    public static void clearMBlogDraftData(Context context) {
        sp(context, MBLOG_DRAFT_FILE, 0).edit().clear().apply();
    }
}
