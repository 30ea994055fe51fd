/*
 * Decides whether to show the shop risk notice for a room and owns the one ShopRiskWarnDialog it
 * reuses. showRiskWarnDialog reads the room's shop flags and a stored acknowledgement from
 * SharedPreferencesUtils, kept per logged-in user or shared by all visitors. Confirming writes
 * that acknowledgement, while closing finishes the host activity. onDestroyView only dismisses a
 * dialog that is showing and keeps the instance.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.app.Dialog;

import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.ShopNoticeInfoBean;
import com.v6.room.bean.WrapRoomInfo;

public class ShopRiskWarnProxy {


    private final Activity activity;
    private final WrapRoomInfo roomInfo;
    private ShopRiskWarnDialog dialog;

    public ShopRiskWarnProxy(Activity activity, WrapRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        this.activity = activity;
    }

    public void onDestroyView() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void showRiskWarnDialog() {
        if (roomInfo == null) {
            return;
        }
        // An anchor flag of "0" means no notice; null or any other value goes on to the checks
        // below.
        if ("0".equals(roomInfo.getIsShopAnchor())) {
            return;
        }
        Dialog dialog = this.dialog;
        // A dialog that is already showing is left alone, so repeated calls do not stack or
        // refresh it.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        boolean needPopup = true;
        // A logged-in user has acknowledged once the value stored under their UID equals the UID
        // itself. Visitors share one boolean stored under "visitors".
        if (UserInfoUtils.isLogin()) {
            String showTimes = (String) SharedPreferencesUtils.get(UserInfoUtils.getLoginUID(), "");
            if (UserInfoUtils.getLoginUID().equals(showTimes)) {
                needPopup = false;
            }
        } else {
            needPopup = !(boolean) SharedPreferencesUtils.get("visitors", false);
        }
        ShopNoticeInfoBean shopNoticeInfo = roomInfo.getShopNoticeInfo();
        // A cntShop of "1" shows the notice only until it is acknowledged, "2" shows it on every
        // call, and any other value never shows it. A null shopMsg blocks both cases.
        if (shopNoticeInfo != null && shopNoticeInfo.getShopMsg() != null
                && (("1".equals(shopNoticeInfo.getCntShop()) && needPopup)
                || "2".equals(shopNoticeInfo.getCntShop()))) {
            // The dialog is created once and kept, so later calls reuse its listener and only
            // refresh the title and content.
            if (this.dialog == null) {
                this.dialog = new ShopRiskWarnDialog(activity, new RiskWarnDialogListener() {
                    @Override
                    public void onCloseClick() {
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onOkClick() {
                        if (ShopRiskWarnProxy.this.dialog != null) {
                            ShopRiskWarnProxy.this.dialog.dismiss();
                        }
                        if (UserInfoUtils.isLogin()) {
                            // Stores the UID under itself, which is exactly what the check above
                            // compares against.
                            SharedPreferencesUtils.put(0, UserInfoUtils.getLoginUID(), UserInfoUtils.getLoginUID());
                        } else {
                            SharedPreferencesUtils.put(0, "visitors", true);
                        }
                    }
                });
            }
            ShopNoticeInfoBean.ShopMsg shopMsg = shopNoticeInfo.getShopMsg();
            this.dialog.setTitle(shopMsg.getTitle()).setContent(shopMsg.getContent()).show();
        }
    }

}
