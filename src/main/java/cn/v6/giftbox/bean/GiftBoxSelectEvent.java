/*
 * An event object that carries one SelectGiftInfo describing a gift selection in the gift box.
 */
package cn.v6.giftbox.bean;

public class GiftBoxSelectEvent {

    public SelectGiftInfo selectGiftInfo;

}
