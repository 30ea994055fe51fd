/*
 * Unpacks a downloaded patch archive into a given folder. The archive is only unpacked when the
 * download is reported as successful and the file is present under the directory and file name
 * held by the download record.
 */
package cn.v6.garnetro.v6library.presenter;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.socketcore.common.ZipUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.File;

public class BasePatchConfigPresenter {

	private static final String logTag = BasePatchConfigPresenter.class.getSimpleName();

	/**
	 * Read once when the class loads, so the context in ContextHolder must be set before this
	 * class is first touched.
	 */
	private static String filesDirPath = ContextHolder.getContext().getFilesDir().toString();

	public static final String PATCH_DOWNLOAD_DIR = filesDirPath + File.separator + "PatchFiles";


	/**
	 * 解压Patch压缩包
	 */
	protected void unZipFiles(boolean isDownLoadSuccess, DownInfo downInfo,String alsoSaveAsFilePath) {
		File file = new File(downInfo.getFilePath(), downInfo.getFileName());
		// The success flag alone is not enough, because the archive file must also be present on
		// disk before unpacking.
		if (isDownLoadSuccess && file.exists()) {
			LogUtils.e(logTag, "文件下载成功,绝对路径 : " + file.getAbsolutePath());
			ZipUtil.unZipFile(file.getAbsolutePath(), alsoSaveAsFilePath);
		}
	}

}
