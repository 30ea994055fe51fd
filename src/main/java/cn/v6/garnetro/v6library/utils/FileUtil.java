/*
 * Reads and writes small files in the app's private files directory and offers bitmap and storage
 * helpers. Beans go through JsonParseUtils to JSON and are written by writeString. Reads go
 * through readFileOrNull, which turns a missing or unreadable file into null rather than an
 * IOException. For images, readPictureDegree turns EXIF orientation into an angle, which
 * rotaingImageView then applies.
 */
package cn.v6.garnetro.v6library.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Files of the app. A bean is kept as JSON in the app's files dir, in a file named after its
 * class, so one bean of each class is remembered across starts.
 */
public class FileUtil {

    private static File beanFile(Class<?> cls) {
        // One file per class name: a bean of class a.b.UserBean lives in files/a.b.UserBean.json,
        // and saving again overwrites it.
        return new File(ContextHolder.getContext().getFilesDir(), cls.getName() + ".json");
    }

    private static File dataFile(String fileName) {
        return new File(ContextHolder.getContext().getFilesDir(), fileName);
    }

    public static void saveBeanToFile(Object bean) {
        // The file is chosen by the runtime class, so a subclass instance is stored under the
        // subclass name and must be read back with that same class.
        writeString(beanFile(bean.getClass()), JsonParseUtils.obj2Json(bean));
    }

    /**
     * The bean saved last for cls, or null.
     */
    public static <T> T getBeanFromFile(Class<T> cls) {
        String json = readFileOrNull(beanFile(cls).getAbsolutePath());
        return json == null ? null : JsonParseUtils.json2Obj(json, cls);
    }

    public static void cleanBeanFromFile(Class<?> cls) {
        // The result of delete is ignored, so a missing file is not an error.
        beanFile(cls).delete();
    }

    public static void saveStringToFile(String content, String fileName) {
        writeString(dataFile(fileName), content);
    }

    /**
     * The text saved under fileName, or null.
     */
    public static String readStringFromFile(String fileName) {
        return readFileOrNull(dataFile(fileName).getAbsolutePath());
    }

    private static void writeString(File file, String content) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // FileOutputStream empties any old content first. IO failures are only printed, and
            // the method returns nothing to its caller.
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole file as UTF-8 text, or null when there is no such file.
     */
    public static String readFile(String path) throws IOException {
        File file = new File(path);
        // isFile is false for a missing path and for a directory, so both return null.
        if (!file.isFile()) {
            return null;
        }
        return inputStream2String(new FileInputStream(file));
    }

    private static String readFileOrNull(String path) {
        try {
            return readFile(path);
        } catch (IOException e) {
            return null;
        }
    }

    public static String inputStream2String(InputStream inputStream) throws IOException {
        return inputStream2String(new InputStreamReader(inputStream, "UTF-8"));
    }

    /**
     * Reads the reader to its end and closes it.
     */
    public static String inputStream2String(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader in = new BufferedReader(reader);
        try {
            // Reads 4096 chars at a time until read returns -1. The finally block closes the
            // BufferedReader, which also closes the reader beneath it, even when a read throws.
            char[] buffer = new char[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return sb.toString();
    }

    public static boolean isExistFile(String path) {
        // A null path returns false rather than throwing, and a directory counts as existing.
        return path != null && new File(path).exists();
    }

    /**
     * Writes the bitmap as JPEG; false when that fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // compress may return false, and by then the file has already been created or emptied.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, new File(path));
    }

    public static boolean isSdCard() {
        return FileStoragePathConfig.hasSDCard();
    }

    public static String getSdCard() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The rotation, in degrees, that the photo's EXIF data asks for.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Mirrored and transposed orientations are not mapped and give 0, as does an
                    // unreadable file.
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotating by 90 or 270 swaps the sides, so 400x300 becomes 300x400. For degree 0, Android
        // may return the input bitmap itself.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
