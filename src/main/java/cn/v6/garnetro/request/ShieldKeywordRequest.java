/*
 * Manages a room's shield keyword list: adding a word, deleting an entry and showing the list, all
 * against room-setShieldKeywords.php with the login uid and encpass. Add and delete each send
 * their request and report a non-success flag to the observer. They then flatMap into a fresh show
 * request, so the observer ends up with the current list. The one observer passed to the
 * constructor receives every list result and error, so all calls share it.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.ShieldKeywordBean;
import cn.v6.garnetro.request.api.AddKeyWordApi;
import cn.v6.garnetro.request.api.DeleteKeyWordApi;
import cn.v6.garnetro.request.api.ShowKeyWordApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

public class ShieldKeywordRequest {

    /**
     * Shared by all three public operations; each one subscribes it again.
     */
    private final ObserverCancelableImpl<List<ShieldKeywordBean>> observer;

    public ShieldKeywordRequest(ObserverCancelableImpl<List<ShieldKeywordBean>> observer) {
        this.observer = observer;
    }

    /**
     * Unlike the show and add maps, this one also puts padapi into the map, on top of passing the
     * endpoint name as the first argument.
     */
    private Observable<HttpContentBean<String>> requestDeleteKeyword(String sid, String ruid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("sid", sid);
        map.put("ruid", ruid);
        map.put("act", "del");
        map.put("padapi", "room-setShieldKeywords.php");
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(DeleteKeyWordApi.class).deleteShieldKeyWord("room-setShieldKeywords.php", map);
    }

    public void addShieldKeyword(String word, final String ruid) {
        requestAddKeyword(word, ruid)
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerHelperMain())
                .doOnNext(new Consumer<HttpContentBean<String>>() {
                    @Override
                    public void accept(HttpContentBean<String> stringHttpContentBean) {
                        // Flag "001" counts as success. For any other flag, for example "105", the
                        // observer gets onServerError with that flag and content. The chain still
                        // continues into the flatMap and requests the list again.
                        if (observer != null && !"001".equals(stringHttpContentBean.getFlag())) {
                            observer.onServerError(stringHttpContentBean.getFlag(), stringHttpContentBean.getContent());
                        }
                    }
                })
                .flatMap(new Function<HttpContentBean<String>, ObservableSource<HttpContentBean<List<ShieldKeywordBean>>>>() {
                    @Override
                    public ObservableSource<HttpContentBean<List<ShieldKeywordBean>>> apply(HttpContentBean<String> httpContentBean) throws Exception {
                        // The add reply is discarded here; only ruid is reused to fetch the
                        // refreshed list.
                        return requestShieldKeywords(ruid);
                    }
                })
                .compose(RxSchedulersUtil.<HttpContentBean<List<ShieldKeywordBean>>>rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * Same shape as addShieldKeyword, but identifies the entry by sid and applies
     * rxSchedulerHelperMain to both the delete and the follow-up list request.
     */
    public void delShieldKeyword(String sid, final String ruid) {
        requestDeleteKeyword(sid, ruid)
                .compose(RxSchedulersUtil.<HttpContentBean<String>>rxSchedulerHelperMain())
                .doOnNext(new Consumer<HttpContentBean<String>>() {
                    @Override
                    public void accept(HttpContentBean<String> stringHttpContentBean) throws Exception {
                        if (observer != null && !"001".equals(stringHttpContentBean.getFlag())) {
                            observer.onServerError(stringHttpContentBean.getFlag(), stringHttpContentBean.getContent());
                        }
                    }
                })
                .flatMap(new Function<HttpContentBean<String>, ObservableSource<HttpContentBean<List<ShieldKeywordBean>>>>() {
                    @Override
                    public ObservableSource<HttpContentBean<List<ShieldKeywordBean>>> apply(HttpContentBean<String> stringHttpContentBean) {
                        return requestShieldKeywords(ruid);
                    }
                })
                .compose(RxSchedulersUtil.<HttpContentBean<List<ShieldKeywordBean>>>rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * A plain fetch with no preceding change; the list goes straight to the shared observer.
     */
    public void getShieldKeywords(String ruid) {
        requestShieldKeywords(ruid)
                .compose(RxSchedulersUtil.<HttpContentBean<List<ShieldKeywordBean>>>rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * act=show selects listing, and ruid picks the room whose keywords are returned.
     */
    private Observable<HttpContentBean<List<ShieldKeywordBean>>> requestShieldKeywords(String ruid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("ruid", ruid);
        map.put("act", "show");
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(ShowKeyWordApi.class).getShieldKeyWord("room-setShieldKeywords.php", map);
    }

    private Observable<HttpContentBean<String>> requestAddKeyword(String word, String ruid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        map.put("word", word);
        map.put("ruid", ruid);
        map.put("act", "add");
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(AddKeyWordApi.class).addShieldKeyWord("room-setShieldKeywords.php", map);
    }

}
