/*
 * Static helpers that turn timestamps, date strings and durations into display text: relative
 * phrases such as minutes or hours ago, fixed-pattern dates, and zero-padded countdown or clock
 * strings. Relative-time methods measure against the device clock at the moment of the call, so
 * the same input yields different text as time passes. Some helpers chain. The long-based relative
 * formatter formats to a minute-precision string and reparses it through the pattern-driven one.
 * The day-flag pair writes today's date under a key and later compares against it. Nothing is
 * shared between calls; formatters are created per call.
 */
package cn.v6.garnetro.v6library.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.format.Time;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 有关时间的操作
 */
public class TimeUtils {
	/**
	 * Durations in milliseconds, built up from MINUTE, so DAY works out to 24 * 60 * 60000 =
	 * 86,400,000; the day-number helpers below divide by DAY.
	 */
	public final static long MINUTE = 60 * 1000;//1分钟
	public final static long HOUR = 60 * MINUTE;//1小时
	public final static long DAY = 24 * HOUR;//1天
	public final static long SECOND = 1000;
	/**
	 * 返回文字描述的日期
	 *
	 * @param date 秒时间戳
	 * @return
	 */
	public static String timeFormat(long date) {
		int year=0;
		SimpleDateFormat sdf = null;
		String strTimer = "";

		if (date <= 0) {
			strTimer = "很久前";
		} else {


			// The input is in seconds, so it is scaled to milliseconds. dv is the age in whole
			// seconds and is negative for future stamps, which then land in the first branch.
			Date timest = new Date(date * 1000);
			Date now = new Date();
			try {
				long dv = (now.getTime() - timest.getTime()) / 1000;//秒
				year = now.getYear() - timest.getYear();
				// Branches are tried in order. A stamp 5,400 seconds old lands in the hour band
				// and gives 5400 / 3600 = 1 with the hour suffix. Between one and two days old,
				// the stamp's month and day are shown. From two days on, every branch yields the
				// same fallback text.
				if (dv < 30) {
					strTimer = "刚刚";
				} else {

					if (dv >=30 && dv < 60) {
						strTimer = dv + "秒前";
					} else if (dv >= 60 && dv < 60 * 60) {
						strTimer =(dv / 60) + "分钟前";
					} else if (dv >= 60 * 60 && dv < 24 * 60 * 60) {
						strTimer = (dv / 3600) + "小时前";
					} else if (dv >= 24 * 60 * 60 && dv < 2 * 24 * 60 * 60){
						sdf = new SimpleDateFormat("MM月dd日");
						strTimer = sdf.format(timest);
					}else if (dv >= 2 * 24 * 60 * 60 &&year ==0){
						strTimer = "很久前";
					}else if(year ==1){
						strTimer = "很久前";
					}else{
						strTimer = "很久前";
				}}

			}catch (Exception e){
				e.printStackTrace();
				strTimer = "很久前";
			}
		}
		return strTimer;
	}

	/**
	 * Matches timeFormat below one minute except that 30 to 59 seconds reports one minute. Past a
	 * day it counts whole days up to 30, then 30-day months up to 360 days, then gives the
	 * fallback text.
	 */
	public static String timeFormat2(long date){
		String strTimer = "";
		if (date <= 0) {
			strTimer = "很久前";
		} else {

			Date timest = new Date(date * 1000);

			Date now = new Date();
			try {
				long dv = (now.getTime() - timest.getTime()) / 1000;//秒
				int year = now.getYear() - timest.getYear();
				if (dv < 30) { //半分钟内
					strTimer = "刚刚";
				} else if (dv >= 30 && dv < 60){ //半分钟到一分钟之间
					strTimer = "1分钟前";
				}else if (dv >= 60 && dv < 60 * 60) { //1分钟到1小时之间
					strTimer = (dv / 60) + "分钟前";
				} else if (dv >= 60 * 60 && dv < 24 * 60 * 60) {//1小时到24小时之间
					strTimer = (dv / 3600) + "小时前";
				} else if (dv >= 24 * 60 * 60 && dv < 30 * 86400){//24小时到一个月30天之间
					strTimer = (dv / 86400) + "天前";
				}else if (dv >=30 * 86400 && dv<360 * 86400){//30天到一年360天之间
					strTimer = (dv / (30 * 86400)) + "个月前";
				}else {//年份超过1年
					strTimer = "很久前";
				}
			} catch (Exception e) {
				e.printStackTrace();
				strTimer = "很久前";
			}
		}
		return strTimer;

	}

	/**
	 * The language argument is the SimpleDateFormat pattern used to parse date in the default time
	 * zone. A null or empty date, or any parse failure, gives the fallback text.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String calculateTimeWithStr(String date, String language) {

		String strTimer = "";
		long len = 0;
		int year = 0;
		SimpleDateFormat sdf;

		if (!TextUtils.isEmpty(date)) {

			sdf = new SimpleDateFormat(language);

			final Date dateOld = new Date();
			final Date dateNew;
			try {
				dateNew = sdf.parse(date);

				// len is the age in seconds. year compares calendar years through Date.getYear, so
				// a date in the previous calendar year counts as 1 even when it is only days old.
				len = ((dateOld.getTime() - dateNew.getTime()) / 1000);
				year = dateOld.getYear() - dateNew.getYear();

				final int second = 30;
				final int minute = 60;
				final int hour = 60 * 60;
				final int day = hour * 24;
				if (len < second) {
					strTimer = "刚刚";
				} else if (len >= second && len < minute) {
					strTimer = len + "秒前";
				} else if (len >= minute && len < hour) {
					strTimer = len / minute + "分钟前";
				} else if (len >= hour && len < day) {
					strTimer = len / hour + "小时前";
				} else if (len >= day && len < day * 2) {
					strTimer = "昨天";
				} else if (len >= day * 2 && year == 0) {

					sdf = new SimpleDateFormat("MM月dd日");
					strTimer = sdf.format(dateNew);

				} else if (year == 1) {
					strTimer = "去年";

				} else if (year == 2) {
					strTimer = "前年";

				} else if (year > 2) {
					strTimer = "多年前";
				} else {
					strTimer = "多年前";
				}
			} catch (Exception e) {
				e.printStackTrace();
				strTimer = "很久前";
			}
		} else {
			strTimer = "很久前";
		}
		return strTimer;
	}

	//设置数据标记
	@SuppressLint("SimpleDateFormat")
	public static void setDataMark(String dataKey) {
		// Stores today's local date as yyyy-MM-dd under the key. checkIsSameDay reads the same key
		// back, so both must use that key and this pattern.
		SharedPreferencesUtils.put(dataKey,
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	//验证是否是当天
	public static boolean checkIsSameDay(String dataKey) {
		// An unset key yields a fixed past date, so it reads as not today until setDataMark has
		// run for that key.
		String ygs = (String) SharedPreferencesUtils.get(dataKey, "1979-01-01");
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date())
				.equals(ygs);
	}

	// 根据出生年月计算年龄
	@SuppressLint("SimpleDateFormat")
	public static int getAge(String birthday) {
		if (birthday == null) {
			throw new RuntimeException("出生日期不能为null");
		}
		SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance();
		format.applyPattern("yyyyMMdd");
		Date date = null;
		try {
			date = format.parse(birthday);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Date today = new Date();

		DateFormat df1 = new SimpleDateFormat("yyyy");
		DateFormat df2 = new SimpleDateFormat("MM");
		String years = df1.format(date);
		String years1 = df1.format(today);
		String moths = df2.format(date);
		String moths1 = df2.format(today);

		// Age is the year difference, less one when the current month is earlier than the birth
		// month. Both months are two-digit strings, so string order matches numeric order: birth
		// month 08 checked in month 03, 24 years on, gives 24 - 1 = 23. Days of the month are not
		// compared, and results below 1 return 0.
		int nl = Integer.parseInt(years1) - Integer.parseInt(years);
		if (moths1.compareTo(moths) < 0) {
			nl--;
		}
		return nl > 0 ? nl : 0;

	}

	// 根据"yyyy-MM-dd"格式的出生日期按天数估算年龄
	@SuppressLint("SimpleDateFormat")
	public static int calculateAge(String birthday) {
		if (!TextUtils.isEmpty(birthday)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date now = new Date();
			try {
				Date birth = sdf.parse(birthday);
				// Days from birth to now plus one, divided by 365 and rounded to the nearest whole
				// number by DecimalFormat("#"). So 6,800 days gives about 18.63 and reports 19,
				// not 18.
				long days = (now.getTime() - birth.getTime()) / DAY + 1;
				return Integer.valueOf(new DecimalFormat("#").format(days / 365.0F));
			} catch (ParseException e) {
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}

	// 不足两位时左侧补0
	public static String LeftPad_Tow_Zero(int num) {
		// Pads to at least two digits, so 7 becomes 07 and 123 stays 123.
		return new DecimalFormat("00").format(num);
	}

	// 拼接生日，格式 yyyyMMdd
	public static String getNormalBirthday(StringBuilder builder, int year, int month, int day) {
		// The caller's builder is emptied and reused, so its earlier contents are lost. Arguments
		// (2000, 3, 7) give 20000307.
		builder.delete(0, builder.length());
		builder.append(year);
		if (month < 10) {
			builder.append(0);
			builder.append(month);
		} else {
			builder.append(month);
		}
		if (day < 10) {
			builder.append(0);
			builder.append(day);
		} else {
			builder.append(day);
		}
		return builder.toString();
	}

	// 拼接生日，格式 yyyy-MM-dd
	public static StringBuilder getShowBirthday(StringBuilder builder, int year, int month, int day) {
		// Same padding as getNormalBirthday but dash-separated. The caller's builder itself is
		// returned mutated, not copied into a new string.
		builder.delete(0, builder.length());
		builder.append(year);
		builder.append("-");
		if (month < 10) {
			builder.append(0);
			builder.append(month);
		} else {
			builder.append(month);
		}
		builder.append("-");
		if (day < 10) {
			builder.append(0);
			builder.append(day);
		} else {
			builder.append(day);
		}
		return builder;
	}

	public static String countDownTime(long mss, String language1,
									   String language2, String language3) {
		String dateTime = "";
		// mss is milliseconds truncated to whole seconds. The output is hours, minutes and
		// seconds, each padded to two digits and followed by language1, language2 and language3 as
		// unit labels.
		long second = mss / 1000;

		if (second < 60) {
			dateTime = "00" + language1 + "00" + language2
					+ (second < 10 ? "0" + second : second) + language3;

		} else if (second < 3600) {
			long seconds = second % 60;
			long minute = second / 60;
			if (seconds == 0) {
				dateTime = "00" + language1 + (minute < 10 ? "0" + minute : minute)
						+ language2 + "00" + language3;
			} else {
				dateTime = "00" + language1 + (minute < 10 ? "0" + minute : minute)
						+ language2 + (seconds < 10 ? "0" + seconds : seconds) + language3;
			}
		} else {
			// Example: 3,725,000 ms is 3,725 s, so hour is 1 and the remainder is 125. That splits
			// into 2 minutes and 5 seconds, giving 01, 02 and 05 with their labels.
			long seconds = second % 3600;
			long hour = second / 3600;
			if (seconds == 0) {
				dateTime = (hour < 10 ? "0" + hour : hour) + language1 + "00" + language2 + "00" + language3;
			} else if (seconds < 60) {
				dateTime = (hour < 10 ? "0" + hour : hour) + language1 + "00" + language2
						+ (seconds < 10 ? "0" + seconds : seconds) + language3;
			} else {
				long seconds1 = seconds % 60;
				long min = seconds / 60;
				if (seconds1 == 0) {
					dateTime = (hour < 10 ? "0" + hour : hour) + language1
							+ (min < 10 ? "0" + min : min) + language2 + "00"
							+ language3;
				} else {
					dateTime = (hour < 10 ? "0" + hour : hour) + language1
							+ (min < 10 ? "0" + min : min) + language2
							+ (seconds1 < 10 ? "0" + seconds1 : seconds1)
							+ language3;
				}
			}
		}
		return dateTime;
	}

	public static String countDownTime2(long mss, String language1, String language3) {
		String dateTime = "";
		// Minutes and seconds only. Minutes are not wrapped into hours, so 3,725,000 ms gives 62
		// and 05 with the two labels.
		long second = mss / 1000;

		if (second < 60) {
			dateTime = "00" + language1 + (second < 10 ? "0" + second : second) + language3;

		} else {
			long seconds = second % 60;
			long minute = second / 60;
			if (seconds == 0) {
				dateTime = (minute < 10 ? "0" + minute : minute) + language1 + "00" + language3;
			} else {
				dateTime = (minute < 10 ? "0" + minute : minute) + language1 + (seconds < 10 ? "0" + seconds : seconds) + language3;
			}

		}
		return dateTime;
	}

	/**
	 * Current local time to the second, in the default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getLogTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurentTimeDT() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	//获得当前时间字符串
	public static String getCurentTime2YMDD() {
		Calendar gc = Calendar.getInstance();
		return (gc.get(Calendar.YEAR) + "年" + (gc.get(Calendar.MONTH) + 1)
				+ "月" + gc.get(Calendar.DATE) + "日");
	}
	@SuppressLint("SimpleDateFormat")
	public static long getDataTime(String startTime){

		// Parses in the default time zone and returns epoch seconds. A parse failure returns 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = sdf.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		return date.getTime()/1000;
	}
	//判断是否过期
	public static boolean isExpired(int day) {
		boolean isExpires = false;
		try {
			isExpires = new Date().getTime() < System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExpires;
	}

	// 当前时间是否处于 [开始, 结束) 秒时间戳区间内
	public static boolean isExp(String startTime, String endTime) {
		// Both strings are whole epoch seconds. Long.parseLong throws NumberFormatException on
		// non-numeric input, and nothing here catches it.
		long now = System.currentTimeMillis();
		return now >= Long.parseLong(startTime) * 1000L && now < Long.parseLong(endTime) * 1000L;
	}

	// 判断毫秒时间戳是否为今天（按本地时区）
	public static boolean isToday(long timeMillis) {
		// Adding the zone's raw offset before dividing by DAY turns UTC millis into local day
		// numbers. getRawOffset excludes daylight-saving shifts, so the day boundary here ignores
		// them.
		long offset = Calendar.getInstance().getTimeZone().getRawOffset();
		long today = (System.currentTimeMillis() + offset) / DAY;
		return (timeMillis + offset) / DAY - today == 0;
	}

	public static String getDateFormatting(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);

		return sdf.format(date);
	}

	/**
	 * M leaves the month unpadded while dd pads the day. The Chinese characters are not pattern
	 * letters, so SimpleDateFormat copies them literally.
	 */
	public static String getDate2MDD(long timeMillis) {
		return new SimpleDateFormat("M月dd日", Locale.CHINA).format(new Date(timeMillis));
	}

	public static String getDateDetailForFigure(long timeMillis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
	}

	public static String getDateDetailForFigure2(long timeMillis) {
		return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(timeMillis));
	}

	public static String getDateDetailForFigure3(long timeMillis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
	}

	public static Date getCurrentDate(long mCurrentTime) {
		return new Date(mCurrentTime);
	}

	public static long computeDay(long timeMillis) {
		// Whole UTC days since the epoch. Unlike isToday, no zone offset is applied.
		return timeMillis / (1000 * 60 * 60 * 24);
	}

	public static String autoGenericCode(long time) {
		return time < 10 ? ("0" + time) : String.valueOf(time);
	}

	public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
		boolean result = false;
		final long aDayInMillis = 1000 * 60 * 60 * 24;
		final long currentTimeMillis = System.currentTimeMillis();

		// Start and end are built on today's date from the given hours and minutes; their seconds
		// stay at the current second from set(currentTimeMillis).
		Time now = new Time();
		now.set(currentTimeMillis);

		Time startTime = new Time();
		startTime.set(currentTimeMillis);
		startTime.hour = beginHour;
		startTime.minute = beginMin;

		Time endTime = new Time();
		endTime.set(currentTimeMillis);
		endTime.hour = endHour;
		endTime.minute = endMin;

		// Start not before end means the window crosses midnight. Start moves back a day, so now
		// matches from yesterday's start to today's end, or from today's start onward. For 22:00
		// to 06:00 checked at 23:00, the first test fails and the second passes. Both bounds are
		// inclusive.
		if (!startTime.before(endTime)) {
			startTime.set(startTime.toMillis(true) - aDayInMillis);
			result = !now.before(startTime) && !now.after(endTime); // startTime <= now <=
			// endTime
			Time startTimeInThisDay = new Time();
			startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
			if (!now.before(startTimeInThisDay)) {
				result = true;
			}
		} else {
			result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
		}
		return result;
	}

	public static String getNoticeTime(String shijianchuo) {
		// The string holds epoch seconds. A non-numeric value throws NumberFormatException here.
		long l = Long.parseLong(shijianchuo) * 1000L;
		String format = "yyyy/MM/dd HH:mm";
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		return sdf.format(new Date(l));
	}

	public static String calculateTimeWithLong(long mdate) {
		// The time is formatted to minute precision and then reparsed, so seconds are dropped
		// before the age is measured. An event at 12:00:50 checked at 12:01:10 is 20 seconds old
		// but is measured from 12:00:00, giving 70 seconds and the one-minute text.
		return calculateTimeWithStr(getDateDetailForFigure(mdate), "yyyy-MM-dd HH:mm");
	}

	public static String getHmsBySecond(long second){
		String str= "";
		long hour = second/3600;
		long minute = second/60;
		// HH:mm:ss once there is a full hour, otherwise mm:ss. 3,725 gives 01:02:05, 125 gives
		// 02:05, and 7 gives 00:07.
		if (hour > 0){
			str= (hour < 10 ? "0" + hour : hour) + ":" + (((second % 3600) / 60) < 10 ? "0" + ((second % 3600) / 60) : ((second % 3600) / 60)) + ":" + (((second % 3600) % 60) < 10 ? "0" + ((second % 3600) % 60) : ((second % 3600) % 60));
		}else {
			if (minute>0){
				str = (minute < 10 ? "0" + minute : minute) + ":" + ((second % 60) < 10 ? "0" + (second % 60) : (second % 60));
			}else {
				str = "00:" + (second < 10 ? "0" + second : second);
			}
		}
		return str;
	}

	public static String getHmsBySecond2(long second){
		String str= "";
		long hour = second/3600;
		long minute = second/60;
		// Always three fields, so 125 gives 00:02:05 where getHmsBySecond would give 02:05.
		if (hour > 0){
			str= (hour < 10 ? "0" + hour : hour) + ":" + (((second % 3600) / 60) < 10 ? "0" + ((second % 3600) / 60) : ((second % 3600) / 60)) + ":" + (((second % 3600) % 60) < 10 ? "0" + ((second % 3600) % 60) : ((second % 3600) % 60));
		}else {
			if (minute>0){
				str = "00:" + (minute < 10 ? "0" + minute : minute) + ":" + ((second % 60) < 10 ? "0" + (second % 60) : (second % 60));
			}else {
				str = "00:00:" + (second < 10 ? "0" + second : second);
			}
		}
		return str;
	}


	@SuppressLint("SimpleDateFormat")
	public static String calculateTimetoMM(String date) {
		// The pattern also uses a slash between hour and minute, so the input must be written that
		// way to parse.
		return calculateTimeWithStr(date, "yyyy/MM/dd HH/mm");
	}

	/**
	 * 按 yyyy-MM-dd HH:mm:ss 解析时间并返回文字描述
	 *
	 * @param date 时间字符串
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String calculateTimeWithStr(String date) {
		return calculateTimeWithStr(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String calculateTimeWithStrTwo(long timestamp, int delayTime){
		String strTimer;
		SimpleDateFormat sdfType = null;
		String fatg = "";
		if (timestamp > 0) {
			Date dateNew = new Date(timestamp * 1000);
			try {
				// timestamp is epoch seconds. The prefix depends on elapsed time, not calendar
				// day: a stamp 20 hours old gets the today prefix even if it fell on the previous
				// date. Future stamps give a negative len and use the month-day pattern.
				long len = System.currentTimeMillis() / 1000 - timestamp;
				if (len >= 0 && len < 60 * 60 * 24) {
					fatg = "今天 HH:mm";
				} else if (len >= 60 * 60 * 24 && len < 60 * 60 * 48) {
					fatg = "昨天  HH:mm";
				} else {
					fatg = "MM月dd日 HH:mm";
				}
				sdfType = new SimpleDateFormat(fatg, Locale.CHINA);
				strTimer = sdfType.format(dateNew);
			} catch (Exception e) {
				e.printStackTrace();
				strTimer = "很久前";
			}
		} else {
			strTimer = "很久前";
		}
		return strTimer;
	}

	//毫秒时间戳转换成日期
	@SuppressLint("SimpleDateFormat")
	public static String timestamp2Date(long tm) {
		Date dateNew = new Date();
		String strTimer;
		Date dateOld = new Date(tm);
		// The year is printed only when tm falls in a different calendar year from now.
		if(dateNew.getYear()==dateOld.getYear()){
			strTimer = "M月dd日";
		}else{
			strTimer = "yyyy年M月dd日";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(strTimer, Locale.CHINA);

		return sdf.format(dateOld);
	}

	public static String calculateTimeWithLong(long mdate, String language) {
		SimpleDateFormat sdf = new SimpleDateFormat(language,
				Locale.CHINA);
		return sdf.format(new Date(mdate));
	}

	//时间戳转为日期
	@SuppressLint("SimpleDateFormat")
	public static String getStringTime(long cc_time, String language) {
		String re_StrTime = "";
		// Normalising through getMilliSeconds lets the caller pass either seconds or milliseconds.
		long cc_time1 = getMilliSeconds(cc_time);
		SimpleDateFormat sdf = new SimpleDateFormat(language);
		// 例如：cc_time=1291778220
		re_StrTime = sdf.format(new Date(cc_time1));

		return re_StrTime;
	}

	/**
	 * 时间戳转换成毫秒
	 *
	 * @param str_time
	 * @return
	 */
	public static long getMilliSeconds(long str_time) {
		// The unit is guessed by magnitude. Values below 10^12 are treated as seconds and
		// multiplied by 1000, so 1,700,000,000 becomes 1,700,000,000,000. Values above
		// 9,999,999,999,999 are divided by 1000, and anything between is returned as milliseconds.
		if (str_time > 9999999999999L) {
			return (str_time / 1000);
		} else if (str_time < 1000000000000L) {
			return (str_time * 1000);
		}
		return str_time;
	}

	public static int differentDays(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		int day1= cal1.get(Calendar.DAY_OF_YEAR);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);

		int year1 = cal1.get(Calendar.YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		// Across years, full year lengths from year1 up to but not including year2 are summed with
		// the Gregorian leap rule, then the day-of-year difference is added. Day 365 of a common
		// year to day 2 of the next gives 365 + (2 - 365) = 2.
		if(year1 != year2)   //不同年
		{
			int timeDistance = 0 ;
			for(int i = year1 ; i < year2 ; i ++)
			{
				if(i%4==0 && i%100!=0 || i%400==0)    //闰年
				{
					timeDistance += 366;
				}
				else    //不是闰年
				{
					timeDistance += 365;
				}
			}
			return timeDistance + (day2-day1) ;
		}
		else    //同一年
		{
			System.out.println("判断day2 - day1 : " + (day2-day1));
			return day2-day1;
		}
	}
	public static Calendar getCalendar() {
		return Calendar.getInstance();
	}
	public static String distanceTodayOrYesterDay(Date oldDay, Date newDay){
		Calendar oldCal = getCalendar();
		Calendar newCal = getCalendar();
		int year1, year2, month1, month2, dOfMonth1, dOfMonth2, nextDOfMonth1;

		//初始化calendar对象
		oldCal.setTime(oldDay);
		newCal.setTime(newDay);

		//获取年月日
		year1 = oldCal.get(Calendar.YEAR);
		month1 = oldCal.get(Calendar.MONTH) + 1;
		dOfMonth1 = oldCal.get(Calendar.DAY_OF_MONTH);

		year2 = newCal.get(Calendar.YEAR);
		month2 = newCal.get(Calendar.MONTH) + 1;
		dOfMonth2 = newCal.get(Calendar.DAY_OF_MONTH);

		//旧日期加一天
		oldCal.add(Calendar.DAY_OF_MONTH, 1);
		nextDOfMonth1 = oldCal.get(Calendar.DAY_OF_MONTH);


		//判断是今天还是昨天
		if (year1 == year2 && month1 == month2 && dOfMonth1 == dOfMonth2) {
			return "今天";
		} else if (oldCal.get(Calendar.YEAR) == year2 && oldCal.get(Calendar.MONTH) + 1 == month2
				&& nextDOfMonth1 == dOfMonth2) {
			return "昨天";
		}else {
			// Neither today nor yesterday: oldDay's month and day, followed by a trailing space.
			return getFormatTime(oldDay, "MM月dd日 ");
		}
	}

	//按指定格式格式化时间
	@SuppressLint("SimpleDateFormat")
	public static String getFormatTime(Date time, String format) {
		// Uses the default locale and time zone, unlike the helpers that pin Locale.CHINA.
		SimpleDateFormat date = new SimpleDateFormat(format);
		return date.format(time);
	}

	/**
	 * 将毫秒转换成分钟
	 *
	 * @param millisecond
	 * @return
	 */
	public static String formatMillisecond(long millisecond) {
		// Minutes are not wrapped into hours, so 3,725,000 ms gives 62:05.
		Long second = millisecond / 1000;
		Long minute = second / 60;
		second %= 60;
		if (minute > 0) {
			return autoGenericCode(minute) + ":" + autoGenericCode(second);
		} else {
			return "00:" + autoGenericCode(second);
		}
	}

	public static Date deserializationTime(String time,String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.CHINA);
		Date date = null;
		try {
			// A parse failure is only printed, and the method then returns null, so callers must
			// check for it.
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String getTime(Date nowTimeObj,String time) {
		String dateStr = null;
		SimpleDateFormat sf = new SimpleDateFormat(time,
				Locale.CHINA);
		dateStr = sf.format(nowTimeObj);
		return dateStr;
	}

	// 按与今天相差的天数加上今天/昨天/明天/后天前缀
	public static String getTodayOrYesterday(Date date) {
		long offset = Calendar.getInstance().getTimeZone().getRawOffset();
		long today = (System.currentTimeMillis() + offset) / DAY;
		// Same local day-number technique as isToday. diff is whole local days from today, so the
		// previous date gives -1 and the day after tomorrow gives 2; other values get no prefix.
		long diff = (date.getTime() + offset) / DAY - today;
		String format;
		if (diff == 0) {
			format = "今天 MM月dd日  HH:mm";
		} else if (diff == -1) {
			format = "昨天 MM月dd日  HH:mm";
		} else if (diff == 1) {
			format = "明天 MM月dd日  HH:mm";
		} else if (diff == 2) {
			format = "后天 MM月dd日  HH:mm";
		} else {
			format = "MM月dd日  HH:mm";
		}
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	public static String switch2ChineseDateWithLong(long timeMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		Formatter formatter = new Formatter(Locale.CHINA);
		String result = formatter.format("%1$tY年%1$tm月%1$td日", calendar).toString();
		formatter.close();
		return result;
	}

	/**
	 * 获取时间间隔 用于im头像旁边的
	 *
	 * @param timestamp
	 * @return
	 */
	public static String getImInterval(long timestamp) {
		Date nowTime = new Date(timestamp * 1000);
		Calendar today = Calendar.getInstance();
		int todayDays = today.get(Calendar.DAY_OF_YEAR);
		int todayYear = today.get(Calendar.YEAR);

		// The current day and year must be read before setTime overwrites this Calendar with the
		// message time.
		today.setTime(nowTime);

		int nowTimeDays = today.get(Calendar.DAY_OF_YEAR);
		int nowTimeYear = today.get(Calendar.YEAR);

		// Day-of-year is compared only within the same calendar year. A message from the last day
		// of the previous year therefore shows the full yyyy-MM-dd date rather than yesterday.
		if (todayYear - nowTimeYear == 0) {
			if (todayDays - nowTimeDays == 0) {
				return getFormatTime(nowTime, "HH:mm");
			} else if (todayDays - nowTimeDays == 1) {
				return "昨天";
			} else if (todayDays - nowTimeDays == 2) {
				return "前天";
			} else {
				return getFormatTime(nowTime, "MM月dd日");
			}
		} else {
			return getFormatTime(nowTime, "yyyy-MM-dd");
		}
	}

	public static String getInterval(long timestamp) {
		Date date = new Date(timestamp * 1000);
		long diff = (System.currentTimeMillis() / 1000) - timestamp;
		// Future stamps are clamped to 0 and show the just-now text. After three hours, the
		// today-plus-time text is chosen by elapsed time rather than calendar day.
		diff = diff <= 0 ? 0 : diff;
		if (diff == 0) {
			// 为0时,显示为刚刚
			return "刚刚";
		} else if (diff < 30) {
			// 小于30秒,显示多少秒以前
			return diff + "秒以前";
		} else if (diff >= 30 && diff < 60) {
			// 30秒到1分钟之间,显示半分钟前
			return  "半分钟前";
		} else if (diff >= 60 && diff < 60 * 60) {// 分钟
			return (diff / 60) + "分钟前";
		} else if (diff >= 3600 && diff < (60 * 60 * 24)) {// 小时
			long hour = (diff / 60) / 60;
			if (hour <= 3) {
				return hour + "小时前";
			} else {
				return "今天" + getFormatTime(date, "HH:mm");
			}
		} else if (diff >= (60 * 60 * 24) && diff <= (60 * 60 * 48)) {// 昨天
			return "昨天" + getFormatTime(date, "HH:mm");
		} else if (diff >= (60 * 60 * 48) && diff <= (60 * 60 * 24 * 7)) {// //两天前
			// Whole days by truncation, so 3 days and 5 hours shows 3. An age of exactly 48 hours
			// was already taken by the yesterday branch above.
			return (diff / 60) / 60 / 24 + "天前";
		} else if (diff >= (60 * 60 * 24 * 7)) { // 七天以后

			return getFormatTime(date, "MM月dd日 HH:mm");
		} else if (diff >= (60 * 60 * 24 * 365)) {
			return getFormatTime(date, "MM月dd日 HH:mm");
		} else {
			return "0";
		}
	}
	public static String getFormatTime(String dateStr){
		if(android.text.TextUtils.isEmpty(dateStr))return"";
		String timeStr;
		// The string goes through CharacterUtils.convertToInt. Values 0 to 9 gain a leading zero,
		// so 7 gives 07:00 while 13 gives 13:00, and an empty string returns empty.
		int time = CharacterUtils.convertToInt(dateStr);
		if (time < 10) {
			timeStr=(time + ":00");
		} else {
			timeStr=(time + ":00");
		}
		if(time >= 0 && time < 10){
			return "0"+timeStr;
		}
		return timeStr;

	}
	public static String getFormatTime(int dateStr){
		String timeStr;
		if (dateStr < 10) {
			timeStr=(dateStr + ":00");
		} else {
			timeStr=(dateStr + ":00");
		}
		// Same hour-to-clock text as the String overload. Only 0 to 9 are padded, so negative or
		// large hours print as they are.
		if(dateStr >= 0 && dateStr < 10){
			return "0"+timeStr;
		}
		return timeStr;

	}
}
