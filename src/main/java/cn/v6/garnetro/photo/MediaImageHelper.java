/*
 * Reads every external image row and every thumbnail row from the MediaStore through one
 * ContentResolver. getOriginalImages first calls getThumbnail to build a map from image id to
 * thumbnail. It then walks the image rows, attaches each thumbnail path found in that map, and
 * groups the images into lists by bucket id. Both queries log how long they took.
 */
package cn.v6.garnetro.photo;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;

import cn.v6.garnetro.bean.LocalImageInfo;
import cn.v6.garnetro.bean.ThumbnailImageInfo;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.widgets.SerializableSparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads images and their thumbnails from the MediaStore.
 */
public class MediaImageHelper {

    private final String tag = MediaImageHelper.class.getSimpleName();

    private ContentResolver contentResolver;

    /**
     * The instance is created lazily on the first call, which also fixes the ContentResolver that
     * every later query uses.
     */
    public static MediaImageHelper getInstance() {
        if (instance == null)
            synchronized (MediaImageHelper.class) {
                if (instance == null)
                    instance = new MediaImageHelper();
            }
        return instance;
    }

    private static MediaImageHelper instance;

    private MediaImageHelper() {
        super();
        // ContextHolder must already hold a context when the first getInstance call runs, or this
        // line fails.
        contentResolver = ContextHolder.getContext().getContentResolver();
    }

    /**
     * 获取原始图片
     *
     */
    public SerializableSparseArray<List<LocalImageInfo>> getOriginalImages() {
        // Thumbnails are loaded up front so each image row can find its thumbnail with an
        // in-memory lookup by image id instead of a query per image.
        SparseArray<ThumbnailImageInfo> thumbnailArray = getThumbnail();
        Long startTime = System.currentTimeMillis();
        ThumbnailImageInfo thumbnailImageInfo;
        LocalImageInfo localImageInfo;
        SerializableSparseArray<List<LocalImageInfo>> localImages = new SerializableSparseArray<>();
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // A null selection, arguments and sort order ask for every external image in the
        // provider's default order.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // The row count is used only in the timing log.
        int totalNum = cursor != null ? cursor.getCount() : 0;
        // An empty cursor fails moveToFirst and is closed in the else branch, so the method
        // returns an empty array. A null cursor also returns an empty array.
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks a
            // requested column, so a missing column aborts the scan instead of reading index -1.
            int idIndex = cursor.getColumnIndexOrThrow(projection[0]);
            int pathIndex = cursor.getColumnIndexOrThrow(projection[3]);
            int imageNameIndex = cursor.getColumnIndexOrThrow(projection[4]);
            int imageTitileIndex = cursor.getColumnIndexOrThrow(projection[5]);
            int imageSizeIndex = cursor.getColumnIndexOrThrow(projection[6]);
            int imageBucketNameIndex = cursor.getColumnIndexOrThrow(projection[7]);
            int imageBucketIdIndex = cursor.getColumnIndexOrThrow(projection[1]);

            do {

                int imageId = cursor.getInt(idIndex);
                String name = cursor.getString(imageNameIndex);
                String path = cursor.getString(pathIndex);
                String tilte = cursor.getString(imageTitileIndex);
                long size = cursor.getLong(imageSizeIndex);
                String bucketName = cursor.getString(imageBucketNameIndex);
                int bucketId = cursor.getInt(imageBucketIdIndex);

                localImageInfo = new LocalImageInfo();
                localImageInfo.set_id(imageId);
                localImageInfo.setName(name);
                localImageInfo.setPath(path);
                localImageInfo.setTitle(tilte);
                localImageInfo.setSize(size);
                localImageInfo.setBucketId(bucketId);
                localImageInfo.setBucketName(bucketName);

                // An image whose id has no thumbnail row gets a null thumbnail path. For example,
                // image id 42 with no entry in thumbnailArray gets null.
                thumbnailImageInfo = thumbnailArray.get(imageId);
                localImageInfo.setThumbnailPath(thumbnailImageInfo != null ? thumbnailImageInfo.getData() : null);

                // Images are grouped by bucket id. The first image seen with bucket id 7 creates
                // and stores that bucket's list, and later images with id 7 are added to the same
                // list in cursor order.
                List<LocalImageInfo> images = localImages.get(bucketId);
                if (images == null) {
                    images = new ArrayList<>();
                    localImages.put(bucketId, images);
                }


                images.add(localImageInfo);

            } while (cursor.moveToNext());
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        Long endTime = System.currentTimeMillis();
        // Logs the row count and the elapsed milliseconds for the image scan alone; the thumbnail
        // query logs its own time.
        Log.e(tag, totalNum + " getOriginalImages use Time:" + String.valueOf(endTime - startTime));

        return localImages;
    }


    /**
     * 获取缩略图
     *
     * @return SparseArray<ThumbnailImageInfo>
     */
    public SparseArray<ThumbnailImageInfo> getThumbnail() {
        Long startTime = System.currentTimeMillis();
        // The array is keyed by the id of the image each thumbnail belongs to, not by the
        // thumbnail's own _ID.
        SparseArray<ThumbnailImageInfo> thumbnailArray = new SparseArray<>();

        String[] projection = new String[]{MediaStore.Images.Thumbnails._ID
                , MediaStore.Images.Thumbnails.DATA
                , MediaStore.Images.Thumbnails.IMAGE_ID
                , MediaStore.Images.Thumbnails.KIND
                , MediaStore.Images.Thumbnails.WIDTH
                , MediaStore.Images.Thumbnails.HEIGHT};
        Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Unlike getOriginalImages, these lookups use getColumnIndex, which returns -1 for a
            // missing column instead of throwing.
            int dataIndex = cursor.getColumnIndex(projection[1]);
            int imageIdIndex = cursor.getColumnIndex(projection[2]);
            int kindIndex = cursor.getColumnIndex(projection[3]);
            int widthIndex = cursor.getColumnIndex(projection[4]);
            int heightIndex = cursor.getColumnIndex(projection[5]);

            do {
                String data = cursor.getString(dataIndex);
                int imageId = cursor.getInt(imageIdIndex);
                String kind = cursor.getString(kindIndex);
                int width = cursor.getInt(widthIndex);
                int height = cursor.getInt(heightIndex);
                ThumbnailImageInfo thumbnailImageInfo = new ThumbnailImageInfo();
                thumbnailImageInfo.setData(data);
                thumbnailImageInfo.setImageId(imageId);
                thumbnailImageInfo.setKind(kind);
                thumbnailImageInfo.setWidth(width);
                thumbnailImageInfo.setHeight(height);
                // put replaces any earlier entry for the same image id. When an image has several
                // thumbnail rows, for example of different kinds, the last row the cursor returns
                // wins.
                thumbnailArray.put(imageId, thumbnailImageInfo);
            } while (cursor.moveToNext());

            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        Long endTime = System.currentTimeMillis();
        Log.e(tag, "getThumbnail use Time:" + String.valueOf(endTime - startTime));

        return thumbnailArray;
    }


}
