/*
 * Fetches a configuration update from the mobile API and hands the first decoded ConfigUpdateBean
 * to a callback on the Android main thread. Each call builds a parameter map, creates a
 * string-converting Retrofit service and runs one chain. The request runs on the IO scheduler,
 * flatMap parses the raw body's flag and content, retryWhen re-runs the whole chain on errors, and
 * observeOn moves delivery to the main thread. The two public methods differ only in their av and
 * padapi values and in the retry handler they install. The retry handler logs under LOG_TAG.
 */
package cn.v6.garnetro.request;

import cn.v6.garnetro.bean.ConfigUpdateBean;
import cn.v6.garnetro.request.api.ConfigUpdateApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.BaseObserver;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConfigUpdateRequest {

    /**
     * Package-visible so RetryDelayFunctionNew can log its retries under this same tag.
     */
    static final String LOG_TAG = "ConfigUpdateRequest";
    /**
     * Set once in the constructor and may be null; onNext checks it, so a null callback still runs
     * the request but drops the result.
     */
    private final CallBack callBack;//回调

    public ConfigUpdateRequest(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Invoked from the observer's onNext only, so it hears of successes alone; each call delivers
     * at most one bean, because the parse emits at most one item before completing.
     */
    public interface CallBack {
        void result(ConfigUpdateBean configUpdateBean);
    }

    /**
     * 接口：coop-mobile-giftupdate.php
     */
    public void getConfigUpdate(String ver, String pver, String fver, String nver, String logiuid) {
        HashMap<String, String> params = new HashMap<>();
        // av and padapi are the fixed values that set this method apart from getConfigUpdate2,
        // which sends 2.6 and coop-mobile-giftupdateNew.php; ver, pver, fver, nver and logiuid are
        // passed through unchanged.
        params.put("av", "2.5");
        params.put("padapi", "coop-mobile-giftupdate.php");
        params.put("logiuid", logiuid);
        params.put("ver", ver);
        params.put("pver", pver);
        params.put("fver", fver);
        params.put("nver", nver);

        // A new service is created on every call, using the STRING converter so the body arrives
        // as raw text for the manual JSON parsing below.
        ConfigUpdateApi configUpdateApi = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.STRING,
                UrlStrs.URL_MOBILE)
                .create(ConfigUpdateApi.class);

        // Order matters here. subscribeOn puts both the network call and the parsing on an IO
        // thread. retryWhen comes after flatMap, so a bad flag or a parse exception also repeats
        // the network request. observeOn is last, so only the final delivery runs on the main
        // thread.
        configUpdateApi.getConfigUpdate(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<ConfigUpdateBean>>() {

                    @Override
                    public ObservableSource<ConfigUpdateBean> apply(final String response) throws Exception {
                        // The parse is wrapped in its own Observable so each outcome can be
                        // emitted as onNext, onComplete or onError instead of being returned as a
                        // value.
                        return Observable.create(new ObservableOnSubscribe<ConfigUpdateBean>() {

                            @Override
                            public void subscribe(ObservableEmitter<ConfigUpdateBean> e) throws Exception {
                                try {
                                    // getString throws if flag or content is missing; the catch
                                    // turns that into onError, which the retry handler then sees.
                                    JSONObject jsonObject = new JSONObject(response);
                                    String flag = jsonObject.getString("flag");
                                    String content = jsonObject.getString("content");
                                    // Only flag 001 counts as success; any other flag is raised as
                                    // a bare Exception, so it is retried the same way as a network
                                    // failure.
                                    if ("001".equals(flag)) {
                                        // content may be either a JSON array or a single object.
                                        // For an array only element 0 is used: a content of two
                                        // objects yields the first bean and ignores the second.
                                        if (JsonParseUtils.isJsonArray(content)) {
                                            List<ConfigUpdateBean> configUpdateBeans = new Gson().fromJson(content, new TypeToken<List<ConfigUpdateBean>>() {
                                            }.getType());
                                            // An empty array or a null first element emits
                                            // nothing, so the chain completes without calling the
                                            // callback.
                                            if (configUpdateBeans != null && configUpdateBeans.size() > 0 && configUpdateBeans.get(0) != null) {
                                                e.onNext(configUpdateBeans.get(0));
                                            }
                                        } else if (JsonParseUtils.isJson(content)) {
                                            ConfigUpdateBean configUpdateBean = JsonParseUtils.json2Obj(content, ConfigUpdateBean.class);
                                            e.onNext(configUpdateBean);
                                        }
                                        //发送onComplete不会执行第一层订阅的onNext()，只会走onComplete()
                                        e.onComplete();
                                    } else {
                                        e.onError(new Exception());
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    e.onError(e1);
                                }
                            }


                        });

                    }
                })
                .retryWhen(new RetryCounter())//重试机制
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ConfigUpdateBean>() {
                    // Both error hooks are empty, so the callback is never told about a failed
                    // request.
                    @Override
                    public void onServerError(String flag, String content) {

                    }

                    @Override
                    public void onSystemError(Throwable e) {

                    }

                    @Override
                    public void onNext(ConfigUpdateBean configUpdateBean) {
                        if (callBack != null) {
                            callBack.result(configUpdateBean);
                        }
                    }
                });

    }

    /**
     * Same flow as getConfigUpdate, with three differences: it sends av 2.6, it calls
     * coop-mobile-giftupdateNew.php, and it retries through RetryCounterNew, which allows up to
     * three retries ten seconds apart before passing the error on.
     */
    public void getConfigUpdate2(String ver, String pver, String fver, String nver, String logiuid){
        HashMap<String, String> params = new HashMap<>();
        params.put("av", "2.6");
        params.put("padapi", "coop-mobile-giftupdateNew.php");
        params.put("logiuid", logiuid);
        params.put("ver", ver);
        params.put("pver", pver);
        params.put("fver", fver);
        params.put("nver", nver);

        ConfigUpdateApi configUpdateApi = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.STRING,
                UrlStrs.URL_MOBILE)
                .create(ConfigUpdateApi.class);

        // A new RetryCounterNew is made per call, so the retry limit counts across all attempts of
        // this one request and does not carry over to later calls.
        configUpdateApi.getConfigUpdate(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<ConfigUpdateBean>>() {

                    @Override
                    public ObservableSource<ConfigUpdateBean> apply(final String response) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ConfigUpdateBean>() {

                            @Override
                            public void subscribe(ObservableEmitter<ConfigUpdateBean> e) throws Exception {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String flag = jsonObject.getString("flag");
                                    String content = jsonObject.getString("content");
                                    // Same success rule and array-or-object handling as the first
                                    // method.
                                    if ("001".equals(flag)) {
                                        if (JsonParseUtils.isJsonArray(content)) {
                                            List<ConfigUpdateBean> configUpdateBeans = new Gson().fromJson(content, new TypeToken<List<ConfigUpdateBean>>() {
                                            }.getType());
                                            if (configUpdateBeans != null && configUpdateBeans.size() > 0 && configUpdateBeans.get(0) != null) {
                                                e.onNext(configUpdateBeans.get(0));
                                            }
                                        } else if (JsonParseUtils.isJson(content)) {
                                            ConfigUpdateBean configUpdateBean = JsonParseUtils.json2Obj(content, ConfigUpdateBean.class);
                                            e.onNext(configUpdateBean);
                                        }
                                        //发送onComplete不会执行第一层订阅的onNext()，只会走onComplete()
                                        e.onComplete();
                                    } else {
                                        e.onError(new Exception());
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    e.onError(e1);
                                }
                            }


                        });

                    }
                })
                .retryWhen(new RetryCounterNew())//重试机制
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ConfigUpdateBean>() {
                    @Override
                    public void onServerError(String flag, String content) {

                    }

                    @Override
                    public void onSystemError(Throwable e) {

                    }

                    @Override
                    public void onNext(ConfigUpdateBean configUpdateBean) {
                        if (callBack != null) {
                            callBack.result(configUpdateBean);
                        }
                    }
                });

    }

}
