package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.v6library.bean.FansBean;
import java.util.List;

public interface FansViewable {
    void updateFansView(List<FansBean> fansBeans, int showSelectedBg);

    void sendGiftListSocket();

    void showErrorDialog(String code, String msg);

    void showErrorToast(Throwable throwable);

    void updateGiftsView(List<GiftListItemBean> giftBeans);

    void updateSelectedType(int showSelectedBg);
}
