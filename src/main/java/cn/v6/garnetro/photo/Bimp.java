/*
 * Static list of picked images, shared by the album pages and changeable by any caller.
 */
package cn.v6.garnetro.photo;

import cn.v6.garnetro.v6library.bean.ImageItem;

import java.util.ArrayList;

/**
 * 相册选图页之间共享的已选图片
 */
public class Bimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
}
