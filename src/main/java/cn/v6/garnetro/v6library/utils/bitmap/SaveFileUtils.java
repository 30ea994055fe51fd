/*
 * Produces file paths like FileStoragePathConfig but adds an extra level, a "garnetro" folder or a
 * "data/cn.v6.garnetro" folder under the package root, chosen by the current external storage
 * state. Each getter re-evaluates that choice. Configuration and gift resource paths use the
 * internal files root and the package data root instead, so they are unaffected by it. No getter
 * creates directories.
 */
package cn.v6.garnetro.v6library.utils.bitmap;

import android.os.Environment;

import cn.v6.garnetro.v6library.ContextHolder;

import java.io.File;

public class SaveFileUtils {
    public static final String packetFileRoot = ContextHolder.getContext().getFilesDir().toString();
    public static final String COMMON_SAVA_PATH = "garnetro";
    /**
     * This name differs from FileStoragePathConfig.BADGE_FILE_NAME, so the two classes point at
     * different badge files in the same configuration folder.
     */
    public static final String BADGE_FILE_NAME = "badgeConfig.json";
    /**
     * The root ends with "/", so this leading "/" yields e.g. "<root>garnetro//audio/recoder/".
     * Java's File and Linux collapse the double separator.
     */
    private final static String audioRecoderSubDir = "/audio/recoder/";//录音
    private final static String audioReceiveSubDir = "/audio/receive/";//接收到的音频文件的目录
    private final static String videoCacheDir = "videoCache";//视频缓存目录
    private final static String voiceGiftResDir = "voiceGiftRes";//语音礼物目录
    private final static String giftRarDir = "giftRar";//礼物包目录
    private final static String propCarSvgaDir = "propCarSvga";//道具车目录
    private final static String splashDir = "splash";//启动页目录
    private final static String giftConfigFileName = "giftConfig.json";//礼物配置文件名

    private final static String dataRootPath = Environment.getDataDirectory().getAbsolutePath()
            + "/data/" + ContextHolder.getContext().getPackageName() + "/";

    private final static String upgradeDir = "upgrade";


    /**
     * 得到savepath
     */
    public static String getRootFilePathOnSD() {
        // Both branches sit on getPackageRootFilePath(), which may itself already be internal
        // storage. Mounted gives "<root>garnetro/"; otherwise "<root>data/cn.v6.garnetro/".
        if (hasSDCard()) {
            // Storage state is read on every call, so paths taken before and after a mount change
            // can sit under different roots.
            return FileStoragePathConfig.getPackageRootFilePath() + COMMON_SAVA_PATH + "/";
        } else {
            return FileStoragePathConfig.getPackageRootFilePath() + "data/" + "cn.v6.garnetro/";
        }
    }

    /**
     * SD卡是否存在
     *
     */
    public static boolean hasSDCard() {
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
        return packetFileRoot + File.separator + "configuration";
    }

    public static String getGiftConfigName() {
        return giftConfigFileName;
    }

    /**
     * @return badge 配置文件绝对路径
     */
    public static String getBadgeFilePath() {
        // Builds the same folder as getGiftConfigPath inline rather than through a parent getter.
        return packetFileRoot + File.separator + "configuration" + File.separator + BADGE_FILE_NAME;
    }

    /**
     * 获取礼物素材资源路径
     */
    public static String getGiftResPath() {
        // Uses the package data root, which does not depend on the storage check.
        return dataRootPath + "giftRes";
    }

    /**
     * 获取礼物svga资源路径
     */
    public static String getGiftResSvgaPath() {
        return dataRootPath + "giftRes/svgaRes";
    }

    /**
     * 获取礼物alpha素材路径
     */
    public static String getGiftResAlphaPath() {
        return dataRootPath + "giftRes/alphaRes";
    }

    /**
     * 获取音频录音文件存储路径
     */
    public static String getAudioRecoderPathOnSD() {
        return getRootFilePathOnSD() + audioRecoderSubDir;
    }
    /**
     * 获取音频音频播放路径
     */
    public static String getAudioPlayPath() {
        return getRootFilePathOnSD() + audioReceiveSubDir;
    }

    /**
     * 获取移动端视频缓存路径
     */
    public static String getVideoCachePath() {
        // The root already ends with "/", so a bare name gives "<root>garnetro/videoCache" when
        // storage is mounted.
        return getRootFilePathOnSD() + videoCacheDir;
    }

    /**
     * 获取语音礼物文件存储路径
     */
    public static String getVoiceGiftPath() {
        return getRootFilePathOnSD() + voiceGiftResDir;
    }

    /**
     * 获取礼物包目录
     */
    public static String getGiftRarPath() {
        return getRootFilePathOnSD() + giftRarDir;
    }

    /**
     * 获取道具车资源路径
     */
    public static String getPropCarSvgaPath() {
        return getRootFilePathOnSD() + propCarSvgaDir;
    }

    public static String getSplashPath() {
        return getRootFilePathOnSD() + splashDir;
    }

    public static String getPluginPath() {
        return getRootFilePathOnSD() + "plugin";
    }

    public static String getBeautyPath() {
        return getRootFilePathOnSD() + "beauty";
    }

    public static String getUpGradePath() {
        // As with every getter here, only a string is returned. The upgrade folder must be created
        // by the caller.
        return getRootFilePathOnSD() + upgradeDir;
    }
}
