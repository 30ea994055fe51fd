/*
 * Router-registered ParseService that turns identcon strings into NetIcon entries by delegating to
 * PropParseUtil; it holds no state and init does nothing.
 */
package cn.v6.garnetro.impl;

import android.content.Context;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.bean.NetIcon;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.v6library.v6router.service.ParseService;

import java.util.List;

/**
 * 徽章、vip 解析，交给 PropParseUtil
 */
@Route(path = "/garnetro/prop_parse")
public class PropParseImpl implements ParseService {

    @Override
    public List<NetIcon> parseVipAndBadge(List<String> identcons) {
        return PropParseUtil.parseVipAndBadge(identcons);
    }

    @Override
    public void init(Context context) {
    }
}
