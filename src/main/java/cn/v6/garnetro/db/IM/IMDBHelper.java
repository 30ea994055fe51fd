/*
 * Opens the local chat database "Garnetro_IM.db" through one shared SQLiteOpenHelper and holds the
 * SQL text and column names that queries are built from. getInstance creates the helper once; the
 * framework then calls onConfigure on each open, onCreate when the file is new, and onUpgrade or
 * onDowngrade when the stored version differs from getVersion. Creation builds three tables:
 * friend chats, group chats and unread-message counters. A version change drops and rebuilds only
 * the two chat tables, so the counter table and its rows survive.
 */
package cn.v6.garnetro.db.IM;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

/**
 * Singleton helper for "Garnetro_IM.db", which holds the friend chat, group chat and unread alert
 * tables.
 */
public class IMDBHelper extends SQLiteOpenHelper {

	public static final String TEMP_SUFFIX = "_temp_suffix";
	private static IMDBHelper instance;
	/**
	 * Creates the helper on first call from the application context, so no Activity passed in is
	 * kept alive; later calls return the same object and ignore their argument.
	 */
	public static IMDBHelper getInstance(Context context) {
		if (instance == null)
			instance = new IMDBHelper(context.getApplicationContext());
		return instance;
	}

	// 最新版本号
	public static int getVersion() {
		// Schema version given to the superclass: raising it triggers onUpgrade, lowering it
		// triggers onDowngrade, and both end in rebuilding the chat tables.
		return 1;
	}

	private IMDBHelper(Context context) {
		super(context, "Garnetro_IM.db", null, getVersion());
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		// Runs on every open, before onCreate or onUpgrade, so the Chinese locale used by
		// localized collation is set whether or not the file already existed.
		super.onConfigure(db);
		// 设置为中文
		db.setLocale(Locale.CHINA);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 设置为中文
		db.setLocale(Locale.CHINA);

		/*创建Chat_friends表*/
		String createFriendStr = CREATE_CHAT_FRIENDS;
		db.execSQL(createFriendStr);
		/*创建Chat_group表*/
		String createGroupStr = CREATE_CHAT_GROUP;
		db.execSQL(createGroupStr);
		/*创建Unread_alert_chat表*/
		String createChatStr = CREATE_UNREAD_ALERT_CHAT;
		// Every CREATE uses IF NOT EXISTS, so when onUpgrade calls onCreate after dropping two
		// tables, the unread table that still exists is skipped with its data intact.
		db.execSQL(createChatStr);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 删除聊天表后重新建表
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT_FRIENDS);
		// Only these two tables are dropped, so all stored friend and group chat rows are lost on
		// any version change before onCreate recreates the tables empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT_GROUP);
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A lower stored version is handled like a higher one, instead of the superclass default
		// of throwing, so going back also rebuilds the chat tables.
		onUpgrade(db, oldVersion, newVersion);
	}

	public static final String TABLE_CHAT_FRIENDS = "Chat_friends";
	public static final String TABLE_CHAT_GROUP = "Chat_group";
	public static final String TABLE_UNREAD_CHAT = "Unread_alert_chat";

	// 未读消息通知表
	public static final String COLUMN_UNREAD_ID = "unread_id";
	public static final String COLUMN_UNREAD_UID = "unread_uid";
	/**
	 * Defaults to 1 in the CREATE below, so a row inserted with only a uid counts as one unread
	 * message.
	 */
	public static final String COLUMN_UNREAD_MSG_NUM = "unread_alert_msg_num";

	// 创建未读消息通知表
	public static final String CREATE_UNREAD_ALERT_CHAT = "CREATE TABLE IF NOT EXISTS "
			+TABLE_UNREAD_CHAT+" ("
			+ COLUMN_UNREAD_ID    +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_UNREAD_UID + " VARCHAR(20),"
			+ COLUMN_UNREAD_MSG_NUM  + " INTEGER DEFAULT 1);";

	// 聊天好友表
	public static final String COLUMN_FRIEND_PRIMARY_KEY = "friend_primary_key";
	/**
	 * Declared VARCHAR(16) NOT NULL; SQLite enforces the NOT NULL but not the length.
	 */
	public static final String COLUMN_FRIEND_ID = "friend_id";
	public static final String COLUMN_FRIEND_LAST_TM = "friend_last_tm";
	public static final String COLUMN_FRIEND_VALUE = "friend_value";

	// 聊天群表
	public static final String COLUMN_GROUP_PRIMARY_KEY = "group_primary_key";
	public static final String COLUMN_GROUP_ID = "group_id";
	public static final String COLUMN_GROUP_LAST_TM = "group_last_tm";
	/**
	 * Only the group table has this extra NOT NULL integer column, so every group insert must
	 * supply it along with the id and last time.
	 */
	public static final String COLUMN_GROUP_MID = "group_mid";
	public static final String COLUMN_GROUP_VALUE = "group_value";

	// 创建Chat_friends表
	public static final String CREATE_CHAT_FRIENDS = "CREATE TABLE IF NOT EXISTS "
			+TABLE_CHAT_FRIENDS+" ("
			+ COLUMN_FRIEND_PRIMARY_KEY    +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_FRIEND_ID + " VARCHAR(16) NOT NULL, "
			+ COLUMN_FRIEND_LAST_TM  + "  INT8 NOT NULL, "
			+ COLUMN_FRIEND_VALUE  + " TEXT"
			+ ");";

	// 创建Chat_group表
	public static final String CREATE_CHAT_GROUP = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_CHAT_GROUP + " ("
			+ COLUMN_GROUP_PRIMARY_KEY    +" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_GROUP_ID + " VARCHAR(16) NOT NULL, "
			+ COLUMN_GROUP_LAST_TM  + " INT8 NOT NULL, "
			+ COLUMN_GROUP_MID  + " INT8 NOT NULL, "
			+ COLUMN_GROUP_VALUE  + " TEXT);";

	// 查询Chat_friends主页显示用数据

	public static final String COLUMN_FRIEND_TO_UID = "friend_to_uid";
	public static final String COLUMN_FRIEND_TO_ALIAS = "friend_to_alias";
	public static final String COLUMN_FRIEND_FROM_UID = "friend_from_uid";
	public static final String COLUMN_FRIEND_FROM_ALIAS = "friend_from_alias";
	/**
	 * Bare statements with no WHERE or SET; callers append clauses, e.g. SELECT_CHAT_FRIENDS +
	 * LIMIT_CHAT_FRIENDS returns the 20 rows with the highest friend_tm.
	 */
	public static final String SELECT_CHAT_FRIENDS = "SELECT * FROM " + IMDBHelper.TABLE_CHAT_FRIENDS;
	public static final String UPDATE_CHAT_FRIENDS ="UPDATE " + IMDBHelper.TABLE_CHAT_FRIENDS;
	/**
	 * COLUMN_FRIEND_TM is declared further down; the forward use compiles because it is qualified
	 * with the class name, and as a compile-time constant it yields " ORDER BY friend_tm desc
	 * limit 20".
	 */
	public static final String LIMIT_CHAT_FRIENDS = " ORDER BY "+IMDBHelper.COLUMN_FRIEND_TM+" desc limit 20";

	// 聊天记录表公共列字段
	public static final String COLUMN_FRIEND_TM = "friend_tm";
	public static final String COLUMN_FRIEND_PIC = "friend_pic";
	public static final String COLUMN_FRIEND_TYPE = "friend_type";
	public static final String COLUMN_FRIEND_MSG = "friend_msg";
	public static final String COLUMN_FRIEND_VOICE = "friend_voice";
	public static final String COLUMN_FRIEND_CONTINUOUS = "friend_continuous";
	public static final String COLUMN_FRIEND_OLD = "friend_old";

	// 查询Chat_group主页显示用数据
	// 群聊成员uid
	public static final String COLUMN_GROUP_MEMBER_UID = "group_uid";
	public static final String COLUMN_GROUP_MEMBER_ALIAS = "group_alias";
	public static final String COLUMN_GROUP_GID = "group_gid";
	public static final String UPDATE_CHAT_GROUP ="UPDATE " + IMDBHelper.TABLE_CHAT_GROUP;
	/**
	 * Same forward use as the friend limit, giving " ORDER BY group_tm desc limit 20".
	 */
	public static final String LIMIT_CHAT_GROUP = " ORDER BY "+IMDBHelper.COLUMN_GROUP_TM+" desc limit 20";

	// 聊天记录表公共列字段
	public static final String COLUMN_GROUP_TM = "group_tm";
	public static final String COLUMN_GROUP_PIC = "group_pic";
	public static final String COLUMN_GROUP_TYPE = "group_type";
	public static final String COLUMN_GROUP_MSG = "group_msg";
	public static final String COLUMN_GROUP_VOICE = "group_voice";
	public static final String COLUMN_GROUP_PICUSER = "group_picuser";
	public static final String COLUMN_GROUP_CONTINUOUS = "group_continuous";
	public static final String COLUMN_GROUP_OLD = "group_old";

	public static final int COLUMN_FRIEND_VALUE_SIZE=20;
}
