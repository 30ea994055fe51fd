/*
 * Row model whose type is fixed at construction, while four lists are attached later through
 * setters and stay null until set. Nothing ties a list to the type, so readers choose the list by
 * type and still check it for null.
 */
package cn.v6.garnetro.user.bean;

import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.MineGameBean;

import java.util.List;

/**
 * "我的"页的一栏：type 100 账户，200 管理，300 游戏，400 活动横幅
 */
public class MineItemBean {
    /**
     * There is no setter, so the type can only be chosen in the constructor.
     */
    private int type;
    private List<MineItemSubBean> accountList;
    private List<MineItemSubBean> managerList;
    private List<MineGameBean> gameList;
    /**
     * Banner entries use EventBean, not the BannerBean class in this package.
     */
    private List<EventBean> bannerList;

    public MineItemBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public List<MineItemSubBean> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<MineItemSubBean> accountList) {
        this.accountList = accountList;
    }

    public List<MineItemSubBean> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<MineItemSubBean> managerList) {
        this.managerList = managerList;
    }

    public List<MineGameBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<MineGameBean> gameList) {
        this.gameList = gameList;
    }

    public List<EventBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<EventBean> bannerList) {
        this.bannerList = bannerList;
    }
}
