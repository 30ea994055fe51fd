/*
 * Describes a selected gift together with the size and position of its item view, plus flags for
 * showing its description.
 */
package cn.v6.giftbox.bean;

import cn.v6.garnetro.v6library.bean.Gift;

public class SelectGiftInfo {

    public Gift gift;
    public boolean isShowPopDes = true; // 是否显示礼物描述，true显示
    public String selectedGiftId; // 指定礼物
    public int[] screenLocation;
    public int itemViewW;
    public int itemViewH;
    public int itemViewX;
    public int itemViewY;
}
