/*
 * Caches the hot-task init state fetched from the server. refreshHotTaskState sends a GET with the
 * login uid and encpass, answered on the main thread. On a "001" reply it parses content into the
 * bean that getHotTaskInitBean returns. Before the first success the getter returns null.
 */
package cn.v6.garnetro.impl;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.api.hall.HotTaskInitBean;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 热门任务的初始状态：请求后保存，供个人页、发动态页读取
 */
@Route(path = "/garnetro/hottaskinitcallback")
public class HotTaskHandlerProviderImpl implements HotTaskHandlerProvider {

    private HotTaskInitBean hotTaskInitBean;

    @Override
    public HotTaskInitBean getHotTaskInitBean() {
        return hotTaskInitBean;
    }

    /**
     * 成功时更新状态；lifecycleOwner 已销毁时不回调。callback 可为 null
     */
    @Override
    public void refreshHotTaskState(final LifecycleOwner lifecycleOwner, final Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-hotTaskInit.php");
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A flag other than "001" keeps the previous bean and skips the callback.
                    if (!"001".equals(jsonObject.getString("flag"))) {
                        return;
                    }
                    hotTaskInitBean = JsonParseUtils.json2Obj(jsonObject.getJSONObject("content").toString(), HotTaskInitBean.class);
                } catch (Exception e) {
                    // Any parse error, such as a missing flag or content, likewise keeps the old
                    // bean and skips the callback.
                    e.printStackTrace();
                    return;
                }
                // The bean is stored even when the owner is destroyed; only the callback is
                // skipped. lifecycleOwner is dereferenced only when callback is non-null.
                if (callback != null && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    callback.callback();
                }
            }

            @Override
            public void error(Throwable throwable) {
            }
        }, UrlStrs.URL_INDEX_INFO, params);
    }

    @Override
    public void init(Context context) {
    }
}
