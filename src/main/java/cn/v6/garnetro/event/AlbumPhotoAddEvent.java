package cn.v6.garnetro.event;

/**
 * 相册添加了照片
 */
public class AlbumPhotoAddEvent {
}
