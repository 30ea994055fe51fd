package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {

    /**
     * A content Uri other apps (camera, crop) can open, from the app's FileProvider
     * (authority: the package name + ".fileprovider").
     */
    public static Uri getFileProviderUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * The file's extension, lower case, without the dot; "" when it has none.
     */
    public static String getFileType(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
    }

    /**
     * True for png, jpg and jpeg files.
     */
    public static boolean isPic(String path) {
        String type = getFileType(path);
        return "png".equals(type) || "jpg".equals(type) || "jpeg".equals(type);
    }
}
