/*
 * Static helpers for the small video screens. They throttle double clicks with shared static flags
 * and test whether a touch falls outside an EditText. They size the player for a 16:9 frame,
 * caching the width in a static field. They also save bitmaps as JPEG, format times and counts,
 * store play positions in SharedPreferences keyed by URL and compute a file's MD5 as hex.
 */
package cn.v6.garnetro.smallvideo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Formatter;
import java.util.Locale;

public class SmallVideoUtils {
	
	/*
	 * 小视频定义
	 */
    /**
     *  是否允许点击
     */
    public static boolean clickbale = true;
    /**
     *  是否有数据
     */
    public static boolean hasData = true;
    
	/**
	 * Time of the last accepted click, shared by every caller of isFastDoubleClick.
	 */
	private static long lastClickTime;
    /**
     * 0 means not computed yet, -1 means the screen gives no width limit, and any other value is
     * the cached width.
     */
    protected static int mPlayerLayoutWidth;

    
    /**
     * Returns true for a call within 400 ms of the last accepted click, but only while hasData and
     * clickbale are both true; a rejected call does not update lastClickTime. Example: accepted at
     * 1000, a call at 1300 gives true and a call at 1500 gives false and records 1500.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        if (hasData && clickbale) {
            if (0 < timeD && timeD < 400) {
                return true;
            }
        }
        lastClickTime = time;

        return false;
    }

    public static boolean isShouldHideInput(View v, MotionEvent event) {

        // Only an EditText is tested; the strict comparisons count a touch on the rect's border as
        // outside, which returns true.
        if ((v != null) && (v instanceof EditText)) {
            Rect leftTop = new Rect();
            v.getGlobalVisibleRect(leftTop);
            int left = leftTop.left;
            int top = leftTop.top;
            int bottom = leftTop.bottom;
            int right = leftTop.right;
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }
    
    private static int calcPlayerHeight() {
        Resources res = ContextHolder.getContext().getResources();
        DisplayMetrics outMetrics = res.getDisplayMetrics();
        int licenseWidth = outMetrics.widthPixels;
        // Example: a 1080 px wide screen gives 1920; a 2340 px tall screen is taller than that, so
        // -1 is returned.
        int licenseHeight = licenseWidth * 16 / 9;

        if (outMetrics.heightPixels > licenseHeight) {
            return -1;
        }
        return licenseHeight;
    }

    private static int calcPlayerWidth() {
        Resources res = ContextHolder.getContext().getResources();
        DisplayMetrics outMetrics = res.getDisplayMetrics();
        int licenseWidth = outMetrics.heightPixels;
        // Width for the full screen height at 16:9. Example: 2340 px gives 2340 * 9 / 16 = 1316.
        int licenseHeight = licenseWidth * 9 / 16;

        return licenseHeight;
    }

    public static int getPlayerHeight() {
        int height = SmallVideoUtils.calcPlayerHeight();
        if (height == -1) {
            // This side effect is what fills the width cache read by getPlayerWidth.
            mPlayerLayoutWidth = calcPlayerWidth();
        }
        return height;
    }

    public static int getPlayerWidth() {

        // The cache is filled lazily and never recomputed, so a later change in display size is
        // not reflected.
        if (mPlayerLayoutWidth == 0) {
            SmallVideoUtils.getPlayerHeight();
        }

        if (mPlayerLayoutWidth == 0) {
            // The screen is not taller than 16:9, so -1 is stored to keep later calls from
            // recalculating.
            mPlayerLayoutWidth = -1;
        }
        return mPlayerLayoutWidth;
    }
    
    
    /**
     * 将Bitmap 保存成图片
     *
     * @param bm
     * @return 保存后图片文件的绝对路径，失败时返回 null
     */
    public static String saveBitmap(Bitmap bm, String picName) {

        String path = FileUtil.getSdCard() + "/garnetro/pics/";

        File f = null;
        try {
            // An existing file with the same name is overwritten rather than renamed.
            f = new File(path + picName + ".jpg");
            if (!f.exists()) {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return f.getAbsolutePath();
    }
    
    /**
     * 格式化时间
     */
    public static String formatTime(long timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        // Values of zero or less, and of 24 hours or more, all format as "00:00".
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Example: 3725000 ms is 3725 s, giving "1:02:05"; 65000 ms gives "01:05".
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
    
    public static String convertNum(int i) {
        if (i >= 10000) {
            // Example: 123456 gives 12 and 3456 / 1000 = 3, so "12.3万"; the digit is truncated and
            // 10000 gives "1.0万".
            return i / 10000 + "." + i % 10000 / 1000 + "万";
        } else {
            return String.valueOf(i);
        }
    }
    
    /**
     * 缓存当前的播放位置
     */
    public static void savePlayPosition(Context context, String url, int position) {
        SharedPreferences sp = context.getSharedPreferences("NICE_VIDEO_PALYER_PLAY_POSITION", Context.MODE_PRIVATE);
        sp.edit().putInt(url, position).apply();
    }

    /**
     * 缓存的播放位置，默认为0，说明是重头播放
     *
     * 以url为key，则
     * 1对于直播来说，由于url会经常改变，所以不会存播放位置
     * 2对于点播来说，不同的视频的url不一样，也会分别缓存不同视频的播放位置
     *
     */
    public static int getSavedPlayPosition(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences("NICE_VIDEO_PALYER_PLAY_POSITION", Context.MODE_PRIVATE);
        // An unknown URL returns 0, so playback starts from the beginning.
        return sp.getInt(url, 0);
    }
    
    
    /**
     * 字节数组转换成16进制字符串
     *
     * @return String
     */
    public static String bytesToHexString(byte[] bArray) {
        if (bArray == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int iLen;
        String sTemp;
        for (byte b : bArray) {
            iLen = b;
            if (iLen < 0) {
                // Shifts a signed byte to the 0 to 255 range; for example -1 becomes 255 and
                // prints as "ff".
                iLen += 256;
            }
            if (iLen < 16) {
                // Pads to two digits, so 10 prints as "0a" and the result is always twice the
                // input length.
                sb.append("0");
            }
            sTemp = Integer.toHexString(iLen);
            sb.append(sTemp);
        }
        return sb.toString();
    }
    
 // 计算文件的 MD5 值
    public static String fileMd5(String file) {
        // Uses a 1024 byte read buffer.
        return fileMd5(file, 1024);
    }

    // 计算文件的 MD5 值
    public static String fileMd5(String file, int length) {
        FileInputStream fin = null;
        int len = 0;
        try {
            fin = new FileInputStream(file);
            byte[] b = new byte[length];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while ((len = fin.read(b)) != -1) {
                md5.update(b, 0, len);
            }
            byte[] bytes = md5.digest();
            // Returns lowercase hex, 32 characters for MD5; any exception, such as a missing file,
            // returns null instead.
            return bytesToHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream after both the success path and the failure path.
            fileStreamClose(fin);
        }
    }

    // 关闭文件输入流
    public static void fileStreamClose(FileInputStream fin) {
        if (fin != null) {
            try {
                fin.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }



    // 把float数据保留n位小数，拼接字符窜返回
    public static String floatToString(float balance, int point) {
        // Uses the default locale, so grouping separators and rounding follow it; for example
        // 1234.567 with 2 digits gives "1,234.57" in an English locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(point);
        return nf.format(balance);
    }
}
