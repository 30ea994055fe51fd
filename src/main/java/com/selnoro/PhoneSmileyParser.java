/*
 * Loads the emoticon config JSON, taking a downloaded file when one exists and the bundled asset
 * otherwise, and builds three groups of SmileyVo (general, VIP, guard) along with maps from title
 * to picture and GIF URLs. Every title is joined into one alternation regex, which addSmileySpans
 * runs over chat text to cover each match with a DraweeSpan showing the mapped image. getdivisData
 * cuts the groups into padded grid pages. The lazily created singleton loads in its constructor;
 * update(true) rebuilds the maps, groups and pattern from scratch, and init also asks an
 * EmojiConfigPresenter for its emoticon config.
 */
package com.selnoro;

import android.content.res.AssetManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SDKVersionChecker;
import cn.v6.garnetro.v6library.widget.DraweeSpan;

import com.selnoro.bean.EmojiBean;
import com.selnoro.bean.EmojiType;
import com.selnoro.emojilibrary.R;
import com.selnoro.presenter.EmojiConfigPresenter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：表情解析类
 */
public class PhoneSmileyParser {
	/**
	 * Last parsed config; it stays null until a parse succeeds, and update(false) uses that to
	 * decide whether to load again.
	 */
	private EmojiBean bean;
	private static volatile PhoneSmileyParser instance;

	/**
	 * Stays null until some load yields at least one title; addSmileySpans then returns the text
	 * with no spans.
	 */
	private Pattern pattern;
	private EmojiConfigPresenter presenter;

	/**
	 * Index 0 is general, 1 is VIP and 2 is guard; getdivisData and getPageItems rely on this
	 * order.
	 */
	private List<List<SmileyVo>> groups = new ArrayList<>();

	/**
	 * Titles in config order; this order is also the order of the alternatives in the regex.
	 */
	private List<String> generalTitles = new ArrayList<>();
	private final HashMap<String, String> generalPics = new HashMap<>();

	private List<String> angelTitles = new ArrayList<>();
	/**
	 * Guard titles map to GIF URLs, which chat spans use, and to picture URLs, which the grid
	 * entries use.
	 */
	private final HashMap<String, String> angelGifs = new HashMap<>();
	private final HashMap<String, String> angelPics = new HashMap<>();

	private List<String> vipTitles = new ArrayList<>();
	private final HashMap<String, String> vipGifs = new HashMap<>();
	private final HashMap<String, String> vipPics = new HashMap<>();

	/**
	 * Loading runs in the constructor, so the first getInstance call reads the config on the
	 * calling thread.
	 */
	private PhoneSmileyParser() {
		LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser()---constructor()---");
		loadConfig();

	}

	// 读取表情文件，构造正则表达式字符串
	private void loadConfig() {
		String oldJson;
		try {
			File configFile = new File(EmojiConfigPresenter.EMOJI_FILE_PATH + File.separator + "emojiConfig.json");
			// A config saved under EMOJI_FILE_PATH takes precedence over the bundled asset.
			if (!configFile.exists()) {
				LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser --- readAssets() ---: ");
				AssetManager assets = ContextHolder.getContext().getAssets();
				InputStream is = assets.open("emojiConfig.json");
				oldJson = FileUtil.inputStream2String(is);

			} else {
				LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser --- readFile() : ");
				oldJson = FileUtil.inputStream2String(new FileInputStream(configFile));

			}
			JsonReader reader = new JsonReader(new StringReader(oldJson));
			// Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names or
			// comments.
			reader.setLenient(true);

			bean = new Gson().fromJson(reader, EmojiBean.class);
			applyConfig(bean);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the maps are cleared and three empty groups are installed;
			// compilePattern then returns early, so pattern keeps its earlier value.
			applyConfig(null);
		}
	}

	private void applyConfig(@Nullable EmojiBean bean) {
		LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser --- initData()---");
		// The list is refilled in place rather than replaced.
		groups.clear();
		groups.addAll(buildSmileyGroups(bean));
		// Must come after buildSmileyGroups, because the regex is built from the title lists that
		// method fills.
		compilePattern();
	}

	private List<List<SmileyVo>> buildSmileyGroups(EmojiBean bean) {
		// 初始化数据 —— 常规表情
		clearAll();
		List<List<SmileyVo>> mGroups = new ArrayList<>();
		List<SmileyVo> generalSmileyList = new ArrayList<>();
		List<SmileyVo> vipSmileyList = new ArrayList<>();
		List<SmileyVo> angelSmileyList = new ArrayList<>();

		// A null bean or null res still produces three empty lists, so group indexes 0 to 2 stay
		// valid.
		if (bean != null && bean.getRes() != null) {


			List<EmojiType> general = bean.getRes().getGeneral();
			String title;
			String pic;
			String gif;

			if (general != null && general.size() > 0) {
				for (EmojiType list : general) {
					title =list.getTitle();
					pic =list.getPic();
					generalTitles.add(title);
					generalPics.put(title, pic);
					generalSmileyList.add(new SmileyVo(title, pic));
				}

			}

			// 初始化数据 —— VIP表情
			List<EmojiType> vip = bean.getRes().getVip();
			if (vip != null && vip.size() > 0) {
				for (EmojiType map : vip) {
					title =map.getTitle();
					pic =map.getPic();
					gif = map.getGif();
					vipTitles.add(map.getTitle());
					// The VIP GIF is used for chat spans and the picture for the grid entry.
					vipGifs.put(title, gif);
					vipPics.put(title, pic);
					vipSmileyList.add(new SmileyVo(title, pic));
				}

			}
			// 初始化数据 —— 守护表情
			List<EmojiType> angel = bean.getRes().getAngel();
			if (angel != null && angel.size() > 0) {
				for (EmojiType map : angel) {
					title =  map.getTitle();
					pic =map.getPic();
					gif = map.getGif();
					angelTitles.add(map.getTitle());
					angelGifs.put(title, gif);
					angelPics.put(title, pic);
					angelSmileyList.add(new SmileyVo(title, pic));
				}

			}

		}
		// The order here fixes the group indexes used by paging.
		mGroups.add(generalSmileyList);
		mGroups.add(vipSmileyList);
		mGroups.add(angelSmileyList);
		return mGroups;
	}



	// 编译正则表达式对象
	private void compilePattern() {
		// With no titles at all the method returns without touching pattern.
		if (generalTitles.size() == 0 && vipTitles.size() == 0 && angelTitles.size() == 0) {
			return;
		}
		// The capacity is only an initial guess; the builder grows as the quoted titles are
		// appended.
		final StringBuilder patternString = new StringBuilder(generalTitles
				.size() * 3
				+ vipTitles.size() * 3 + angelTitles.size() * 3);
		patternString.append('(');
		for (String s : generalTitles) {
			// Quoting makes characters such as '[' or '/' in titles match literally.
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		for (String s : vipTitles) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		for (String s : angelTitles) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}

		// Replaces the trailing '|' with ')'; e.g. titles [a] and [b] give (\Q[a]\E|\Q[b]\E).
		// Alternatives are tried in list order, so a title that is a prefix of a later one wins
		// when both start at the same position.
		patternString.replace(patternString.length() - 1, patternString
				.length(), ")");

		pattern = Pattern.compile(patternString.toString());

	}


	/**
	 * Double-checked locking on the volatile field, so only one parser is built even under
	 * concurrent first calls.
	 */
	public static PhoneSmileyParser getInstance() {
		if (instance == null) {
			synchronized (PhoneSmileyParser.class) {
				if (instance == null) {
					instance = new PhoneSmileyParser();
				}
			}
		}
		return instance;
	}

	/**
	 * Each match is checked as guard first, then VIP, then general. A guard or VIP title gets a
	 * span only when GIF parsing is enabled, its id list is non-null, and that list holds one of
	 * the listed IDs or isMergeStream is true. Otherwise it stays plain text, even if it is also a
	 * general title.
	 */
	public Spannable addSmileySpans(CharSequence text, boolean isMergeStream, List<String> vipIds, List<String> guardIds) {
		SpannableStringBuilder temp = new SpannableStringBuilder(text);
		if (null == pattern) {
			return temp;
		}

		Matcher matcher = pattern.matcher(text);
		int defaultResId = R.drawable.emoji_placeholder;
		String picOrGifUrl = null;
		int pixel = 0;
		while (matcher.find()) {
			// Reset for each match, so a URL from an earlier match is never reused.
			picOrGifUrl = null;
			String matchString = matcher.group();
			// 守护表情
			if (angelGifs.containsKey(matchString)) {
				if (SDKVersionChecker.isParseGifExpressions()
						&& guardIds != null
						&& (guardIds.contains("8667") ||
						guardIds.contains("7569") ||
						guardIds.contains("7570")
						||isMergeStream)) {
					picOrGifUrl = angelGifs.get(matchString);
					pixel =DensityUtil.getResourcesDimension(R.dimen.guard_smily_chat_size);

				}
			} else if (vipGifs.containsKey(matchString)) {
				// vip表情
				if (SDKVersionChecker.isParseGifExpressions() && vipIds != null
						&& (vipIds.contains("7104") || vipIds.contains("7105")
						|| vipIds.contains("7559")
						|| isMergeStream)) {
					picOrGifUrl = vipGifs.get(matchString);
					pixel =DensityUtil.getResourcesDimension(R.dimen.vip_smily_chat_size);

				}
			} else if (generalPics.containsKey(matchString)) {
				// 普通表情
				picOrGifUrl = generalPics.get(matchString);
				pixel = DensityUtil.getResourcesDimension(R.dimen.first_smily_chat_size);


			}

			// A null or empty URL means no span. pixel is set in the same branch as the URL, so
			// each span gets the size of its category.
			if (!TextUtils.isEmpty(picOrGifUrl)) {
				// The span is pixel×pixel square and shows the placeholder drawable until the
				// image is ready.
				DraweeSpan.Builder builder = new DraweeSpan.Builder(picOrGifUrl).setShowAnimaImmediately(true).setLayout(pixel, pixel);
				builder.setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(),defaultResId));
				// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
				temp.setSpan(builder.build(), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}


		}
		return temp;
	}

	/**
	 * Destroys the presenter and drops the static instance, so the next getInstance builds a new
	 * parser that loads the config again.
	 */
	public void destroy() {
		LogUtils.e(EmojiConfigPresenter.TAG, "destroy()---");
		if (instance != null) {
			if (instance.presenter != null) {
				instance.presenter.destroy();
			}
			instance.groups = null;
			instance.bean = null;
			instance = null;
		}
	}

	public int getGroupCount() {
		return groups.size();
	}

	/**
	 * Pages group p by rounding up: 20 items per page for general, 12 for VIP and guard; e.g. 45
	 * general entries give 3 pages. p must be between 0 and 2, because groups.get throws for other
	 * values.
	 */
	public List<List<SmileyVo>> getdivisData(int p) {
		int count = 0;
		int size = groups.get(p).size();

		List<List<SmileyVo>> list = new ArrayList<>();
		switch (p) {
			case 0:
				count = size % 20 == 0 ? size / 20 : (size / 20) + 1;
				break;
			case 1:
				count = size % 12 == 0 ? size / 12 : (size / 12) + 1;
				break;
			case 2:
				count = size % 12 == 0 ? size / 12 : (size / 12) + 1;
				break;
			default:
				break;
		}
		for (int i = 0; i < count; i++) {
			list.add(getPageItems(i, p));
		}

		return list;
	}

	/**
	 * Loads the config only if none has been parsed yet. It creates the presenter once and calls
	 * getEmoticonsConfig on every init.
	 */
	public void init() {
		LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser()---init()---");
		update(false);
		if (presenter == null) {
			presenter = new EmojiConfigPresenter();
		}
		presenter.getEmoticonsConfig();
	}

	/**
	 * True when the config supplied no general pictures, as after a failed load.
	 */
	public boolean isDisableBasis() {
		return generalPics.size() == 0;
	}

	public boolean isDisableGuard() {

		return  angelGifs.size() == 0;
	}

	public boolean isDisableVip() {
		return vipGifs.size() == 0;
	}

	/**
	 * Returns true for any string that is not a general title, including VIP and guard titles.
	 */
	public boolean parserText(String smile){
		if (generalTitles != null && !generalTitles.contains(smile)){
			return true;
		}
		return  false;
	}

	/**
	 * A refresh always reloads, and otherwise the config is loaded only while bean is still null.
	 */
	public void update(boolean isRefresh) {
		LogUtils.e(EmojiConfigPresenter.TAG, "PhoneSmileyParser -- update() : isRefresh  : " + isRefresh);
		if (isRefresh) {
			loadConfig();
		} else if (bean == null) {
			loadConfig();
		}
	}

	/**
	 * Copies one page of group p and pads it with empty SmileyVo to a full page. E.g. 45 general
	 * entries at index 2: fromIndex 40, toIndex 60 is clamped to 45, giving 5 real items and 15
	 * blanks.
	 */
	private List<SmileyVo> getPageItems(int index, int p) {
		List<SmileyVo> pageSubList = new ArrayList<>();
		int pageCount = 0;
		if (groups.size() == 0) {
			return  pageSubList;
		}
		List<SmileyVo> list = groups.get(p);
		if (p == 0) {
			pageCount = 20;
		} else if (p == 1 || p == 2) {
			pageCount = 12;
		}

		int fromIndex = index * pageCount;
		int toIndex = index * pageCount + pageCount;
		toIndex = toIndex > list.size() ? list.size() : toIndex;
		pageSubList = list.subList(fromIndex, toIndex);
		// The copy keeps the padding from writing through the subList view into groups.
		pageSubList = new ArrayList<SmileyVo>(pageSubList);
		// 不足一页时用空表情补齐
		if (pageSubList.size() <= pageCount) {
			for (int i = pageSubList.size(); i < pageCount; i++) {
				pageSubList.add(new SmileyVo());
			}
		}
		return pageSubList;
	}

	/**
	 * Only general titles get spans here, all at the general chat size; VIP and guard matches stay
	 * as text.
	 */
	public Spannable addSmileySpans(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		if (pattern == null) {
			return builder;
		}

		Matcher matcher = pattern.matcher(text);
		String pic = "";
		// A pixel size, used as both width and height of each span.
		int resID =DensityUtil.getResourcesDimension(R.dimen.first_smily_chat_size);
		int defRestid = R.drawable.emoji_placeholder;

		while (matcher.find()) {
			String key = matcher.group();
			// 全部为普通表情
			if (generalPics.containsKey(key)) {
				pic = generalPics.get(key);
				DraweeSpan.Builder spanBuilder = new DraweeSpan.Builder(pic);
				DraweeSpan span = spanBuilder.setLayout(resID,resID).setPlaceHolderImage(ContextCompat.getDrawable(ContextHolder.getContext(), defRestid)).build();
				builder.setSpan(span, matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	private void clearAll() {
		generalTitles.clear();
		generalPics.clear();

		vipTitles.clear();
		vipGifs.clear();
		vipPics.clear();


		angelTitles.clear();
		angelGifs.clear();
		angelPics.clear();

	}
}
