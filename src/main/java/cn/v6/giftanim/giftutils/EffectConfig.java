/*
 * Downloads the effect packages listed by PoseConfig and unpacks them into an "effect" folder
 * under the app's files directory, then points a Gift at the unpacked animation. Each effect gets
 * a folder named by the MD5 of its URL, with the zip "<hash>.zip" beside it. downLoadEffects
 * checks each effect with isDownloaded and starts a background download for each one that fails
 * the check. downloadEffect and downloadAndUnzip fetch the zip on an RxJava io thread, check its
 * MD5 and unzip it. updateGiftEffectData later looks inside that folder for a subfolder holding
 * data.json. All paths build on the static effectDir, which the singleton's constructor sets.
 */
package cn.v6.giftanim.giftutils;

import android.text.TextUtils;
import android.util.Log;

import cn.v6.giftanim.bean.PoseConfig;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.download.DownConfigInfo;
import cn.v6.garnetro.v6library.socketcore.common.ZipUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class EffectConfig {
    /**
     * The instance is built when the class loads, and its constructor calls
     * ContextHolder.getContext(), so a context must be set before EffectConfig is first used.
     */
    private static EffectConfig instance = new EffectConfig();
    private EffectConfig(){
        if(TextUtils.isEmpty(effectDir)) {
            effectDir = ContextHolder.getContext().getFilesDir().toString() + File.separator + "effect";
        }
    }

    /**
     * This field has no initializer, so it keeps the value the constructor gave it; because
     * instance is declared first, an initializer here would run later and overwrite that value.
     */
    private static String effectDir;
    private static String logTag = "EffectConfig";


    /**
     * Returns true only when the zip exists, its MD5 equals the server MD5 from getMd5file(), and
     * the extraction folder exists. The folder's contents are not checked here.
     */
    private boolean isDownloaded(PoseConfig.Effect effect) {
        File file = new File(getZipPath(effect));

        if (file.exists() && effect.getMd5file().equals(MD5Utils.getFileMD5(file))) {
            File dirFile = new File(getEffectDir(effect));
            if (dirFile.exists()) {
                Log.d(logTag, "\u5df2\u4e0b\u8f7d\uff1a " +  findExtractedDir(effect));
                return true;
            }
        }
        return false;
    }

    /**
     * Scans only the folder's direct subfolders, in listFiles order, and keeps the last one that
     * holds a data.json file. It returns null when the folder is missing or no subfolder
     * qualifies. For example, <hash>/anim/ holding data.json and images/ gives the absolute path
     * of anim.
     */
    private String findExtractedDir(PoseConfig.Effect effect) {
        String result = null;
        String dirString = getEffectDir(effect);
        File dir = new File(dirString);
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }


        // 遍历所有子目录，取最后一个含有 data.json 的目录
        for (File subDir : dir.listFiles()) {
            if (!subDir.isDirectory()) continue;

            File[] files = subDir.listFiles();

            // Subfolders with fewer than two entries are skipped, so a folder holding data.json
            // alone is never chosen.
            if (files.length < 2) continue;

            for (File inner : files) {
                if ("data.json".equals(inner.getName())) {
                    result = inner.getParentFile().getAbsolutePath();
                    break;
                }
            }
        }

        return result;
    }

    /**
     * The same URL always maps to the same folder, so a changed URL means a new download rather
     * than reuse of an old folder.
     */
    private String getEffectDir(PoseConfig.Effect effect) {
        return effectDir + File.separator + MD5Utils.getMD5Str(effect.getUrl());
    }

    private String getZipPath(PoseConfig.Effect effect) {
        return getEffectDir(effect) + ".zip";
    }

    public static EffectConfig getInstance() {
        return instance;
    }

    /**
     * isDownloaded runs on the calling thread and hashes each zip there. Downloads run
     * asynchronously, so this returns before any of them finish.
     */
    public void downLoadEffects() {
        List<PoseConfig.Effect> effects = PoseConfig.getInstance(ContextHolder.getContext()).getEffectList();
        for (PoseConfig.Effect effect : effects) {
            if (!isDownloaded(effect)) {
                downloadEffect(effect);
            }
        }
    }

    /**
     * If no extracted folder is found, returns false and leaves the gift unchanged. Otherwise it
     * sets both Lottie paths without checking that images/ exists.
     */
    public boolean updateGiftEffectData(PoseConfig.Effect effect, Gift gift) {
        String extractDir = findExtractedDir(effect);
        boolean success = false;
        if (null != extractDir) {
            String dataJsonPath = extractDir + File.separator + "data.json";
            String imagesDirPath = extractDir + File.separator + "images";
            gift.setLottieJsonPath(dataJsonPath);
            gift.setLottieImagesPath(imagesDirPath);
            success = true;
        }
        return success;
    }


    /**
     * targetName is the zip file, targetPath is the parent folder it goes into, and name is both
     * the unzip destination and a label in logs.
     */
    private void downloadEffect(PoseConfig.Effect effect) {
        DownConfigInfo config = new DownConfigInfo();
        config.downUrl = effect.getUrl();
        config.md5 = effect.getMd5file();
        config.targetName = getZipPath(effect);
        config.targetPath = effectDir;
        config.name = getEffectDir(effect);
        downloadAndUnzip(config);
    }

    /**
     * Blocks while it streams the URL into targetName, replacing any old zip first. It returns the
     * file only when its MD5 matches infoBean.md5; otherwise, and on any exception, it returns
     * null. mkdir creates one level only, which is enough because the files directory already
     * exists.
     */
    private File downloadFile(final DownConfigInfo infoBean) {

        File file = new File(infoBean.targetPath);
        if (!file.exists()) {
            file.mkdir();
        }
        FileOutputStream fos;

        try {
            URL url = new URL(infoBean.downUrl);
            InputStream is = url.openConnection().getInputStream();
            if (is == null) {
                LogUtils.e(logTag,Thread.currentThread().getName()+"   "+infoBean.name+ "\u66f4\u65b0\uff1a\u7f51\u7edc\u8bf7\u6c42InputStream_____null");
                return null;
            }
            // 4096 * 256 = 1,048,576 bytes, a 1 MiB read buffer.
            byte[] buffer = new byte[4096 * 256];
            int len;
            File apkFile = new File(infoBean.targetName);
            if (apkFile.exists()) {
                apkFile.delete();
            }
            fos = new FileOutputStream(infoBean.targetName);
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            fos.close();
            is.close();
            apkFile = new File(infoBean.targetName);
            String fileMD5 = MD5Utils.getFileMD5(apkFile);

            LogUtils.d(logTag,Thread.currentThread().getName()+"   "+infoBean.name+ "\u66f4\u65b0\uff1a\u670d\u52a1\u7aefmd5___"+infoBean.md5+" \u66f4\u65b0\uff1a\u672c\u5730md5___"+fileMD5);
            // An empty computed MD5 counts as a mismatch, so the zip is deleted and a later
            // isDownloaded call will fetch it again.
            if (!TextUtils.isEmpty(fileMD5) && fileMD5.equals(infoBean.md5)) {
                return apkFile;
            } else {
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                return null;
            }
        } catch (MalformedURLException e) {
            // A malformed URL fails at new URL(...), before any file is opened, so there is
            // nothing to delete here.
            LogUtils.e(logTag,Thread.currentThread().getName()+"   "+infoBean.name+ "\uff1a"+e.toString());
            // 下载失败
        } catch (Exception e) {
            e.printStackTrace();
            //下载过程中异常情况
            File apk = new File(infoBean.targetName);
            if (apk.exists()) {
                LogUtils.e(logTag,Thread.currentThread().getName()+"   "+infoBean.name+ "\u66f4\u65b0\uff1a"+apk.toString()+"\u53d1\u751f\u5f02\u5e38___"+apk.length()+"\u5b57\u8282___"+infoBean.name+"\u7248\u672c\u5220\u9664~~~");
                apk.delete();
            }
        }
        return null;
    }

    private void downloadAndUnzip(final DownConfigInfo config) {

        // Runs the download and unzip on the io scheduler and delivers the result on the main
        // thread. The observer ignores the value and only disposes the subscription when it ends.
        Observable.just(config)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<DownConfigInfo, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final DownConfigInfo config) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                                File file = downloadFile(config);
                                if (file != null && file.exists()) {
                                    // Unzips only a file whose MD5 matched, into the <hash>
                                    // folder; findExtractedDir then looks for data.json one level
                                    // below that folder.
                                    ZipUtil.unZipFile(config.targetName, config.name);
                                }
                                // true is emitted even when the download or MD5 check failed, so
                                // the value does not tell success from failure.
                                emitter.onNext(true);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (null != disposable && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != disposable && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }
}
