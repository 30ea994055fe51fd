/*
 * Router-registered service that forwards each red-dot query or click to IndicateManager's static
 * methods and keeps no state of its own.
 */
package cn.v6.garnetro.impl;

import android.content.Context;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.v6library.bean.IndicateBean;
import cn.v6.garnetro.v6library.v6router.service.IndicateManagerService;

/**
 * 红点状态，交给 IndicateManager 的缓存
 */
@Route(path = "/garnetro/indicate")
public class IndicateServiceImpl implements IndicateManagerService {

    @Override
    public IndicateBean getIdenty(String ident) {
        // getIdenty maps to IndicateManager.getIdenti, passing the ident string unchanged.
        return IndicateManager.getIdenti(ident);
    }

    @Override
    public void clickIndicate(String ident) {
        IndicateManager.clickIndicate(ident);
    }

    @Override
    public boolean isHideIndicate(IndicateBean indicateBean) {
        return IndicateManager.isHideIndicate(indicateBean);
    }

    @Override
    public void init(Context context) {
    }
}
