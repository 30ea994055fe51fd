/*
 * Keeps one process-wide slot for an array of image lists keyed by bucket id, so code that stores
 * a scan result can hand it to code that reads it later through the getter. clearListSparseArray
 * empties the slot when it is no longer needed.
 */
package cn.v6.garnetro.photo;

import cn.v6.garnetro.bean.LocalImageInfo;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.SerializableSparseArray;

import java.util.List;

public class GalleryDataInstance {

    /**
     * Marked volatile so the unsynchronized first check in getInstance sees a fully built object.
     */
    private volatile static GalleryDataInstance instance;

    private  SerializableSparseArray<List<LocalImageInfo>> listSparseArray;

    private GalleryDataInstance() {

    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static GalleryDataInstance getInstance() {
        if (instance == null) {
            synchronized (GalleryDataInstance.class) {
                if (instance == null) {
                    instance = new GalleryDataInstance();
                }
            }
        }
        return instance;

    }

    public void clearListSparseArray() {

        // An array that is non-null but empty is left in place; only a non-empty one is emptied
        // and dropped.
        if (listSparseArray != null && listSparseArray.size() > 0) {
            LogUtils.i("GalleryDataInstance", "清理了举报相册的list");
            listSparseArray.clear();
            listSparseArray = null;
        }
    }

    public SerializableSparseArray<List<LocalImageInfo>> getmListSparseArray() {
        return listSparseArray;
    }

    public void setmListSparseArray(SerializableSparseArray<List<LocalImageInfo>> listSparseArray) {
        this.listSparseArray = listSparseArray;
    }
}
