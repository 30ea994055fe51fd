/*
 * Serves single string values from the private SharedPreferences file "share" (ticket, user_id,
 * notice, room_id and a msg_mute entry) as one-column cursors. Static helpers write those values
 * by calling update through a ContentResolver with a "key"/"value" pair, and read them back by
 * querying the matching URI. Reads yield "" whenever no row comes back, which is what a stored
 * empty string produces. updateLocalEncpass parses a JSON reply and stores its "key" as the new
 * ticket when it passes several checks and differs from the stored one.
 */
package cn.v6.garnetro.v6library.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Provider extends ContentProvider {
    private static final String tag = Provider.class.getSimpleName();
    /**
     * Built from the package name of the ContextHolder context when the class loads, so that
     * context must be set before Provider is first touched; content URIs only resolve to this
     * provider when it is registered under this authority.
     */
    private static final String authority = ContextHolder.getContext().getPackageName() + ".provider";
    public static final Uri CONTENT_URL_TICKET = Uri.parse("content://" + authority + "/ticket");
    public static final Uri CONTENT_URL_ID = Uri.parse("content://" + authority + "/user_id");
    public static final Uri CONTENT_URL_NOTICE = Uri.parse("content://" + authority + "/notice");
    public static final Uri CONTENT_URL_CURRENT_ROOM_ID = Uri.parse("content://" + authority + "/room_id");
    public static final Uri CONTENT_URL_MSG_MUTE = Uri.parse("content://" + Provider.authority + "/msg_mute");
    private static UriMatcher uriMatcher;
    private static final int ALL_TICKET_CODE = 1;
    private static final int ALL_ID_CODE = 2;
    private static final int NOTICE_TICKET_CODE = 3;
    private static final int ALL_ROOM_ID_CODE = 4;
    private static final int ALL_MSG_MUTE_CODE = 5;
    static {
        // Maps each path to its code; any other URI yields NO_MATCH and falls to the default
        // branch, which returns null.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "ticket", ALL_TICKET_CODE);
        uriMatcher.addURI(authority, "user_id", ALL_ID_CODE);
        uriMatcher.addURI(authority, "notice", NOTICE_TICKET_CODE);
        uriMatcher.addURI(authority, "room_id", ALL_ROOM_ID_CODE);
        uriMatcher.addURI(authority, "msg_mute", ALL_MSG_MUTE_CODE);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {

        // Preferences are read anew on every query, so a value committed by update is seen by the
        // next read.
        SharedPreferences sharedPreferences = getPreferences("share");
        MatrixCursor cursor;
        switch (uriMatcher.match(uri)) {
            case ALL_TICKET_CODE:
                cursor = new MatrixCursor(new String[]{"ticket"});
                String ticket = sharedPreferences.getString("ticket", "");
                if(!TextUtils.isEmpty(ticket)) {
                    // An empty stored value gives a cursor with the column but no rows; the read
                    // helpers then fall back to "".
                    cursor.addRow(new String[]{ticket});
                }
                return cursor;
            case ALL_ID_CODE:
                cursor = new MatrixCursor(new String[]{"user_id"});
                String user_id = sharedPreferences.getString("user_id", "");
                if(!TextUtils.isEmpty(user_id)) {
                    cursor.addRow(new String[]{user_id});
                }
                return cursor;
            case NOTICE_TICKET_CODE:
                cursor = new MatrixCursor(new String[]{"notice"});
                String notice_id = sharedPreferences.getString("notice", "");
                if(!TextUtils.isEmpty(notice_id)) {
                    cursor.addRow(new String[]{notice_id});
                }
                return cursor;
            case ALL_ROOM_ID_CODE:
                cursor = new MatrixCursor(new String[]{"room_id"});
                String room_id = sharedPreferences.getString("room_id", "");
                if (!TextUtils.isEmpty(room_id)) {
                    cursor.addRow(new String[]{room_id});
                }
                return cursor;

            case ALL_MSG_MUTE_CODE:// 禁言

                cursor = new MatrixCursor(new String[]{"msg_mute"});
                // Unlike the other paths, the preference key here comes from the caller's
                // selection argument, and a missing key defaults to "1", so a row is returned
                // unless an empty string was stored.
                String mute = sharedPreferences.getString(selection, "1");
                if (!TextUtils.isEmpty(mute)) {
                    cursor.addRow(new String[]{mute});
                }
                return cursor;

            default:
                // The read helpers check for a null cursor and return "" in that case.
                return null;
        }

    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        SharedPreferences sharedPreferences = getPreferences("share");
        SharedPreferences.Editor edit = sharedPreferences.edit();

        // The URI and selection are not used; the "key" entry alone chooses which preference is
        // written, so every write helper must put both "key" and "value".
        String key = contentValues.getAsString("key");
        String value = contentValues.getAsString("value");

        savePreference(edit, key, value);
        return 0;
    }

    private SharedPreferences getPreferences(String share) {
        return getContext().getSharedPreferences(share, Context.MODE_PRIVATE);
    }

    private void savePreference(SharedPreferences.Editor edit, String key, String value) {
        // commit writes synchronously, so a read made right after the resolver call returns sees
        // the new value.
        edit.putString(key, value).commit();
    }

    @Deprecated
    public static void writeEncpass(final Context context, final String encpass) {

        ContentValues values = new ContentValues();
        values.put("key", "ticket");
        values.put("value", encpass);

        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.update(CONTENT_URL_TICKET, values, null, null);
    }

    public static void writeEncpass(final String encpass) {
        writeEncpass(ContextHolder.getContext(), encpass);
    }

    @Deprecated
    public static void writeId(final Context context, final String id) {

        ContentValues values = new ContentValues();
        values.put("key", "user_id");
        values.put("value", id);

        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.update(CONTENT_URL_ID, values, null, null);
    }

    public static void writeId(final String id) {
        writeId(ContextHolder.getContext(), id);
    }

    @Deprecated
    public static synchronized void writeRoomId(final Context context, final String roomId) {
       // The context argument is ignored; the write always goes through ContextHolder.
       updateRoomId(roomId);
    }

    public static synchronized void writeRoomId(final String roomId) {
        updateRoomId(roomId);
    }

    private static void updateRoomId(String roomId) {
        ContentValues values = new ContentValues();
        values.put("key", "room_id");
        values.put("value", roomId);

        // Resolver failures are caught and logged here, so a room-id write never throws to the
        // caller.
        try {
            ContentResolver contentResolver = ContextHolder.getContext().getContentResolver();
            contentResolver.update(CONTENT_URL_CURRENT_ROOM_ID, values, null, null);
            LogUtils.e(tag, "writeRoomId_____successful");
        } catch (Exception e) {
            LogUtils.e(tag, e.getMessage());
        }
    }

    @Deprecated
    public static void clearAll(final Context context) {
        // Writes empty strings rather than removing keys; readId and readEncpass then return ""
        // because the query adds no row for an empty value.
        writeId(context, "");
        writeEncpass(context, "");
    }

    public static void clearAll() {
        clearAll(ContextHolder.getContext());
    }

    @Deprecated
    public static String readEncpass(final Context context) {
        String encpass = "";
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(CONTENT_URL_TICKET, null, null, null, null);
        if (null != cursor) {
            // moveToFirst is false when the cursor has no row, leaving the "" default in place.
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("ticket");
                if (index != -1) {
                    encpass = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return encpass;
    }

    public static String readEncpass() {
        return readEncpass(ContextHolder.getContext());
    }


    @Deprecated
    public static String readId(final Context context) {
        String id = "";
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(CONTENT_URL_ID, null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("user_id");
                if (index != -1) {
                    id = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return id;
    }

    public static String readId() {
        return readId(ContextHolder.getContext());
    }

    @Deprecated
    public static synchronized String readRoomId(final Context context) {
        String roomId = "";
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(CONTENT_URL_CURRENT_ROOM_ID, null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("room_id");
                if (index != -1) {
                    roomId = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return roomId;

    }

    public static synchronized String readRoomId() {
        return readRoomId(ContextHolder.getContext());
    }

    public static void updateLocalEncpass(String result) {
        try {
            // Work is done only when logged in and the raw text contains both "flag" and "key".
            if (UserInfoUtils.isLogin() && result.contains("flag") && result.contains("key")) {
                JSONObject jsonObject = new JSONObject(result);
                if ((jsonObject.has("flag") || jsonObject.has("key"))) {
                    String encPass = jsonObject.getString("flag");
                    if (!TextUtils.isEmpty(encPass) && !encPass.equals("203")) {//203不启用新的ticket
                        String userticket = jsonObject.getString("key");  //用户encpass
                        // For example, a reply of {"flag":"1","key":"abc"} with "xyz" stored
                        // writes "abc". A "key" of "0" or "" leaves the ticket as it is.
                        if (!TextUtils.isEmpty(userticket) && !userticket.equals("0")) {  //如果有新的encpass值,更新
                            String oldticket = readEncpass();

                            // Skips the write when the ticket is unchanged, which avoids a
                            // needless update and commit.
                            if (!oldticket.equals(userticket)) {
                                Provider.writeEncpass(userticket);
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed, and the stored ticket stays as it was.
            e.printStackTrace();
        }
    }
}
