/*
 * Callback interface with one method that receives a URL string when invoked.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

/**
 * 点击领取复活卡
 */
public interface OnClickCheckpointReceiveCardListener {

    void onClickReceiveCard(String url);
}
