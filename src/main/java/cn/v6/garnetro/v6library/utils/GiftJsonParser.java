/*
 * Reads the gift configuration JSON from local storage into a GiftConfigBean with Gson, groups its
 * gifts into tag categories, looks gifts up by id, and preloads each gift's resource files. The
 * constructor and refresh both run loadGiftConfig and then rebuildWrapGiftList on an io thread.
 * Only refresh then hands the config to the main thread, sets hasRefreshed and starts
 * initDownload. initDownload turns the gift list into DownInfo items through createDownInfoList
 * and passes each one to downZipFile, which downloads missing files and unzips zip archives.
 * giftConfig, wrapGiftList and giftCache are shared state that each load replaces; the lookup and
 * grouping methods synchronize on the instance.
 */
package cn.v6.garnetro.v6library.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftConfigBean;
import cn.v6.garnetro.v6library.bean.GiftTypeConfig;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.socketcore.common.ZipUtil;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftJsonParser {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference before construction has finished.
     */
    private static volatile GiftJsonParser instance;
    private Gson gson = new Gson();
    /**
     * Stays null until loadGiftConfig parses the file, and keeps its previous value when the file
     * is absent; the getters fall back to an empty string or an empty list while it is null.
     */
    private GiftConfigBean giftConfig;
    private boolean hasRefreshed = false;
    /**
     * Keyed by gift id and holds the config's own Gift objects; callers of getGiftBeanById receive
     * clones of them, and rebuildWrapGiftList empties it on every load.
     */
    private HashMap<String, Gift> giftCache = new HashMap<>();
    /**
     * Null until getWrapGiftList first runs, and set back to null by rebuildWrapGiftList.
     */
    private List<WrapGiftType> wrapGiftList;

    /**
     * The first load runs in the background and emits nothing, so hasRefreshed stays false and
     * initDownload is not started; until that load finishes, the getters see no config.
     */
    private GiftJsonParser() {
        Observable.create(new ObservableOnSubscribe<GiftConfigBean>() {
            @Override
            public void subscribe(ObservableEmitter<GiftConfigBean> emitter) throws Exception {
                // Loading must come first because rebuildWrapGiftList groups whatever giftConfig
                // currently holds.
                loadGiftConfig();
                rebuildWrapGiftList();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GiftConfigBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GiftConfigBean giftConfigBean) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public static GiftJsonParser getInstance() {
        if (instance == null) {
            synchronized (GiftJsonParser.class) {
                if (instance == null) {
                    instance = new GiftJsonParser();
                }
            }
        }
        return instance;
    }

    /**
     * 下载礼物zip文件
     * ----------------------------------------------------------------------
     * 如果已经存在zip包，但没有解压，那么应该将其解压
     * 如果不存在，那么应该下载
     * 如果下载完成后，还想立即使用，那么需要立即解压
     */
    public void downZipFile(DownInfo downInfo) {
        if (downInfo == null) {
            return;
        }
        LogUtils.e("GiftJsonParser", "start down " + downInfo.toString());
        // isCorrect is read right after this call, so this existence check decides whether the
        // item is downloaded or only unzipped.
        FileLoader.checkFileExits(downInfo);
        if (!downInfo.isCorrect()) {
            LogUtils.e("GiftJsonParser", "download  file not exit " + downInfo.toString());
            try {
                FileLoader.startDown(downInfo);
                // isCorrect is checked again after startDown returns, and only zip URLs are
                // unzipped; any other file type is just downloaded.
                if (downInfo.isCorrect() && downInfo.getDownUrl().endsWith(".zip")) {
                    File file = new File(downInfo.getFilePath(), downInfo.getFileName());
                    if (file.exists()) {
                        // extraInfo 2 is set by createDownInfoList for gtype "8" gifts and for
                        // type "2" count and lottie animations; those archives go to the svga
                        // directory, with the MD5 of the download URL passed as the third
                        // argument.
                        if (2 == downInfo.getExtraInfo()) {
                            LogUtils.e("GiftJsonParser", "下载成功解压svga文件 " + downInfo.toString());
                            ZipUtil.unZipSvgaFile(file.getAbsolutePath(), SaveFileUtils.getGiftResSvgaPath(), MD5Utils.getMD5Str(downInfo.getDownUrl()));
                        } else {
                            LogUtils.e("GiftJsonParser", "下载成功解压文件 " + downInfo.toString());
                            ZipUtil.unZipFile(file.getAbsolutePath(), SaveFileUtils.getGiftResPath());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // This branch runs when the file already exists; it unzips the archive again on every
            // call and does not check file.exists first.
            if (downInfo.getDownUrl().endsWith(".zip")) {
                File file = new File(downInfo.getFilePath(), downInfo.getFileName());
                if (2 == downInfo.getExtraInfo()) {
                    LogUtils.e("GiftJsonParser", "原先就有解压svga文件 " + downInfo.toString());
                    ZipUtil.unZipSvgaFile(file.getAbsolutePath(), SaveFileUtils.getGiftResSvgaPath(), MD5Utils.getMD5Str(downInfo.getDownUrl()));
                } else {
                    LogUtils.e("GiftJsonParser", "原先就有解压文件 " + downInfo.toString());
                    ZipUtil.unZipFile(file.getAbsolutePath(), SaveFileUtils.getGiftResPath());
                }

            }
        }
    }

    /**
     * 获取默认的礼物标签
     */
    public String getDefaultCid() {
        if (giftConfig != null) {
            return giftConfig.defaultCid;
        }
        return "";
    }

    /**
     * 获取礼物资源对象bean
     */
    public synchronized Gift getGiftBeanById(String id) {
        // A null or empty id returns null without touching the cache.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // On a miss, the full gift list is scanned and the first gift whose id matches is cached;
        // later calls for the same id skip the scan.
        Gift bean = giftCache.get(id);
        if (bean == null) {
            for (Gift giftBean : getGiftBeanList()) {
                try {
                    if (id.equals(giftBean.getId())) {
                        giftCache.put(id, giftBean);
                        // If clone throws, the gift stays cached and the scan goes on to later
                        // entries.
                        return giftBean.clone();
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            // Ids that are not found are not cached, so every lookup for them scans the list
            // again.
            return null;
        } else {
            try {
                return bean.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // Reached only when cloning a cached gift fails; the cached instance itself is then
        // returned.
        return bean;
    }

    /**
     * 获取全部的用户可用礼物资源对象列表
     */
    public List<Gift> getGiftBeanList() {
        if (giftConfig != null && giftConfig.gifts != null) {
            // Returns the config's own list, not a copy, so changes made to it are seen by the
            // grouping and lookup methods.
            return giftConfig.gifts;
        }
        return new ArrayList<>();
    }

    /**
     * Called after loadGiftConfig. The old groups are replaced, not cleared, and the cached views
     * are cleared before getWrapGiftList, which only rebuilds an empty list, so the groups come
     * from the new config.
     */
    private synchronized void rebuildWrapGiftList() {
        wrapGiftList = null;
        if (giftCache != null) {
            giftCache.clear();
        }
        getWrapGiftList();
    }

    /**
     * 获取全部的礼物资源对象列表，按照不同的种类(子标签分类)
     */
    public synchronized List<WrapGiftType> getWrapGiftList() {
        LogUtils.e("GiftJsonParser", "获取礼物列表分类");
        // The list is created lazily; if giftConfig is still null, this empty list is returned and
        // then filled by the first call made after a config loads.
        if (wrapGiftList == null) {
            wrapGiftList = new ArrayList<>();
        }

        // The groups are built once and reused until rebuildWrapGiftList replaces the list.
        // If typeCfg is null, an empty list is returned.
        if (wrapGiftList.isEmpty() && giftConfig != null) {
            // Groups follow typeCfg order. Example: with cids "a" and "b" and gifts whose cids are
            // a, a, b and an empty one, the result is [a: 2 gifts, b: 1 gift]. A gift with an
            // empty cid, or with a cid that no typeCfg entry names, is in no group. A cid repeated
            // in typeCfg gives repeated groups holding the same gifts.
            List<GiftTypeConfig> typeCfg = giftConfig.typeCfg;
            List<Gift> gifts = giftConfig.gifts;
            if (typeCfg != null) {
                WrapGiftType wrapGiftType;
                List<Gift> typeGiftList;
                for (GiftTypeConfig giftTypeConfig : typeCfg) {
                    wrapGiftType = new WrapGiftType();
                    wrapGiftType.setTag(giftTypeConfig.cid);
                    wrapGiftType.setTagName(giftTypeConfig.title);
                    typeGiftList = new ArrayList<>();
                    for (Gift giftBean : gifts) {
                        if(!TextUtils.isEmpty(giftBean.getCid()) && giftBean.getCid().equals(giftTypeConfig.cid)){
                            typeGiftList.add(giftBean);
                        }
                    }
                    wrapGiftType.setTypeGiftList(typeGiftList);
                    wrapGiftList.add(wrapGiftType);
                    LogUtils.e("GiftJsonParser", "获取礼物列表分类 "+wrapGiftList.size());
                }
            }
        }
        return wrapGiftList;
    }

    /**
     * 获取配置表已刷新标识符
     */
    public boolean isHasRefreshed() {
        return hasRefreshed;
    }

    /**
     * 刷新本地的礼物配置列表，并进行资源预加载
     */
    public void refresh() {
        LogUtils.e("GiftJsonParser", "refresh - ----------gift json");
        /*刷新*/
        Observable.create(new ObservableOnSubscribe<GiftConfigBean>() {
            @Override
            public void subscribe(ObservableEmitter<GiftConfigBean> emitter) throws Exception {
                loadGiftConfig();
                rebuildWrapGiftList();
                LogUtils.e("GiftJsonParser", "gift json refresh 解析成功");
                // The config is emitted to the main thread, so hasRefreshed is set there, and
                // initDownload then moves the conversion and downloads back to an io thread.
                emitter.onNext(giftConfig);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GiftConfigBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GiftConfigBean giftConfigBean) {
                hasRefreshed = true;
                if (giftConfigBean != null) {
                    initDownload();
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

    public void setHasRefreshed(boolean flag) {
        hasRefreshed = flag;
    }

    /*
     * 预加载，下载缓存资源
     * */
    @SuppressLint("CheckResult")
    private void initDownload() {
        LogUtils.e("GiftJsonParser", "gift initDownload");
        // getGiftBeanList is read at once on the calling thread. The conversion and each
        // downZipFile call run one after another on a single io scheduler thread. An exception
        // other than IOException thrown by downZipFile reaches the error consumer and ends the
        // stream, so the items after it are skipped.
        Observable.just(getGiftBeanList()).flatMap(new Function<List<Gift>, ObservableSource<DownInfo>>() {
            @Override
            public ObservableSource<DownInfo> apply(List<Gift> giftList) {
                LogUtils.e("GiftJsonParser", Thread.currentThread().getName());
                List<DownInfo> downInfoList = new ArrayList<>();
                downInfoList.addAll(createDownInfoList(giftList));
                //测试
                LogUtils.e("GiftJsonParse", "预加载礼物资源数量" + downInfoList.size());
                return Observable.fromIterable(downInfoList);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<DownInfo>() {
            @Override
            public void accept(DownInfo downInfo) {
                downZipFile(downInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /*
     * 解析json文件
     * */
    private void loadGiftConfig() {
        LogUtils.e("GiftJsonParser", "conversionJson");
        InputStreamReader read = null;
        try {
            // When the file is missing, read stays null and giftConfig keeps its previous value.
            File file = new File(SaveFileUtils.getGiftConfigPath(), SaveFileUtils.getGiftConfigName());
            if (file.exists()) {
                read = new InputStreamReader(new FileInputStream(file));
            }
            if (read != null) {
                String json = FileUtil.inputStream2String(read);
                if(gson == null){
                    gson = new Gson();
                }
                // Any exception from reading or parsing is caught below, which again leaves
                // giftConfig unchanged.
                giftConfig = gson.fromJson(json, GiftConfigBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reader is closed whether or not parsing succeeded.
        if (read != null) {
            try {
                read.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把解析的数据转换成下载封装对象
     */
    private List<DownInfo> createDownInfoList(List<Gift> giftList) {
        // Each gift is checked for every resource kind on its own, so one gift can add several
        // DownInfo items, for example a gtype "8" gift that also has count animations.
        if (giftList == null) {
            return new ArrayList<>();
        }
        List<DownInfo> downInfoList = new ArrayList<>();
        for (Gift gift : giftList) {
            if("1484".equals(gift.getId())){
                LogUtils.e("GiftJson", gift.toString());
            }
            //预加载svga
            if (gift.getGtype().equals("8")) {
                DownInfo downInfo = GiftUtil.conversionGiftRarDownInfo(gift);
                if (downInfo != null) {
                    downInfo.setExtraInfo(2);
                    downInfo.setGiftId(gift.getId());
                    downInfoList.add(downInfo);
                }
            }
            //mp3
            if (gift.getGtype().equals("6")) {
                DownInfo downInfo = GiftUtil.conversionGiftMp3DownInfo(gift);
                if (downInfo != null) {
                    downInfo.setGiftId(gift.getId());
                    downInfoList.add(downInfo);
                }
            }
            //新版MP4，需要mp4播放器播放
            if (gift.getGtype().equals("9")) {
                DownInfo downInfo = GiftUtil.conversionMp4Alpha(gift, gift.getMobilenewpath(), gift.getMobilenewpathmd5());
                downInfo.setGiftId(gift.getId());
                downInfoList.add(downInfo);
            }
            //有连击
            if (gift.getNumanimation() != null && gift.getNumanimation().size() != 0) {
                String giftId;
                giftId = gift.getId();
                List<Gift.NumAnimation> numList = gift.getNumanimation();
                for (Gift.NumAnimation numAnimation : numList) {
                    if ("1".equals(numAnimation.getType()) || TextUtils.isEmpty(numAnimation.getUrl())) {
                        continue;
                    }
                    if ("2".equals(numAnimation.getType())) {
                        DownInfo numDownItem = GiftUtil.conversionNumGiftDownInfo(giftId, numAnimation);
                        if (numDownItem != null) {
                            numDownItem.setExtraInfo(2);
                            numDownItem.setGiftId(gift.getId());
                            downInfoList.add(numDownItem);
                            //数量扫描动画
                        }
                    } else if ("3".equals(numAnimation.getType())) {
                        DownInfo downInfo = GiftUtil.conversionMp4Alpha(gift, numAnimation.getUrl(), numAnimation.getMd5());
                        downInfoList.add(downInfo);
                    }
                }
            }
            //有惊喜的gif
            List<Gift.NumAnimation> lottieAnimationList = gift.getLottieList();
            if (lottieAnimationList != null && lottieAnimationList.size() > 0) {
                String giftId;
                giftId = gift.getId();
                Gift.NumAnimation numAnimation;
                // Same rules as the count animations, except that conversionRandomGiftDownInfo
                // also receives the list index i, so each entry's position is passed along with
                // it.
                for (int i = 0; i < lottieAnimationList.size(); i++) {
                    numAnimation = lottieAnimationList.get(i);
                    if ("1".equals(numAnimation.getType()) || TextUtils.isEmpty((numAnimation.getUrl()))) {
                        continue;
                    }
                    if ("2".equals(numAnimation.getType())) {
                        DownInfo lottieGiftDownInfo = GiftUtil.conversionRandomGiftDownInfo(i, giftId, numAnimation);
                        if (lottieGiftDownInfo != null) {
                            lottieGiftDownInfo.setExtraInfo(2);
                            lottieGiftDownInfo.setGiftId(gift.getId());
                            downInfoList.add(lottieGiftDownInfo);
                        }
                    } else if ("3".equals(numAnimation.getType())) {
                        DownInfo downInfo = GiftUtil.conversionMp4Alpha(gift, numAnimation.getUrl(), numAnimation.getMd5());
                        downInfoList.add(downInfo);
                    }
                }
            }
            //有范围的gif
            List<Gift.NumAnimationNew> corsAlpha = gift.getNumanimationnew();
            if (corsAlpha != null && corsAlpha.size() > 0) {
                String gifId;
                gifId = gift.getId();
                Gift.NumAnimationNew rangeNum;
                // Unlike the two loops above, no entry is skipped for type "1" or an empty url.
                // Type "2" items get no extraInfo 2, so their zips are unzipped into the general
                // gift resource directory.
                for (int i = 0; i < corsAlpha.size(); i++) {
                    rangeNum = corsAlpha.get(i);
                    if ("2".equals(rangeNum.getType())) {
                        DownInfo numDownInfo = GiftUtil.conversionRangeGiftDownInfo(gifId, rangeNum);
                        if (numDownInfo != null) {
                            numDownInfo.setGiftId(gift.getId());
                            downInfoList.add(numDownInfo);
                        }
                    } else if ("3".equals(rangeNum.getType())) {
                        DownInfo mp4DownInfo = GiftUtil.conversionMp4Alpha(gift, rangeNum.getUrl(), rangeNum.getMd5());
                        downInfoList.add(mp4DownInfo);
                    }
                }
            }
            //有动画的礼物
            List<Gift.NumAnimationNew> animationNews = gift.getDonghua();
            if (animationNews != null && animationNews.size() > 0) {
                String gifId = gift.getId();
                Gift.NumAnimationNew animationNew;
                // Each entry yields its own item by type, and any rank list attached to it can add
                // more items.
                for (int i = 0; i < animationNews.size(); i++) {
                    animationNew = animationNews.get(i);
                    if ("2".equals(animationNew.getType())) {
                        DownInfo rangeGiftDownInfo = GiftUtil.conversionRangeGiftDownInfo(gifId, animationNew);
                        if (rangeGiftDownInfo != null) {
                            rangeGiftDownInfo.setGiftId(gift.getId());
                            downInfoList.add(rangeGiftDownInfo);
                        }
                    } else if ("3".equals(animationNew.getType())) {
                        downInfoList.add(GiftUtil.conversionMp4Alpha(gift, animationNew.getUrl(), animationNew.getMd5()));
                    }
                    //礼物动画多等级
                    if (!CollectionUtils.isEmpty(animationNew.getRankList())) {
                        for (Gift.NumAnimationNew.RankBean rankExtra : animationNew.getRankList()) {
                            //转换子类
                            if ("2".equals(rankExtra.getType())) {
                                //转换成原来样式
                                animationNew.setErank(rankExtra.getErank());
                                animationNew.setSrank(rankExtra.getSrank());
                                animationNew.setUrl(rankExtra.getUrl());
                                animationNew.setMd5(rankExtra.getMd5());
                                DownInfo rangeGiftDownInfo2 = GiftUtil.conversionRangeGiftDownInfo(gifId, animationNew);
                                LogUtils.e("GiftJsonParser", "conversionRangeGiftDownInfo" + rangeGiftDownInfo2.toString());
                                rangeGiftDownInfo2.setGiftId(gift.getId());
                                downInfoList.add(rangeGiftDownInfo2);
                            } else if ("3".equals(rankExtra.getType())) {
                                DownInfo mp4DownInfo = GiftUtil.conversionMp4Alpha(gift, animationNew.getUrl(), animationNew.getMd5());
                                downInfoList.add(mp4DownInfo);
                            }
                        }
                    }
                }
            }
        }
        return downInfoList;
    }
}
