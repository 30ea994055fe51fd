/*
 * Compresses and inflates byte arrays with raw deflate, which has no zlib header, and extracts zip
 * archives into folders. compress and inflate undo each other because both use the nowrap setting.
 * unZipFile writes each entry that resolves inside the output folder, while unZipSvgaFile writes
 * only nested .svga entries under one given name. Extraction errors are printed and logged rather
 * than thrown.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
	public static byte[] compress(byte[] data) {
		// true selects raw deflate and must match the nowrap flag in inflate; if deflating throws,
		// the exception is printed and the original input array is returned.
		Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION,true);
		compresser.reset();
		compresser.setInput(data);
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			while (!compresser.finished()) {
				int i = compresser.deflate(buf);
				bos.write(buf, 0, i);
			}
			data = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		compresser.end();
		return data;
	}

	public static byte[] inflate(byte[] data) throws DataFormatException, IOException {
		byte[] output = null;
        Inflater decompresser = new Inflater(true);
        ByteArrayOutputStream o = null;
        try {
            decompresser.setInput(data);
            o = new ByteArrayOutputStream(data.length);
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                o.write(buf, 0, i);
                // stop when no further output can be produced
                if (i == 0) {
                    break;
                }
            }
            o.close();
            output = o.toByteArray();
        } finally {
            decompresser.end();
            if (o != null) {
                o.close();
            }
        }
        return output;
    }

	/**
	 * Round-trips a sample JSON string through the same compress, Base64 and character-swap steps
	 * used for requests, then reverses them and inflates.
	 */
	public static void main(String args[]) throws Exception {
		

		String str = "{\"flag\":\"001\",\"content\":{\"typeID\":\"1413\",\"content\":[{\"typeID\":1304,\"tm\":1371780782,\"fid\":\"37196161\",\"frid\":\"47582933\",\"from\":\"979099497\",\"content\":{\"num\":1}}]}}";
		byte[] bs = compress(str.getBytes());
		String response = new String(cn.v6.garnetro.v6library.basecoder.Base64.encodeBase64(bs, false));
		response = response.replaceAll("\\+", "(");
		response = response.replaceAll("/", ")");
		response = response.replaceAll("=", "@");
		
		// The swaps are undone before decoding because '(', ')' and '@' are not Base64 characters.
		byte[] imgbuf = cn.v6.garnetro.v6library.basecoder.Base64.decodeBase64(response.replaceAll("\\(", "+")
				.replaceAll("\\)", "/").replaceAll("@", "=").getBytes());
		byte[] output = inflate(imgbuf);
		String result = new String(output);
	}
	

	/**
	 *
	 * @param path
	 *            解压缩文件路径
	 * @param unzipPath
	 *            解压缩文件输出路径
	 */
	public static void unZipFile(String path, String unzipPath) {
		// Any failure, including an unreadable archive, is printed and logged with both paths;
		// files already written stay in place.
		try {
			// 压缩文件
			String zipPath = path;
			// 输出路径
			String outputFolder = unzipPath;
			File baseDir = new File(outputFolder + File.separator);
			ZipFile zip = new ZipFile(zipPath);
			InputStream in = null;
			OutputStream out = null;
			byte[] by = new byte[1024];
			for (Enumeration<?> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// 判断是不是文件夹,false不会去创建文件夹，只会创建文件
				String name = entry.getName();
				File f = new File(outputFolder + File.separator + name);
				// Entries whose canonical path falls outside baseDir, such as "../x", are skipped
				// rather than extracted.
				if (!isInsideFolder(baseDir, f)) {// 跳过路径穿越的条目
					continue;
				}
				// Names ending in '/' are directory entries and only create folders; file entries
				// create their parent folders first.
				if (name.endsWith("/")) {
					f.mkdirs();
				} else {
					File pf = f.getParentFile();
					if (pf != null) {
						pf.mkdirs();
					}
					in = zip.getInputStream(entry);
					out = new FileOutputStream(f);
					int c;
					while ((c = in.read(by)) >= 0) {
						out.write(by, 0, c);
					}
					in.close();
					out.close();
				}
			}
			zip.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("ZIP","zipPath="+path +" outputFolder="+unzipPath);
		}
	}
	/**
	 * Canonical paths resolve "..", "." and symbolic links before comparing; the added trailing
	 * separator stops a sibling such as "/out2" from matching base "/out", and the second test
	 * accepts f equal to base.
	 */
	private static boolean isInsideFolder(File base, File f) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = f.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return filePath.startsWith(basePath) || (filePath + File.separator).equals(basePath);
	}

	/**
	 * Extracts only entries ending in ".svga" whose names contain '/', writing each to gfile +
	 * ".svga" under unzipPath; with several matches, each overwrites the previous file.
	 */
	public static void unZipSvgaFile(String path, String unzipPath,String gfile) {
		try {
			// 压缩文件
			String zipPath = path;
			// 输出路径
			String outputFolder = unzipPath;
			ZipFile zip = new ZipFile(zipPath);

			String ss[] = gfile.split("\\.");
			LogUtils.e("zip", ss[0]);
			InputStream in = null;
			OutputStream out = null;
			byte[] by = new byte[1024];
			for (Enumeration<?> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String name = entry.getName();
				LogUtils.e("zip", name);
				if (name.endsWith(".svga") && name.contains("/")) {
					File f = new File(outputFolder + File.separator + gfile + ".svga");
					File pf = f.getParentFile();
					if (pf != null) {
						pf.mkdirs();
					}
					in = zip.getInputStream(entry);
					out = new FileOutputStream(f);
					int c;
					while ((c = in.read(by)) >= 0) {
						out.write(by, 0, c);
					}
					in.close();
					out.close();
				}
			}
			zip.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e("ZIP","zipPath="+path +" outputFolder="+unzipPath);
			// On failure the target file is only marked for deletion when the JVM exits, not
			// removed at once.
			File file = new File(unzipPath + File.separator + gfile + ".svga");
			if(file.exists())
				file.deleteOnExit();
		}
	}
}
