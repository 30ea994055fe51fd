/*
 * Groups lists of RadioMICContentBean entries: online, applying and a combined list, plus the
 * current user's own entry. Every field starts non-null, as empty lists and a fresh bean, so
 * readers can iterate without null checks until a setter replaces a value. Setters store the given
 * reference as is, so later changes to a list passed in show through this bean.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 扩展了在麦，申请，及本人的信息
 */
public class MIClistExtendBean {
    private List<RadioMICListBean.RadioMICContentBean> onlineMIClist = new ArrayList<>();
    private List<RadioMICListBean.RadioMICContentBean> applyingMIClist = new ArrayList<>();
    private RadioMICListBean.RadioMICContentBean myselfMICBean = new RadioMICListBean.RadioMICContentBean();

    private List<RadioMICListBean.RadioMICContentBean> allMIClist = new ArrayList<>();

    public List<RadioMICListBean.RadioMICContentBean> getAllMIClist() {
        return allMIClist;
    }

    public void setAllMIClist(List<RadioMICListBean.RadioMICContentBean> allMIClist) {
        this.allMIClist = allMIClist;
    }

    public List<RadioMICListBean.RadioMICContentBean> getApplyingMIClist() {
        return applyingMIClist;
    }

    public void setApplyingMIClist(List<RadioMICListBean.RadioMICContentBean> applyingMIClist) {
        this.applyingMIClist = applyingMIClist;
    }

    @NonNull
    public RadioMICListBean.RadioMICContentBean getMyselfMICBean() {
        return myselfMICBean;
    }

    public void setMyselfMICBean(@NonNull RadioMICListBean.RadioMICContentBean myselfMICBean) {
        this.myselfMICBean = myselfMICBean;
    }

    public List<RadioMICListBean.RadioMICContentBean> getOnlineMIClist() {
        return onlineMIClist;
    }

    public void setOnlineMIClist(List<RadioMICListBean.RadioMICContentBean> onlineMIClist) {
        this.onlineMIClist = onlineMIClist;
    }
}
