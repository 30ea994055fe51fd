/*
 * Groups the device's images by album folder from MediaStore and caches the result until a refresh
 * is asked for. init must run before the first query, since the query uses its ContentResolver.
 * Rows come newest first by modified date, so every bucket lists its images newest first, and the
 * LinkedHashMap orders buckets by their newest image.
 */
package cn.v6.garnetro.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.v6.garnetro.v6library.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按相册目录读取手机里的图片
 */
public class AlbumHelper {
    private ContentResolver contentResolver;
    /**
     * Keyed by bucket id, so two folders with the same display name stay separate.
     */
    private final Map<String, ImageBucket> bucketList = new LinkedHashMap<>();
    private boolean hasBuilt = false;

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * refresh 为 true 或尚未读取时重新查询
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuilt) {
            buildImagesBucketList();
        }
        // The returned list is a new one, but the ImageBucket objects in it are shared with the
        // cache.
        return new ArrayList<>(bucketList.values());
    }

    private void buildImagesBucketList() {
        bucketList.clear();
        String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            // Column indices follow the columns array: 0 is the path, 1 is the bucket id, 2 is the
            // folder name. For rows A (bucket 1), B (bucket 2), C (bucket 1), bucket 1 gets [A, C]
            // with count 2 and bucket 2 gets [B] with count 1.
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(1);
                ImageBucket bucket = bucketList.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.imageList = new ArrayList<>();
                    bucket.bucketName = cursor.getString(2);
                    bucketList.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.setImagePath(cursor.getString(0));
                bucket.imageList.add(item);
                bucket.count++;
            }
            cursor.close();
        }
        // Set even when the query returns null, so later calls without refresh return the empty
        // cache instead of querying again.
        hasBuilt = true;
    }
}
