package cn.v6.garnetro.v6library.presenter;

import cn.v6.garnetro.v6library.bean.PropBean;
import cn.v6.garnetro.v6library.engine.PropListEngine;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;

import java.util.List;

/**
 * Asks for the props the logged-in user holds when a room opens (PropListEngine); nothing in the
 * app reads the answer yet. onDestroy, when the room closes, drops an answer still on its way.
 */
public class PropListPresenter {

    private static final PropListPresenter INSTANCE = new PropListPresenter();

    private SimpleCancleableImpl<List<PropBean>> request;

    public static PropListPresenter getInstance() {
        return INSTANCE;
    }

    public void getNetData(String uid, String encpass, String rid) {
        onDestroy();
        request = new SimpleCancleableImpl<>(new RetrofitCallBack<List<PropBean>>() {
            @Override
            public void onSucceed(List<PropBean> content) {
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
            }
        });
        new PropListEngine(request).getPropList(uid, encpass);
    }

    public void onDestroy() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
