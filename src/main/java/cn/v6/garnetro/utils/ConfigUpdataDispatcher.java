/*
 * Checks gift-config updates and downloads new gift configs. update2 reports the local gift-config
 * version and downloads whatever the reply describes, while singleUpdateGift downloads from a
 * socket notice.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.bean.ConfigUpdateBean;
import cn.v6.garnetro.presenter.GiftConfigPresenter;
import cn.v6.garnetro.request.ConfigUpdateRequest;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 配置文件更新：向服务端报告本地礼物配置版本，有新版本时下载
 */
public class ConfigUpdataDispatcher {

    /**
     * 检查礼物配置更新（coop-mobile-giftupdateNew.php）。只有礼物配置由本地维护，其余版本报 "0"
     */
    public static void update2() {
        // One presenter both supplies the local version and receives the reply, so the download
        // runs on the instance that read the version.
        final GiftConfigPresenter giftConfigPresenter = new GiftConfigPresenter();
        new ConfigUpdateRequest(new ConfigUpdateRequest.CallBack() {
            @Override
            public void result(ConfigUpdateBean configUpdateBean) {
                giftConfigPresenter.downLoadGiftConfig(configUpdateBean);
            }
        }).getConfigUpdate2(giftConfigPresenter.getConfigVersion(), "0", "0", "0", UserInfoUtils.getLoginUID());
    }

    /**
     * socket 通知的礼物配置更新
     */
    public static void singleUpdateGift(String down, String md5, String type) {
        // A fresh presenter is used per notice; down, md5 and type are passed through unchanged.
        new GiftConfigPresenter().downLoadGiftConfig(down, md5, type);
    }
}
