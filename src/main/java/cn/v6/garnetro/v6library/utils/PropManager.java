/*
 * Keeps the owned car ids, the activity prop beans and the car svga config for the whole app
 * through a singleton, and turns each room entry into an EnterEvent, adding a local svga path when
 * a verified file exists. initGodsDrivingConfig fires two requests: the config is kept in
 * godsCarBean and saved to a file, and the owned ids and props go into memory and
 * SharedPreferences. readGodsCarId restores the ids and props from those preferences.
 * findCarSvgaAndPlay looks up the entry's car on an io thread, then handles the result on the main
 * thread. There the entry is posted at once, and a missing config or file is fetched for later
 * entries.
 */
package cn.v6.garnetro.v6library.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.GodsCarBean;
import cn.v6.garnetro.v6library.bean.MyPropBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.request.GetGodsCarRequest;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PropManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PropManager sInstance;
    private final String logTag = PropManager.class.getSimpleName();
    private String godsCarIdKey = "godsCarId";
    private String activityCardIdKey = "activityCardId";
    private String separator = ":";
    /**
     * Created once by initGodsDrivingConfig with both callbacks set; later calls reuse it and only
     * fire the requests again.
     */
    private GetGodsCarRequest godsCarRequest; //获取神车SVGA配置文件
    //V8神车配置集合
    private List<String> godsCarIds = new ArrayList<>();
    //v8活动权
    private List<MyPropBean> propBeans = new ArrayList<>();
    /**
     * Filled by the config request or loaded lazily from the saved file in svgaFunction; null
     * means no config is known yet.
     */
    private GodsCarBean godsCarBean;

    private PropManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static PropManager getInstance() {
        if (sInstance == null) {
            synchronized (PropManager.class) {
                if (sInstance == null) {
                    sInstance = new PropManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only drops the reference, so the next getInstance starts with empty lists; data saved in
     * preferences and the config file stays.
     */
    public static void release() {
        sInstance = null;
    }

    @SuppressLint("CheckResult")
    public void findCarSvgaAndPlay(final WelcomeBean welcomeBean) {
        // Both helpers build their object only on the first call and reuse it afterwards, so they
        // must run before the chain below uses the fields.
        initSvgaFunction();
        initSvgaConsumer();
        //先从缓存中找到对应的Svga文件。没有再去下载
        if (welcomeBean == null) return;
        // The mapping runs on an io thread because it may read the config file and hash a local
        // svga file; the consumer runs on the main thread.
        Observable.just(welcomeBean)
                .subscribeOn(Schedulers.io())
                .filter(new Predicate<WelcomeBean>() {
                    @Override
                    public boolean test(WelcomeBean welcomeBean) throws Exception {
                        return welcomeBean != null;
                    }
                })
                .map(svgaFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(svgaConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(logTag, "Svga配置查找出错:" + throwable);
                        // An exception in the lookup still posts the entry, without an svga path,
                        // so the entry is not lost.
                        postEnterEvent(welcomeBean);
                    }
                });
    }

    /**
     * 获取活动权
     */
    public MyPropBean getActivityBean(String id) {
        // Linear search that returns the first prop whose id matches, or null when none does or
        // the list is empty.
        if (propBeans == null || propBeans.isEmpty()) return null;
        else {
            for (MyPropBean propBean : propBeans) {
                // id must not be null, since equals is called on it.
                if (id.equals(propBean.getId())) return propBean;
            }
        }
        return null;
    }

    /**
     * 初始化，获取svga神车配置文件，获取自己拥有的神车id
     */
    public void initGodsDrivingConfig() {
        //1:获取神车SVGA配置接口
        //2:获取我的装扮信息接口

        if (godsCarRequest == null) {
            godsCarRequest = new GetGodsCarRequest();
            // Callbacks are registered only here, when the request is first created.
            godsCarRequest.setGodsCarSvgaCallBack(new SimpleCancleableImpl<>(new RetrofitCallBack<GodsCarBean>() {
                @Override
                public void onSucceed(GodsCarBean entity) {
                    //下载成功。解析Svga描述文件，然后存入内存中
                    if (entity != null) {
                        // Keeping the bean in memory and in a file lets svgaFunction restore it
                        // after the process restarts.
                        godsCarBean = entity;
                        FileUtil.saveBeanToFile(entity);
                    }
                }

                @Override
                public void error(Throwable e) {
                }

                @Override
                public void handleErrorInfo(String code, String message) {
                }
            }));

            //获取我的装扮id，
            godsCarRequest.setMyPropConfigCallBack(new SimpleCancleableImpl<>(new RetrofitCallBack<List<List<MyPropBean>>>() {
                @Override
                public void onSucceed(List<List<MyPropBean>> props) {
                    // Index 0 holds the owned car props and index 1 the activity props; an empty
                    // outer list clears godsCarIds and writes nothing.
                    if (props == null) return;
                    godsCarIds.clear();
                    StringBuilder sbIds = new StringBuilder();
                    if (props.size() >= 2) {
                        for (int i = 0; i < props.get(0).size(); i++) {
                            String id = props.get(0).get(i).getId();
                            godsCarIds.add(id);
                            sbIds.append(id);
                            // The separator goes only between ids, so ids a, b and c are stored as
                            // "a:b:c", which readGodsCarId splits back.
                            if (i != props.get(0).size() - 1) {
                                sbIds.append(separator);
                            }
                        }
                        SharedPreferencesUtils.put(godsCarIdKey, sbIds.toString());
                        // Replaces the list rather than merging and stores it as JSON, which
                        // readGodsCarId parses back with a TypeToken.
                        propBeans = props.get(1);
                        SharedPreferencesUtils.put(activityCardIdKey, JsonParseUtils.obj2Json(propBeans));
                    } else if (props.size() == 1) {

                        // With only one inner list, just the car ids are refreshed; propBeans and
                        // its saved JSON keep their old values.
                        for (int i = 0; i < props.get(0).size(); i++) {
                            String id = props.get(0).get(i).getId();
                            godsCarIds.add(id);
                            sbIds.append(id);
                            if (i != props.get(0).size() - 1) {
                                sbIds.append(separator);
                            }
                        }
                        SharedPreferencesUtils.put(godsCarIdKey, sbIds.toString());
                    }
                }

                @Override
                public void error(Throwable e) {
                }

                @Override
                public void handleErrorInfo(String code, String message) {
                }
            }));
        }
        // Both requests are sent on every call, including when svgaConsumer finds no config.
        godsCarRequest.getGodsCarSvgaInfo();
        godsCarRequest.getMyPropInfo();
    }

    /**
     * 当前是否使用了神车
     *
     * @param id 爵位id
     * @return 爵位id是否在配置文件中
     */
    public boolean isGodsCar(String id) {
        // False while the ids are not loaded yet; readGodsCarId or the props request fills them.
        if (godsCarIds == null || godsCarIds.isEmpty()) return false;
        return godsCarIds.contains(id);
    }

    /**
     * 读取爵位id，
     */
    public void readGodsCarId() {
        // Does nothing when ids are already in memory; otherwise it restores from preferences, or
        // refetches when both saved values are empty.
        if (godsCarIds == null || godsCarIds.isEmpty()) {
            String spString = (String) SharedPreferencesUtils.get(godsCarIdKey, "");
            String activity = (String) SharedPreferencesUtils.get(activityCardIdKey, "");
            if (TextUtils.isEmpty(spString) && TextUtils.isEmpty(activity)) {
                //请求我的装扮接口，
                if (godsCarRequest != null) {
                    // Only the props request is sent here, because the request object already
                    // exists.
                    godsCarRequest.getMyPropInfo();
                } else {
                    //重新初始化请求
                    initGodsDrivingConfig();
                }
            } else {
                String[] splitIds = spString.split(separator);
                godsCarIds.addAll(Arrays.asList(splitIds));
                // Props are restored only when none are in memory; a parse failure is printed and
                // leaves propBeans unchanged.
                if (propBeans == null || propBeans.isEmpty()) {
                    if (!TextUtils.isEmpty(activity)) {
                        try {
                            propBeans = JsonParseUtils.json2List(activity, new TypeToken<List<MyPropBean>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private Consumer<GodsCarBean.GodsCarSvgaInfo> svgaConsumer;
    private Function<WelcomeBean, GodsCarBean.GodsCarSvgaInfo> svgaFunction;

    private void initSvgaConsumer() {
        if (svgaConsumer == null) {
            svgaConsumer = new Consumer<GodsCarBean.GodsCarSvgaInfo>() {
                @Override
                public void accept(final GodsCarBean.GodsCarSvgaInfo godsCarSvgaInfo) throws Exception {
                    // No config in memory or in the file: the entry is posted plainly and both
                    // requests are sent again.
                    if (godsCarBean == null) {
                        postEnterEvent(godsCarSvgaInfo.welcome);
                        LogUtils.e(logTag, "没找到配置文件重新下载接口配置...");
                        initGodsDrivingConfig();
                    } else if (TextUtils.isEmpty(godsCarSvgaInfo.getLocalFilePath())) {
                        postEnterEvent(godsCarSvgaInfo.welcome);
                        // An empty id means svgaFunction found no config entry matching the
                        // welcome's prop.
                        if (TextUtils.isEmpty(godsCarSvgaInfo.getId())) {
                            LogUtils.e(logTag, "配置文件列表中，没找到" + godsCarSvgaInfo.welcome.getProp());
                        } else {
                            LogUtils.e(logTag, "开始下载：" + godsCarSvgaInfo.getId());
                            DownInfo downInfo = new DownInfo();
                            downInfo.setCheck(true);
                            // The download URL is the config's base URL plus the file name, so id
                            // 12 gives the base URL followed by "12.svga".
                            String svgaFileName = godsCarSvgaInfo.getId() + ".svga";

                            downInfo.setDownUrl(godsCarBean.getDownUrl() + svgaFileName);
                            downInfo.setMd5(godsCarSvgaInfo.getMd5());
                            downInfo.setFilePath(SaveFileUtils.getPropCarSvgaPath());
                            downInfo.setFileName(svgaFileName);

                            // The download only stores the file for later entries; this entry was
                            // already posted without it.
                            FileLoader.downFile(downInfo, new DisposableObserver<DownInfo>() {
                                @Override
                                public void onNext(DownInfo downInfo) {
                                    if (downInfo != null && downInfo.isCorrect()) {
                                        LogUtils.e(logTag, "下载成功:" + downInfo.getFileName());
                                    } else if (downInfo != null) {
                                        LogUtils.e(logTag, "下载失败:" + downInfo.getFileName());
                                    } else {
                                        LogUtils.e(logTag, "下载失败, downInfo Null");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    } else {
                        // Setting the path before posting lets the event receiver play the
                        // verified local file.
                        LogUtils.e(logTag, "Svga配置找到播放:" + godsCarSvgaInfo.getId());
                        godsCarSvgaInfo.welcome.setSvgaLocalPath(godsCarSvgaInfo.getLocalFilePath());
                        postEnterEvent(godsCarSvgaInfo.welcome);
                    }
                }
            };
        }
    }

    private void initSvgaFunction() {
        if (svgaFunction == null) {
            svgaFunction = new Function<WelcomeBean, GodsCarBean.GodsCarSvgaInfo>() {
                // Returns an info object in every case; a missing id or path tells the consumer
                // what is lacking, and any exception here goes to the error consumer.
                @Override
                public GodsCarBean.GodsCarSvgaInfo apply(WelcomeBean welcomeBean) throws Exception {
                    if (godsCarBean == null) {
                        godsCarBean = FileUtil.getBeanFromFile(GodsCarBean.class);
                    }

                    GodsCarBean.GodsCarSvgaInfo godsCarSvgaInfo = new GodsCarBean.GodsCarSvgaInfo();
                    godsCarSvgaInfo.welcome = welcomeBean;
                    // Without a config the info carries only the welcome, and the consumer's first
                    // branch handles it.
                    if (godsCarBean == null) {
                        return godsCarSvgaInfo;
                    }
                    List<GodsCarBean.GodsCarSvgaInfo> propList = godsCarBean.getPropList();
                    for (GodsCarBean.GodsCarSvgaInfo carSvgaInfo : propList) {
                        if (welcomeBean.getProp().equals(carSvgaInfo.getId())) {
                            // The entry returned is this emission's own copy of the cached one, so
                            // a second entry with the same car does not overwrite its welcome.
                            godsCarSvgaInfo.setId(carSvgaInfo.getId());
                            godsCarSvgaInfo.setMd5(carSvgaInfo.getMd5());
                            LogUtils.e(logTag, "配置集合中_____找到：" + welcomeBean.getProp());
                            // getLocalSvgaPath returns null unless the file exists and its md5
                            // matches, which sends the consumer to the download branch.
                            godsCarSvgaInfo.setLocalFilePath(getLocalSvgaPath(carSvgaInfo));
                            return godsCarSvgaInfo;
                        }
                    }
                    // No config entry matched, so the id stays unset and the consumer logs the
                    // prop as missing.
                    LogUtils.e(logTag, "配置集合中没找到：" + welcomeBean.getProp() + "______propList.size:" + propList.size());
                    return godsCarSvgaInfo;
                }
            };
        }
    }

    /**
     * 发送进房信息
     */
    private void postEnterEvent(WelcomeBean welcomeBean) {
        // Every entry path in this class ends here, with or without an svga path set on the
        // welcome.
        EventManager.getDefault().nodifyObservers(new EnterEvent(welcomeBean), null);
    }

    /**
     * 获取配置文件中，svga相对于到本地文件的绝对路径
     */
    private String getLocalSvgaPath(GodsCarBean.GodsCarSvgaInfo godsCarSvgaInfo) {
        String id = godsCarSvgaInfo.getId();

        // The file name matches the one the download writes: the id plus ".svga" in the prop car
        // svga directory.
        File file = new File(SaveFileUtils.getPropCarSvgaPath(), id + ".svga");

        // A file whose md5 differs from the config is treated as absent, so a stale or partial
        // file is downloaded again.
        if (file.exists() && godsCarSvgaInfo.getMd5().equals(MD5Utils.getFileMD5(file))) {
            return file.getAbsolutePath();
        }
        return null;
    }
}
