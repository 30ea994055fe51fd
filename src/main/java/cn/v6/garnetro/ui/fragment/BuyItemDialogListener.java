/*
 * Bridges the purchase confirmation dialog to ShopPretendFragment. A positive answer with which
 * equal to 1 shows the loading screen and buys the held item by its id as a string, while the
 * negative answer does nothing.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.bean.ShopItemUserBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;

// 确认购买物品的弹框回调
class BuyItemDialogListener implements DialogUtils.DialogListener {
    final ShopItemUserBean mShopItemUserBean;
    final ShopPretendFragment mShopPretendFragment;

    BuyItemDialogListener(ShopPretendFragment shopPretendFragment, ShopItemUserBean shopItemUserBean) {
        mShopItemUserBean = shopItemUserBean;
        mShopPretendFragment = shopPretendFragment;
    }

    @Override
    public void positive(int which) {
        // Positive answers with any other which value are ignored.
        if (which == 1) {
            mShopPretendFragment.showLoadingScreen();
            mShopPretendFragment.buyItem(String.valueOf(mShopItemUserBean.getItemId()), "");// 购买物品
        }
    }

    /**
     * 取消的回调方法
     */
    @Override
    public void negative(int which) {
    }
}
