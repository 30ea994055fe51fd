/*
 * Builds absolute path strings for the app's stored files from three roots, all computed from the
 * application context. The roots are the internal files directory, the package data directory and
 * an external-or-internal package root. Getters only concatenate strings and create no
 * directories, so callers must create any folder before writing into it. Getters on the package
 * root re-check external storage on each call. The two static roots are fixed when the class
 * loads.
 */
package cn.v6.garnetro.v6library.utils.bitmap;

import android.os.Environment;

import cn.v6.garnetro.v6library.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileStoragePathConfig {
    /**
     * Evaluated once when the class is first loaded, so ContextHolder must already hold a context
     * by then. toString() gives a path with no trailing separator, which is why the getters below
     * insert File.separator.
     */
    public static final String packetFileRoot = ContextHolder.getContext().getFilesDir().toString();
    public static final String COMMON_SAVA_PATH = "garnetro";
    public static final String BADGE_FILE_NAME = "badgeConfigV1.json";
    private final static String audioRecoderDir = "audio/recoder/";//录音
    private final static String audioReceiveDir = "audio/receive/";//接收到的音频文件的目录
    private final static String videoCacheDir = "videoCache";//视频缓存目录
    private final static String voiceGiftResDir = "voiceGiftRes";//语音礼物目录
    private final static String giftRarDir = "giftRar";//礼物包目录
    private final static String propCarSvgaDir = "propCarSvga";//道具车目录
    private final static String guardVapDir = "guardvappath";//守护动画vap目录
    private final static String dressVapDir = "dressvappath";//装扮动画vap目录
    private final static String configDir = "configpath";//配置目录
    private final static String splashDir = "splash";//启动页目录
    private final static String giftConfigFileName = "giftConfig.json";//礼物配置文件名

    /**
     * Ends with "/", so sub-paths are appended without a separator. With the usual data directory
     * "/data" this reads "/data/data/<package>/".
     */
    private final static String dataRootPath = Environment.getDataDirectory().getAbsolutePath()
            + "/data/" + ContextHolder.getContext().getPackageName() + "/";

    private final static String upgradeDir = "upgrade";

    /**
     * Falls back to the internal files directory when the external one is null or does not exist,
     * and appends "/" in both branches. Callers can therefore add bare names, for example
     * "<root>/" + "videoCache".
     */
    public static String getPackageRootFilePath() {
        File externalFilesDir = ContextHolder.getContext().getExternalFilesDir(null);
        if (externalFilesDir == null || !externalFilesDir.exists()) {
            return ContextHolder.getContext().getFilesDir().getAbsolutePath() + "/";
        }
        return externalFilesDir.getAbsolutePath() + "/";
    }

    /**
     * SD卡是否存在
     *
     */
    public static boolean hasSDCard() {
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount also returns false.
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    /**
     *
     * @return 配置文件存储路径
     */
    public static String getGiftConfigPath() {
        // Returns the same folder as getBadgeParentFilePath, so the gift config file and the badge
        // file sit side by side in "configuration".
        return packetFileRoot + File.separator + "configuration";
    }

    public static String getGiftConfigName() {
        return giftConfigFileName;
    }

    /**
     * @return badge 配置文件绝对路径
     */
    public static String getBadgeFilePath() {
        // For a packetFileRoot of "/x/files" this yields
        // "/x/files/configuration/badgeConfigV1.json".
        return getBadgeParentFilePath() + File.separator + BADGE_FILE_NAME;
    }

    public static String getBadgeParentFilePath() {
        return packetFileRoot + File.separator + "configuration";
    }


    /**
     * @return hallMenu 配置文件绝对路径
     */
    public static String getHallMenuPath(){
        return packetFileRoot + File.separator + "hallMenu";
    }

    /**
     * 获取礼物素材资源路径
     */
    public static String getGiftResPath() {
        // Gift resource paths hang off the package data root, not the external root, so they do
        // not change with storage state.
        return dataRootPath + "giftRes";
    }

    /**
     * 获取礼物svga资源路径
     *
     * @return svga
     */
    public static String getGiftResSvgaPath() {
        return dataRootPath + "giftRes/svgaRes";
    }

    /**
     * 获取礼物vap素材路径
     */
    public static String getGiftResVapPath() {
        return dataRootPath + "giftRes/vapRes";
    }

    /**
     * 获取礼物alpha素材路径
     *
     * @return alpha
     */
    public static String getGiftResAlphaPath() {
        return dataRootPath + "giftRes/alphaRes";
    }

    /**
     * 获取音频录音文件存储路径
     */
    public static String getAudioRecoderPath() {
        // The directory constant carries a trailing "/", so this returns "<root>/audio/recoder/".
        // The other directory constants have none.
        return getPackageRootFilePath() + audioRecoderDir;
    }

    /**
     * 获取音频音频播放路径
     */
    public static String getAudioPlayPath() {
        return getPackageRootFilePath() + audioReceiveDir;
    }

    /**
     * 获取移动端视频缓存路径
     */
    public static String getVideoCachePath() {
        return getPackageRootFilePath() + videoCacheDir;
    }

    /**
     * 获取语音礼物文件存储路径
     */
    public static String getVoiceGiftPath() {
        return getPackageRootFilePath() + voiceGiftResDir;
    }

    /**
     * 获取礼物包目录
     */
    public static String getGiftRarPath() {
        return getPackageRootFilePath() + giftRarDir;
    }

    /**
     * 获取道具车资源路径
     */
    public static String getPropCarSvgaPath() {
        return getPackageRootFilePath() + propCarSvgaDir;
    }

    public static String getGuardVapPath() {
        return getPackageRootFilePath() + guardVapDir;
    }

    public static String getDressVapPath() {
        return getPackageRootFilePath() + dressVapDir;
    }

    /**
     * Like the gift resource paths, the tab folder is on the package data root.
     */
    public static String getTabPath() {
        List<String> filePathList = new ArrayList<>();
        return dataRootPath + "tab";

    }

    public static String getConfigPath() {
        // Resolved on each call, so it can move between external and internal storage if the
        // external directory appears or disappears.
        return getPackageRootFilePath() + configDir;
    }

    public static String getSplashPath() {
        return getPackageRootFilePath() + splashDir;
    }

    public static String getPluginPath() {
        return getPackageRootFilePath() + "plugin";
    }

    public static String getBeautyPath() {
        return getPackageRootFilePath() + "beauty";
    }

    public static String getUpGradePath() {
        return getPackageRootFilePath() + upgradeDir;
    }
}
