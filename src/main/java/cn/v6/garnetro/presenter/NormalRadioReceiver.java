/*
 * Keeps the hat flag on the mic list in step with the gift list. The flag ends as "1" only for the
 * mic entry whose uid matches the first gift entry, and only if that gift's count is non-zero. The
 * mic list is held by reference, so the caller's list is changed in place.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.presenter.runnable.RadioReceiverable;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.view.interfaces.RadioSiteInterface;

import java.util.List;

public class NormalRadioReceiver implements RadioReceiverable {
    public static final String TAG = "NormalRadioReceiver";
    private List<RadioMICListBean.RadioMICContentBean> micList;
    private RadioSiteInterface siteView;

    public NormalRadioReceiver(RadioSiteInterface siteView, List<RadioMICListBean.RadioMICContentBean> micList) {
        this.siteView = siteView;
        this.micList = micList;
    }

    public void notifyHatChange(List<RadioGiftListBean.RadioGiftListContentBean> giftList) {
        // Clearing happens before the empty check, so a null or empty gift list still resets every
        // hat to "0".
        for (RadioMICListBean.RadioMICContentBean content : micList) {
            content.setHat("0");
        }

        if (giftList == null || giftList.isEmpty()) {
            return;
        }

        RadioGiftListBean.RadioGiftListContentBean giftBean = giftList.get(0);
        int num = 0;
        try {
            // An unparsable count is logged and left at 0, which is then handled like a zero
            // count.
            num = Integer.parseInt(giftBean.getNum());
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        if (num == 0) {
            // 如果购买礼物数量为0
            return;
        }

        for (RadioMICListBean.RadioMICContentBean micBean : micList) {
            // Only the first matching uid gets the hat. The view is notified only on a match, so
            // clearing alone triggers no redraw.
            if(!TextUtils.isEmpty(micBean.getUid()) && micBean.getUid().equals(giftBean.getUid())) {
                micBean.setHat("1");
                siteView.notifyViewChanged();
                break;
            }
        }
    }

    @Override
    public void notifyMICDataChange() {
        siteView.notifyDataSetChanged();
    }
}
