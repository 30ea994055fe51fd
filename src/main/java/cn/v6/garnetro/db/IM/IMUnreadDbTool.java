package cn.v6.garnetro.db.IM;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 未读消息通知表：每个发来消息的用户一行，记录未读消息数
 */
public class IMUnreadDbTool {
    /**
     * 新增一个有未读消息的用户，未读数为1
     */
    public static void insert(Context context, String uid) {
        SQLiteDatabase db = IMDBHelper.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IMDBHelper.COLUMN_UNREAD_UID, uid);
        values.put(IMDBHelper.COLUMN_UNREAD_MSG_NUM, 1);
        db.insert(IMDBHelper.TABLE_UNREAD_CHAT, null, values);
    }

    /**
     * 该用户的未读数加1
     */
    public static void updateMsgNum(Context context, String uid) {
        SQLiteDatabase db = IMDBHelper.getInstance(context).getWritableDatabase();
        db.execSQL("UPDATE " + IMDBHelper.TABLE_UNREAD_CHAT + " SET " + IMDBHelper.COLUMN_UNREAD_MSG_NUM + " = "
                + IMDBHelper.COLUMN_UNREAD_MSG_NUM + " + 1 WHERE " + IMDBHelper.COLUMN_UNREAD_UID + " = ?", new Object[]{uid});
    }

    /**
     * 该用户的未读数，没有记录时为-1
     */
    public static int quaryUnreadMsgNum(Context context, String uid) {
        SQLiteDatabase db = IMDBHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query(IMDBHelper.TABLE_UNREAD_CHAT, new String[]{IMDBHelper.COLUMN_UNREAD_MSG_NUM},
                IMDBHelper.COLUMN_UNREAD_UID + " = ?", new String[]{uid}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * 所有用户的未读数之和
     */
    public static int quaryUnreadMsgNum(Context context) {
        SQLiteDatabase db = IMDBHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT SUM(" + IMDBHelper.COLUMN_UNREAD_MSG_NUM + ") FROM " + IMDBHelper.TABLE_UNREAD_CHAT, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 有未读消息的用户数
     */
    public static int quaryUnreadUserNum(Context context) {
        SQLiteDatabase db = IMDBHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + IMDBHelper.TABLE_UNREAD_CHAT, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static void deleteAll(Context context) {
        IMDBHelper.getInstance(context).getWritableDatabase().delete(IMDBHelper.TABLE_UNREAD_CHAT, null, null);
    }
}
