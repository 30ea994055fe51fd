/*
 * Lists at most three storage volume paths by calling the StorageManager method getVolumePaths
 * through reflection.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:存储卡的信息</p>
 */

public class SDCardUtils {

    /**
     * 获取所有的Sdcard卡的信息
     */
    public static List<String> getSDCardInfo(Context context) {
        // Returns null here rather than an empty list, so callers must handle both results.
        if (Build.VERSION.SDK_INT < 14) {
            return null;
        }

        List<String> sdcardInfos = new ArrayList<>();
        String[] paths = null;
        try {
            StorageManager storageManager = (StorageManager) (context.getSystemService(Context.STORAGE_SERVICE));
            Class<?> storageVolumeClazz = storageManager.getClass();
            // Any failure of the reflective lookup or call is caught and leaves paths null, which
            // gives an empty list.
            Method getVolumePaths = storageVolumeClazz.getMethod("getVolumePaths");
            paths = (String[]) getVolumePaths.invoke(storageManager);


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Paths are kept in the order returned; with four volumes, only the first three are added.
        if (paths != null && paths.length > 0) {
            sdcardInfos.add(paths[0]);
            if (paths.length >= 2) {
                sdcardInfos.add(paths[1]);
            }
            if (paths.length >= 3) {
                sdcardInfos.add(paths[2]);
            }
        }

        return sdcardInfos;
    }
}
