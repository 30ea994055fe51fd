/*
 * Packs a single file, or the contents of a directory tree, into a zip archive by recursing
 * through subdirectories with a growing entry-name prefix. Failures are logged through LogFile
 * rather than thrown. It also keeps a process-wide application Context through a plain static
 * setter and getter, and builds a device-model string.
 */
package cn.v6.garnetro.v6library.utils.log;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SdkUtil {

	private static String TAG = "SdkUtil";
	private static Context applicationContext;

	/**
	 * 
	 * 功能：取出设备型号
	 * 
	 * @return 设备型号加一个空格
	 */
	public static String getModel() {
		StringBuffer sb = new StringBuffer();
		sb.append(Build.MODEL);
		sb.append(" ");
		return sb.toString();
	}

	/**
	 * 
	 * 功能：添加路径到压缩文件
	 * 
	 * @param zos
	 *            ：压缩输出流
	 * @param file
	 *            ：要添加的文件或目录
	 * @param rootName
	 *            ：条目名前缀
	 */
	private static void addToZip(ZipOutputStream zos, File file, String rootName) {
		FileInputStream in = null;
		try {
			if (file.isDirectory()) {
				// Each child gets the prefix extended by this directory's name: with rootName ""
				// and a directory a holding b.txt, the entry is a/b.txt. An empty directory adds
				// no entry. A null listing throws and is caught below, which skips that directory.
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					addToZip(zos, files[i], rootName + file.getName() + "/");
				}
			} else {
				// Copies the file in 4 KB chunks. A failure here is logged, and the caller's loop
				// still goes on to the remaining siblings.
				byte[] buf = new byte[1024 * 4];
				in = new FileInputStream(file);
				zos.putNextEntry(new ZipEntry(rootName + file.getName()));
				int c;
				while ((c = in.read(buf)) != -1) {
					zos.write(buf, 0, c);
				}
				zos.closeEntry();
			}
		} catch (Exception e) {
			LogFile.exception(TAG, e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
				LogFile.exception(TAG, e);
			}
		}
	}

	/**
	 * 
	 * 功能：把一个文件或目录下的文件压缩成一个zip文件
	 * 
	 * @param sourceFilePath
	 *            ：需要压缩的文件或目录
	 * @param zipFilePath
	 *            ：压缩文件
	 */
	public static void zip(String sourceFilePath, String zipFilePath) {
		ZipOutputStream zos = null;
		try {
			File sfile = new File(zipFilePath);
			File file = new File(sourceFilePath);
			// The target zip file is opened, and created or truncated, before the source is
			// inspected.
			zos = new ZipOutputStream(new FileOutputStream(sfile));
			if (file.isFile()) {
				addToZip(zos, file, "");
			} else {
				// A directory source's own name is left out, since its children get an empty
				// prefix: dir/x.log becomes entry x.log.
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					addToZip(zos, files[i], "");
				}
			}
		} catch (Exception e) {
			LogFile.exception(TAG, e);
		} finally {
			// Closing the stream writes the archive's central directory, and it runs even after a
			// logged failure.
			try {
				if (zos != null)
					zos.close();
			} catch (Exception e) {
				LogFile.exception(TAG, e);
			}
		}
	}

	public static Context getApplicationContext() {
		return applicationContext;
	}

	public static void setApplicationContext(Context appContext) {
		applicationContext = appContext;
	}
}
