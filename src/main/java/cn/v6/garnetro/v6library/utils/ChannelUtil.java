/*
 * Resolves the app's distribution channel number and custom name from several sources in priority
 * order: a small oi_channel.txt override in the external files dir, the Huawei hook, the channel
 * string read through WalleChannelReader, and a local channel.txt cache, falling back to values
 * from PackageConfigUtils. The Walle string is split on "-" into channel (part 0) and custom name
 * (part 1), while the cache holds one line "channel:customName" split on ":". initChannelConfig
 * compares the Walle values with the cached ones and rewrites the cache when they differ.
 * customName and the two storage parts are memoized in static fields once non-empty, so later file
 * changes are not seen by them.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.HuaweiChannelHook;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

import com.meituan.android.wallejiagu.WalleChannelReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ChannelUtil {
    private static final String rootPath = FileStoragePathConfig.getPackageRootFilePath() + "";
    private static final String storePath = PackageConfigUtils.getStorePath();
    private static final String channelFolder = rootPath + storePath;
    /**
     * Cache file path, fixed when the class loads; saveChannelInfoToStorage writes it and
     * readChannelFromStorage reads its first line.
     */
    private static final String channelConfigFile = rootPath + storePath + "/channel.txt";

    /**
     * Memo for getCustomName; once non-empty it is returned without consulting any source again.
     * initChannelConfig's local of the same name does not update it.
     */
    private static String customName;
    private static String storageChannelNum;
    private static String storageCustomName;

    /**
     * Because this returns false, getChannelNum and getCustomName read Walle rather than the
     * cache, and initChannelConfig always goes on to compare.
     */
    private static boolean isUpdatePackage() {
        return false;
    }

    private static String getCustomNameWithSuffix() {
        String custName = getWalleChannelPart(1);
        // Adds "_" only to a non-empty name, e.g. Walle "1234-xiu" gives "xiu_"; an empty name
        // stays "".
        return !TextUtils.isEmpty(custName) ? custName + "_" : custName;
    }

    public static String getChannelFromWalle() {
        return getWalleChannelPart(0);
    }

    private static String getStorageChannelNum() {
        // Only a non-empty value is memoized, so an empty or missing cache is re-read on every
        // call.
        if (!TextUtils.isEmpty(storageChannelNum)) {
            return storageChannelNum;
        }
        String channelAndCustomName = splitAndGetPart(readChannelFromStorage(), ":", 0);

        storageChannelNum = channelAndCustomName;

        return storageChannelNum;
    }

    private static String getStorageCustomName() {
        if (!TextUtils.isEmpty(storageCustomName)) {
            return storageCustomName;
        }
        String channelAndCustomName = splitAndGetPart(readChannelFromStorage(), ":", 1);

        storageCustomName = channelAndCustomName;

        return storageCustomName;
    }

    /**
     * Returns "" unless the source contains the separator and splits into at least two pieces.
     * split drops trailing empty pieces, so "1234:" gives "" for both parts, and "a:b:c" gives "b"
     * for part 1. Callers pass only 0 or 1, which are in range once the length is above one. The
     * separators "-" and ":" have no special meaning in the regex split uses.
     */
    private static String splitAndGetPart(String source, String splitSign, int part) {
        String result = "";
        if (!TextUtils.isEmpty(source) && source.contains(splitSign)) {
            String[] channelAndCustomName = source.split(splitSign);
            if (channelAndCustomName.length > 1 && part >= 0) {
                result = channelAndCustomName[part];
            }
        }
        return result;
    }

    /**
     * Returns true only when it has just written a new cache line.
     */
    public static boolean initChannelConfig() {
        boolean isUpdatePackage = isUpdatePackage();
        LogUtils.dToFile("ChannelUtil", "initChannelConfig--->isUpdatePackage==" + isUpdatePackage);
        if (isUpdatePackage) {
            //升级包无需重新解析渠道号
            return false;
        }
        //从Walle获取渠道号和自定义名称
        String channelNum = getChannelFromWalle();
        String customName = getCustomNameWithSuffix();

        //读取本地渠道号和customName
        String storageChannelNum = getStorageChannelNum();
        String storageCustomName = getStorageCustomName();

        LogUtils.dToFile("ChannelUtil", "initChannelConfig--->channelNum==" + channelNum);
        LogUtils.dToFile("ChannelUtil", "initChannelConfig--->customName==" + customName);
        LogUtils.dToFile("ChannelUtil", "initChannelConfig--->storageChannelNum==" + storageChannelNum);
        LogUtils.dToFile("ChannelUtil", "initChannelConfig--->storageCustomName==" + storageCustomName);

        //如果最新的渠道号和自定义名与本地不一致，需要存储到本地
        if (!channelNum.equals(storageChannelNum) || !customName.equals(storageCustomName)) {
            // Writes only when both parts are present; since customName carries the "_" suffix,
            // Walle "1234-xiu" is stored as "1234:xiu_".
            if (!TextUtils.isEmpty(channelNum) && !TextUtils.isEmpty(customName)) {
                StringBuffer sb = new StringBuffer();
                sb.append(channelNum).append(":").append(customName);
                saveChannelInfoToStorage(sb.toString());
                return true;
            }
        }

        return false;
    }

    private static String getWalleChannelPart(int part) {
        String wallChannelAndName = WalleChannelReader.getChannel(ContextHolder.getContext());
        // A null channel string, or one without "-", yields "".
        return splitAndGetPart(wallChannelAndName, "-", part);
    }

    /**
     * Returns the first line of the cache file, or "" when the file is absent or reading fails.
     * readLine returns null for an empty file, which callers treat as empty.
     */
    private static String readChannelFromStorage() {
        File file = new File(channelConfigFile);
        LogUtils.dToFile("ChannelUtil", "getChannelFromStorage--->CHANNEL_CONFIG_NAME==" + channelConfigFile);
        BufferedReader reader = null;
        if (file.exists()) {
            try {
                reader = new BufferedReader(new FileReader(file));
                return reader.readLine();
            } catch (FileNotFoundException e) {
                // 读取失败，返回空字符串
            } catch (IOException e) {
                // 读取失败，返回空字符串
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Priority: memo, Huawei hook, Walle name with suffix, then the official name when the result
     * is empty or equals "xiuchang_66666_". The first non-empty value is kept in the memo.
     */
    public static String getCustomName() {
        if (!TextUtils.isEmpty(customName)) {
            return customName;
        }

        customName = HuaweiChannelHook.getCustName();
        if (!TextUtils.isEmpty(customName)) {
            return customName;
        }

        LogUtils.e("channel", "不是HUAWEI 投放渠道");

        if (isUpdatePackage()) {
            customName = getStorageCustomName();
        } else {
            customName = getCustomNameWithSuffix();
        }
        if (TextUtils.isEmpty(customName) || "xiuchang_66666_".equals(customName)) {
            customName = PackageConfigUtils.getOfficialCustomName();
        }
        return customName;
    }

    /**
     * Not memoized: each call re-reads oi_channel.txt and the Walle string. A non-empty override
     * file wins over all other sources, "66666" or empty falls back to the official channel, and
     * any exception yields "emptyChannel".
     */
    public static String getChannelNum() {

        try {
            String oiChannel = readOiChannelFile();
            if (!TextUtils.isEmpty(oiChannel)) {
                return oiChannel;
            }

            String huaweiChannel = HuaweiChannelHook.getChannel();
            if (!TextUtils.isEmpty(huaweiChannel)) {
                return huaweiChannel;
            }

            LogUtils.e("channel", "不是HUAWEI 投放渠道");
            String channelNum;

            if (isUpdatePackage()) {
                channelNum = getStorageChannelNum();
            } else {
                channelNum = getChannelFromWalle();
            }

            if (TextUtils.isEmpty(channelNum) || "66666".equals(channelNum)) {
                channelNum = PackageConfigUtils.getOfficialChannel();
            }

            return channelNum;
        } catch (Exception e) {
            return "emptyChannel";
        }

    }


    /**
     * Creates the folder if needed and overwrites the file with the single line, using the
     * platform default charset; exceptions are only printed.
     */
    private static void saveChannelInfoToStorage(String channelAndCustName) {
        try {
            LogUtils.dToFile("ChannelUtil", "saveChannelInfoToStorage--->FOLDER==" + channelFolder);
            LogUtils.dToFile("ChannelUtil", "saveChannelInfoToStorage--->CHANNEL_CONFIG_NAME==" + channelConfigFile);
            File folder = new File(channelFolder);
            File channelConfFile = new File(channelConfigFile);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            FileOutputStream fout = new FileOutputStream(channelConfFile);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fout);
            outputStreamWriter.write(channelAndCustName);
            outputStreamWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isVivo() {
        return "9265".equals(getChannelNum());
    }

    public static boolean isVivoChannel() {
        // Each getChannelNum call re-reads the sources, so this may read them twice.
        return isVivo() || "9405".equals(getChannelNum());
    }

    /**
     * Overwrites oi_channel.txt, which getChannelNum then prefers over every other source; does
     * nothing when the external files dir is unavailable.
     */
    public static void writeOIChannel(String channel) {
        Context context = ContextHolder.getContext();
        FileWriter fw = null;

        File fileRoot = context.getExternalFilesDir(null);
        if (fileRoot == null) return;
        try {
            File sdRoot = new File(fileRoot.toString() + "/oi_channel.txt");
            fw = new FileWriter(sdRoot);
            fw.write(channel);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when there is no context, no external files dir, no file, or no data read.
     */
    private static String readOiChannelFile() {
        Context context = ContextHolder.getContext();
        if (context == null) return null;
        String strRead = null;
        FileReader fr = null;
        File fileRoot = ContextHolder.getContext().getExternalFilesDir(null);
        if (fileRoot == null) {
            return null;
        }
        File sdRoot = new File(fileRoot, "/oi_channel.txt");
        if (sdRoot.exists()) {
            try {
                fr = new FileReader(fileRoot.toString() + "/oi_channel.txt");
                // Only the first read of up to 10 chars is kept, then trimmed, so a file holding "
                // 9265\n" gives "9265" and longer content is cut.
                char[] chars = new char[10];
                int readLen = fr.read(chars);
                if (readLen > 0) {
                    strRead = new String(chars, 0, readLen).trim();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return strRead;
    }

}
