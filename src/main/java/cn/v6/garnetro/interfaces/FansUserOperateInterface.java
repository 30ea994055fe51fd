/*
 * Actions a fan-group user can trigger: joining, renewals, brand and gift.
 */
package cn.v6.garnetro.interfaces;

public interface FansUserOperateInterface {
    void enterFansGroup();

    void openAutoRenewal();

    void openFansAutoRenewal();

    void openFansBrand();

    void receiveFansGift();

    void renewFansBrand();
}
