/*
 * Base class for presenters that fetch downloaded resource archives: it fixes a download root
 * under the app's private files directory and offers an unzip step that subclasses can override.
 */
package cn.v6.garnetro.v6library.effect;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.socketcore.common.ZipUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.File;

public class BasePatchConfigPresenter {

    /**
     * Evaluated when the class loads, so the application context must already be held by
     * ContextHolder before this class is first used.
     */
    private static final String filesDirPath = ContextHolder.getContext().getFilesDir().toString();

    public static final String PATCH_DOWNLOAD_DIR = filesDirPath + File.separator + "PatchFiles";

    private static final String className = BasePatchConfigPresenter.class.getSimpleName();

    /**
     * 是否正在后台下载资源中
     */
    protected volatile boolean isDownLoad = false;

    /**
     * Unpacks only when the archive file exists; otherwise it does nothing and reports nothing.
     */
    protected void unZipFiles(boolean isForceUnZip, DownInfo downInfo, String unZipPath) {
        File file = new File(downInfo.getFilePath(), downInfo.getFileName());
        if (file.exists()) {
            LogUtils.e(className, "文件下载成功,绝对路径 : " + file.getAbsolutePath());
            // 解压压缩文件
            ZipUtil.unZipFile(file.getAbsolutePath(), unZipPath);
        }
    }
}
