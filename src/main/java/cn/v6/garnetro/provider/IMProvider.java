/*
 * Keeps each user's IM message-mute flag in the private SharedPreferences file im_share and
 * exposes it through a ContentProvider at <package>.improvider/msg_mute. The static helpers build
 * the preference key from the login uid with IMInfoSaveHelper. writeMsgMuteId stores the flag
 * through update, and getMsgMuteState reads it back through query as a one-column cursor. The
 * stored value is "0" for muted and "1" otherwise, so a key that was never written reads as not
 * muted.
 */
package cn.v6.garnetro.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.IMInfoSaveHelper;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * <p>
 * Title: IMProvider
 * </p>
 * <p>
 * Description: 持有im消息的保存状态
 * </p>
 */
public class IMProvider extends ContentProvider {
	
	// 软件包名称
	private static String authority = ContextHolder.getContext().getPackageName()+".improvider";
	// 消息屏蔽的uri
	public final static Uri CONTENT_URL_MSG_MUTE = Uri.parse("content://" + authority
			+ "/msg_mute");
	// 保存消息状态的表
	private static final String TABLE_MUTE = "msg_mute";
	/**
	 * Code the matcher returns for the msg_mute path; query answers only for this code.
	 */
	private static final int CASE_MUTE = 5;
	
	/**
	 * ContentValues keys read by update: KEY names the preference entry and VALUES holds the value
	 * to store.
	 */
	private static final String VALUES = "values";
	private static final String KEY = "key";

	private static UriMatcher uriMatcher;

	static {
		LogUtils.e("test", "sUriMatcher+++++");
		// 构建 UriMatcher 对象
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI(authority, TABLE_MUTE, CASE_MUTE);

	}

	@Override
	public boolean onCreate() {
		LogUtils.e("test", "provider onCreate");
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SharedPreferences sp = openPreferences("im_share");
		switch (uriMatcher.match(uri)) {
		case CASE_MUTE:
			String field = TABLE_MUTE;
			MatrixCursor mc = new MatrixCursor(new String[] { field });
			// The selection argument is the preference key, not SQL. An absent key yields "1", so
			// a row is added unless the stored value is empty.
			String value = sp.getString(selection, "1");
			if (!TextUtils.isEmpty(value)) {
				mc.addRow(new Object[] { value });
			}
			return mc;
		default:
			return null;
		}
	}


	@Override
	public String getType(Uri uri) {
		return null;
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SharedPreferences sp = openPreferences("im_share");
		Editor editor = sp.edit();
		// Writes under the given key whatever the URI; getAsString turns the Integer put by
		// writeMsgMuteId into "0" or "1".
		commitString(editor, values.getAsString(KEY),
				values.getAsString(VALUES));
		return 0;
	}
	
	private void commitString(Editor editor, String key, String value) {
		// commit() writes synchronously before update returns, so a later query sees the new
		// value.
		editor.putString(key, value).commit();
	}
	

	private SharedPreferences openPreferences(String name) {
		return this.getContext().getSharedPreferences(name,
				Context.MODE_PRIVATE);
	}

	/**
	 * 获取当前登录的用户的uid是否是屏蔽列表的状态
	 */
	public static boolean getMsgMuteState(Context context,String loginUid){
		String keyMute = IMInfoSaveHelper.getSaveKey4MsgMute(loginUid);
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(CONTENT_URL_MSG_MUTE, null, keyMute,
				null, null);
		String muteValue = "";
		// A null cursor, an empty cursor or a missing column leaves muteValue empty, which reads
		// as not muted.
		if(c!=null){
			if (c.moveToFirst()) {
				int index = c.getColumnIndex(TABLE_MUTE);
				if (index != -1) {
					muteValue = c.getString(index);
				}
			}
			c.close();
		}
		
		// Only "0" means muted; e.g. after writeMsgMuteId(ctx, uid, true) the stored "0" gives
		// true, and a key never written reads "1" and gives false.
		return muteValue.equals("0");
	}
	
	/**
	 * 写入某个key的状态
	 * @param muteState true 时写入 0
	 */
	public static void writeMsgMuteId(Context context,String loginUid,boolean muteState){
		String keyMute = IMInfoSaveHelper.getSaveKey4MsgMute(loginUid);
		ContentValues mContentValues = new ContentValues();
		mContentValues.put(KEY, keyMute);
		// getMsgMuteState treats only 0 as muted, so this mapping lets the boolean round-trip
		// through the provider.
		mContentValues.put(VALUES, Integer.valueOf(!muteState ? 1 : 0));
		ContentResolver cr = context.getContentResolver();
		cr.update(CONTENT_URL_MSG_MUTE, mContentValues, null, null);
	}
}
