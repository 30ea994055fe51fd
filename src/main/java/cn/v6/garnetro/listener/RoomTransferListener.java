/*
 * Callback interface that receives the response bean once a transfer succeeds.
 */
package cn.v6.garnetro.listener;

import cn.v6.garnetro.bean.TransferResponseBean;

public interface RoomTransferListener {
    void onTransferSucceed(TransferResponseBean transferResponseBean);
}
