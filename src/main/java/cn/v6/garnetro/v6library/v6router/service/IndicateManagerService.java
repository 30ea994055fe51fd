/*
 * Declares a router provider for indicators keyed by ident strings: callers look up an
 * IndicateBean by ident, report a click on an ident, and ask whether a bean's indicator should be
 * hidden.
 */
package cn.v6.garnetro.v6library.v6router.service;

import cn.v6.router.facade.template.IProvider;
import cn.v6.garnetro.v6library.bean.IndicateBean;

public interface IndicateManagerService extends IProvider {

    /**
     * The IDENT_ constants are the keys passed as ident to getIdenty and clickIndicate; they are
     * plain keys, not route paths.
     */
    String IDENT_HOME_FOLLOW = "home_follow";
    String IDENT_FOLLOW_MESSAGE = "follow_message";
    String IDENT_FOLLOW_INTERACTION = "follow_interaction";
    String IDENT_FANS_TEAM = "room_more_fansTeam";
    String IDENT_MY_SETTING = "my_mysetting";
    String IDENT_BIND_PHONE = "my_setting_bindPhone";
    String IDENT_GET_GIFT = "my_getGift";

    /**
     * 根据标识获取自增数据
     *
     * @param ident
     * @return
     */
    IndicateBean getIdenty(String ident);

    /**
     * 点击首页
     *
     * @param ident
     */
    void clickIndicate(String ident);

    /***
     * 标记ident
     *
     * @param indicateBean
     * @return
     */
    boolean isHideIndicate(IndicateBean indicateBean);
}
