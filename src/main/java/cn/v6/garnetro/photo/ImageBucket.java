/*
 * Holder that AlbumHelper fills, where count goes up by one for each image added to imageList.
 */
package cn.v6.garnetro.photo;

import cn.v6.garnetro.v6library.bean.ImageItem;

import java.util.List;

/**
 * 一个相册目录及其图片
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
