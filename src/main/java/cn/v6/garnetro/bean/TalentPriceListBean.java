package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import java.util.List;

/**
 * 才艺价格列表
 */
public class TalentPriceListBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private List<TalentPriceBean> priceList;

    public List<TalentPriceBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<TalentPriceBean> priceList) {
        this.priceList = priceList;
    }
}
