/*
 * Colours for generated count images; processImage paints the X-count text with getColor.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene.util;

/**
 * 礼物数字图片的颜色
 */
public enum NumType {
    WHITE(0xFFFFFFFF);

    private final int color;

    NumType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
