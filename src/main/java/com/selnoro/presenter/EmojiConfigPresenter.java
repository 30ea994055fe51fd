/*
 * Runs the config check on an IO thread with RxJava and hands the result to the main thread, where
 * true makes the parser reload. downloadNewConfig fetches the config description, compares its
 * version with the one kept in shared preferences, and only then downloads the file. The
 * disposable is the only state: it stops checks from overlapping and is cleared by destroy.
 */
package com.selnoro.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selnoro.PhoneSmileyParser;
import com.selnoro.bean.EmoticonsConfigBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the emoticon config current: asks the server for the config's version and url, downloads
 * a newer emojiConfig.json into EMOJI_FILE_PATH (which PhoneSmileyParser prefers over the bundled
 * asset) and makes the parser reload it.
 */
public class EmojiConfigPresenter {

	public static final String TAG = "EmojiConfig";

	/**
	 * Evaluated when the class loads, so ContextHolder must already hold a context by then.
	 */
	public static final String EMOJI_FILE_PATH = ContextHolder.getContext().getFilesDir() + File.separator + "emoji";

	private static final String PREFS = "emoji_config";
	private static final String KEY_VER = "ver";

	private Disposable disposable;

	public void getEmoticonsConfig() {
		// A check still in flight is not started again; a finished or disposed one is.
		if (disposable != null && !disposable.isDisposed()) {
			return;
		}
		disposable = Observable.fromCallable(this::downloadNewConfig)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(updated -> {
					if (updated) {
						PhoneSmileyParser.getInstance().update(true);
					}
				}, Throwable::printStackTrace);
	}

	/**
	 * Returns true when a config of another version was downloaded.
	 */
	private boolean downloadNewConfig() throws Exception {
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(UrlStrs.URL_INDEX_INFO + "?padapi=coop-mobile-emoticonsConfig.php").build();
		EmoticonsConfigBean config;
		try (Response response = client.newCall(request).execute()) {
			JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
			// Anything but a JSON object whose flag is the string 001 ends the check with no
			// update.
			if (json == null || !json.has("flag") || !"001".equals(json.get("flag").getAsString())) {
				return false;
			}
			config = new Gson().fromJson(json.get("content"), EmoticonsConfigBean.class);
		}
		SharedPreferences prefs = ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// No download without a url, or when the version equals the stored one.
		if (config == null || TextUtils.isEmpty(config.getUrl()) || TextUtils.equals(config.getVer(), prefs.getString(KEY_VER, null))) {
			return false;
		}
		File dir = new File(EMOJI_FILE_PATH);
		dir.mkdirs();
		// Writing under a temporary name and renaming afterwards means a partly downloaded body is
		// never at emojiConfig.json.
		File tmp = new File(dir, "emojiConfig.json.tmp");
		try (Response response = client.newCall(new Request.Builder().url(config.getUrl()).build()).execute()) {
			if (!response.isSuccessful()) {
				return false;
			}
			try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
		}
		if (!tmp.renameTo(new File(dir, "emojiConfig.json"))) {
			return false;
		}
		// The version is stored only after the rename, so any earlier failure keeps the old
		// version and the next call tries again.
		prefs.edit().putString(KEY_VER, config.getVer()).apply();
		return true;
	}

	public void destroy() {
		if (disposable != null) {
			disposable.dispose();
			disposable = null;
		}
	}
}
