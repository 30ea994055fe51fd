/*
 * Changeable static cap on how many images can be picked, starting at nine.
 */
package cn.v6.garnetro.photo;

/**
 * 一次最多可选的图片数
 */
public class PublicWay {
    public static int num = 9;
}
