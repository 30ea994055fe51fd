/*
 * Opens the H5 recharge page for every recharge entry point. Each public method picks the
 * six-diamond or six-coin URL by coin type, and two of them append price query parameters. open
 * then routes to the recharge activity with the URL as an extra. Nothing opens if the activity is
 * null or finishing, or if the user is not logged in.
 */
package cn.v6.garnetro.impl;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import cn.v6.api.recharge.RechargeService;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 充值：打开 H5 充值页（/garnetro/v6_h5_recharge_activity，地址放在 "recharge_url"）
 */
@Route(path = "/garnetro/v6_recharge_service")
public class RechargeServiceImpl implements RechargeService {

    @Override
    public void openRecharge(FragmentActivity activity, String coinType) {
        open(activity, rechargeUrl(coinType));
    }

    @Override
    public void openRecharge(FragmentActivity activity, int coinType, String giftPrice, String propertyId, String cvalue) {
        // The int coin type becomes a string so it matches COIN_TYPE_SIX_DIAMOND the same way the
        // String overloads do.
        open(activity, withPrice(rechargeUrl(String.valueOf(coinType)), giftPrice, propertyId, cvalue));
    }

    @Override
    public void openRechargeForAgency(FragmentActivity activity, String coinType) {
        open(activity, rechargeUrl(coinType));
    }

    @Override
    public void openRechargeForBalanceNotEnough(FragmentActivity activity, String coinType) {
        open(activity, rechargeUrl(coinType));
    }

    @Override
    public void openRechargeForH5(FragmentActivity activity, int coinType, String giftPrice, String propertyId, String cvalue) {
        open(activity, withPrice(rechargeUrl(String.valueOf(coinType)), giftPrice, propertyId, cvalue));
    }

    @Override
    public void init(Context context) {
    }

    private String rechargeUrl(String coinType) {
        // Any coin type other than COIN_TYPE_SIX_DIAMOND, null included, gets the six-coin URL.
        return COIN_TYPE_SIX_DIAMOND.equals(coinType) ? H5UrlUtil.getRechargeSixDiamondUrl() : H5UrlUtil.getRechargeSixCoinUrl();
    }

    /**
     * 礼物价格、道具 id、开通所需 cvalue，空值不带
     */
    private String withPrice(String url, String giftPrice, String propertyId, String cvalue) {
        // Uri.Builder percent-encodes the values. For example giftPrice "500", an empty propertyId
        // and cvalue "3" give ...?giftPrice=500&cvalue=3.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (giftPrice != null && !giftPrice.isEmpty()) {
            builder.appendQueryParameter("giftPrice", giftPrice);
        }
        if (propertyId != null && !propertyId.isEmpty()) {
            builder.appendQueryParameter("propertyId", propertyId);
        }
        if (cvalue != null && !cvalue.isEmpty()) {
            builder.appendQueryParameter("cvalue", cvalue);
        }
        return builder.build().toString();
    }

    private void open(FragmentActivity activity, String url) {
        // isLoginWithTips is evaluated last, so its prompt appears only for a live activity.
        if (activity == null || activity.isFinishing() || !UserInfoUtils.isLoginWithTips()) {
            return;
        }
        V6Router.getInstance().build("/garnetro/v6_h5_recharge_activity")
                .withString("recharge_url", url)
                .navigation(activity);
    }
}
