/*
 * Fetches the shop's list of dress-up items by sending the stored login id and encpass with a
 * padapi script name. The response wrapper is unwrapped to its content list on the io scheduler.
 */
package cn.v6.garnetro.usecase;

import cn.v6.garnetro.bean.ShopItemUserBean;
import cn.v6.garnetro.request.api.ShopPretendApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPretendCase extends BaseUseCase {

    /**
     * 获取商城装扮道具列表
     */
    public Observable<List<ShopItemUserBean>> getShopPretendList() {
        Map<String, String> map = new HashMap<>();
        // This endpoint takes the key "logiuid", with the id read from Provider.
        map.put("logiuid", Provider.readId());
        map.put("encpass", Provider.readEncpass());
        map.put("padapi", "user-prop-buyIndexCard.php");
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(ShopPretendApi.class)
                .getShopPretendList(map)
                .<List<ShopItemUserBean>>map(userInfoContent -> {
                    if (userInfoContent != null) {
                        return userInfoContent.getContent();
                    }
                    return null;
                })
                .subscribeOn(Schedulers.io());
    }

}
