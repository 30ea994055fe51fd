/*
 * Downloads files described by DownInfo over OkHttp, verifies them, and records the verdict in
 * DownInfo.correct. checkFileExits is the shared check: it creates the directory, hashes any
 * existing file, and deletes a file that fails. The public entry points wrap the blocking work in
 * RxJava so it runs on the io scheduler. The progress variants also report progress, either to a
 * listener or as a stream of one reused DownLoadProgressBean, where progress -1000 marks the
 * start. The static time field throttles progress reports for all downloads together.
 */
package cn.v6.garnetro.v6library.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.manager.OkHttpManager;
import cn.v6.garnetro.v6library.net.NetworkManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * 文件下载及校验工具类
 */
public class FileLoader {
    /**
     * Time of the last progress report, shared by every download in the process; both progress
     * loops compare against it and reset it, so downloads running at once throttle each other.
     */
    private static long time;

    /**
     * md5一致
     *
     * @param downInfo
     * @param fileMd5
     * @return
     */
    public static boolean check(DownInfo downInfo, String fileMd5) {
        // With check off, any file passes; with it on, the expected MD5 is compared by exact
        // string equality.
        if (downInfo.isCheck()) {
            LogUtils.e("md5", fileMd5);
            return downInfo.getMd5().equals(fileMd5);
        }
        return true;
    }

    /**
     * 检查文件完整性
     *
     * @param downInfo
     * @param observer
     */
    public static void checkFile(DownInfo downInfo, DisposableObserver<DownInfo> observer) {
        // Runs checkFileExits on an io thread and emits the same DownInfo with correct now set;
        // because observeOn also uses io, the observer is not called on the main thread.
        Observable<DownInfo> observable = Observable.just(downInfo)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<DownInfo>() {
                    @Override
                    public void accept(DownInfo downInfos) throws Exception {
                        FileLoader.checkFileExits(downInfos);
                    }
                })
                .observeOn(Schedulers.io());
        // Without an observer, the chain is still subscribed so the check runs, and the result is
        // only visible through downInfo.isCorrect.
        if (observer == null) observable.subscribe();
        else observable.subscribe(observer);
    }

    /**
     * 检查文件存在并文件完整性是否一致
     *
     * @param downInfos
     */
    public static void checkFileExits(DownInfo downInfos) {
        // Creates the directory first, so that a later download into it can open the file.
        File dir = new File(downInfos.getFilePath());
        if (!dir.exists()) dir.mkdirs();
        File tmpFile = new File(dir, downInfos.getFileName());
        boolean correct;
        // A file counts as correct only if it exists and passes check; a file that is present but
        // fails is deleted, so the next download starts from nothing.
        if (tmpFile.exists() && check(downInfos, MD5Utils.getFileMD5(tmpFile))) {
            correct = true;
        } else {
            if (tmpFile.exists()) tmpFile.delete();
            correct = false;
        }
        downInfos.setCorrect(correct);
    }

    /**
     * 服务器返回确认文件大小是否正常
     *
     * @param serverfileLength 服务器返回确认文件大小
     * @param localFileLength  本地刚下载的文件大小
     * @return 大小是否合格
     */
    private static boolean checkFileLength(String serverfileLength, long localFileLength) {
        // A missing Content-Length cannot be compared and so passes; otherwise a header of "2048"
        // with a 2048-byte file passes, and 2047 bytes fails.
        if (TextUtils.isEmpty(serverfileLength)) return true;
        return Long.parseLong(serverfileLength) == localFileLength;
    }

    /**
     * Runs startDown on an io thread and delivers the same DownInfo on the main thread; exceptions
     * are caught and printed, so the observer still gets onNext and must read the outcome from
     * isCorrect.
     */
    public static void downFile(DownInfo info, @NonNull DisposableObserver<DownInfo> observer) {
        Observable.just(info).subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<DownInfo>() {
                    @Override
                    public void accept(DownInfo tmpDownLoadInfo) throws Exception {
                        try {
                            LogUtils.e("FileLoader", info.toString());
                            startDown(tmpDownLoadInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 下载文件并校验
     *
     * @param tempDownLoadInfo 配置信息
     * @throws IOException
     */
    public static void startDown(DownInfo tempDownLoadInfo) throws IOException {
        File dir = new File(tempDownLoadInfo.getFilePath());
        if (!dir.exists()) dir.mkdirs();
        File tmpFile = new File(dir, tempDownLoadInfo.getFileName());
        // Blocking call on the NetworkManager client, which is why callers run it on the io
        // scheduler.
        Response response = NetworkManager.getInstance().getmOkClient()
                .newCall(new Request.Builder().url(tempDownLoadInfo.getDownUrl()).build())
                .execute();
        String fileSizeFromServer = null;
        if (response != null && response.isSuccessful()) {
            // Read from the response headers before the body is streamed; it is null when the
            // server omits the header, and checkFileLength treats that as a pass.
            fileSizeFromServer = response.headers().get("Content-Length");
            BufferedSink sink = null;
            boolean written = true;
            try {
                // Okio.sink truncates any existing file, and writeAll copies the whole body into
                // it.
                sink = Okio.buffer(Okio.sink(tmpFile));
                sink.writeAll(response.body().source());
            } catch (Exception e) {
                e.printStackTrace();
                // A write failure still falls through to the checks below, which then delete the
                // file and leave correct false.
                written = false;
                tempDownLoadInfo.setCorrect(false);
            } finally {
                // Closing in finally flushes the buffered bytes to disk before the file is hashed
                // and measured below.
                if (null != sink) {
                    try {
                        sink.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The write must succeed and both checks must pass: the MD5 when check is on, and the
            // length when the server sent one. A failing file is deleted so checkFileExits will not accept it later.
            if (!(written && check(tempDownLoadInfo, MD5Utils.getFileMD5(tmpFile)) && checkFileLength(fileSizeFromServer, tmpFile.length()))) {
                tmpFile.delete();
                tempDownLoadInfo.setCorrect(false);
            } else {
                tempDownLoadInfo.setCorrect(true);
            }
        } else {
            // A non-success status only marks correct false and leaves any existing file in place.
            tempDownLoadInfo.setCorrect(false);
        }

    }


    /**
     * 下载监听
     */
    public interface ProgressListener {
        /**
         * total and loaded are sizes formatted like "1.50MB", and progress is a percentage from 0
         * to 100.
         */
        void updateProgress(String total, String loaded, int progress);

        void completeDownLoad();
    }

    /**
     * 下载实现
     *
     * @param listener 具体下载实现配置
     */
    private static void startDonwWithProgress(DownInfo tempDownLoadInfo, ProgressListener listener) {
        // Formats sizes to two decimals, so 1572864 bytes gives "1.50MB".
        DecimalFormat m = new DecimalFormat("0.00");
        File dir = new File(tempDownLoadInfo.getFilePath());
        if (!dir.exists()) dir.mkdirs();
        OkHttpClient okHttpClient = OkHttpManager.getInstance().getOkHttpClient(2);
        Request request = new Request.Builder().url(tempDownLoadInfo.getDownUrl()).build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // Content-Length is required here: the first value is parsed as an int and used as
                // the divisor for progress.
                float totalSize = Integer.parseInt(response.headers("Content-Length").get(0));
                String sizeTotal = m.format(totalSize / 1024f / 1024f) + "MB";
                InputStream inputStream = response.body().byteStream();
                int len = 0;
                int tmpFileSize = 0;
                byte[] buffer = new byte[1024 * 1024];
                // FileOutputStream without append overwrites any existing file at this path.
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempDownLoadInfo.getFilePath() + "/" + tempDownLoadInfo.getFileName()));
                int progress = 0;
                while ((len = inputStream.read(buffer)) > 0) {
                    bufferedOutputStream.write(buffer, 0, len);
                    tmpFileSize += len;
                    String tmpFileSizeStr = m.format(tmpFileSize / 1024f / 1024f) + "MB";
                    // Float division keeps the fraction until the cast, so 524288 of 2097152 bytes
                    // gives 25.
                    progress = (int) (tmpFileSize / totalSize * 100);
                    // Reports at most about once every 16 ms, so the last chunk may not be
                    // reported and the final value the listener sees can be below 100.
                    if ((System.currentTimeMillis() - time) > 16) {
                        LogUtils.d("FileLoader", "FileLoader---updateProgress");
                        if (listener != null) {
                            listener.updateProgress(sizeTotal, tmpFileSizeStr, progress);
                        }
                        time = System.currentTimeMillis();
                    }
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                inputStream.close();
                // Only a download whose last computed progress is 100 is verified; otherwise
                // correct keeps its previous value.
                if (progress == 100) {
                    checkFileExits(tempDownLoadInfo);
                }
            }
        } catch (Exception e) {
            // Any failure while connecting, parsing or writing marks the download as not correct.
            e.printStackTrace();
            tempDownLoadInfo.setCorrect(false);
        }
    }

    /**
     * Threading matches the observer-only downFile, but progressInterface is called from the io
     * thread inside the read loop, not on the main thread.
     */
    public static void downFile(final DownInfo tempDownLoadInfo, DisposableObserver<DownInfo> observer, final ProgressListener progressInterface) {
        Observable<DownInfo> observable = Observable.just(tempDownLoadInfo)
                .subscribeOn(Schedulers.io()) // 在iO线程进行网络请求
                .doOnNext(new Consumer<DownInfo>() { //在IO线程处理结果
                    @Override
                    public void accept(DownInfo tmpDownLoadInfo) throws Exception {
                        try {
                            startDonwWithProgress(tmpDownLoadInfo, progressInterface);
                        } catch (Exception e) {
                            tmpDownLoadInfo.setCorrect(false);
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()); //回到主线程处理结果

        // Subscribing with no observer still starts the download; the result is then read only
        // through isCorrect.
        if (observer == null) observable.subscribe();
        else observable.subscribe(observer);
    }

    /**
     * Builds a new client on each call with 1.5-second connect, write and read timeouts; the read
     * timeout limits each wait for data, not the whole download.
     */
    public static OkHttpClient getFileLoadHttpClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1500, TimeUnit.MILLISECONDS)
                .writeTimeout(1500, TimeUnit.MILLISECONDS)
                .readTimeout(1500, TimeUnit.MILLISECONDS)
                .build();
        return client;
    }

    /**
     * One instance is reused for every emission of a download, so an observer must copy any field
     * it wants to keep. apkFile holds the total size and tmpFileSize the loaded size, both as MB
     * strings.
     */
    public static class DownLoadProgressBean {
        public String apkFile, tmpFileSize;
        /**
         * -1000开始，0----100 下载进度
         */
        public int progress;
    }

    /**
     * startDonwWithProgress relays these callbacks on the main thread; onStart answers the -1000
     * marker, and onComplete receives the DownInfo rather than the bean.
     */
    public interface ObserveProgressListener {
        void onComplete(DownInfo downInfo);

        void onError(Throwable e);

        void onSubscribe(Disposable d);

        void onStart();

        void updateProgress(DownLoadProgressBean downLoadProgressBean);
    }


    /**
     * 下载实现
     *
     * @param progressListener 下载进度监听
     */
    public static void startDonwWithProgress(DownInfo downInfo, ObserveProgressListener progressListener, @NonNull DownLoadProgressBean bean) {
        // Returns at once; the work runs when the Observable is subscribed below on the io
        // scheduler, with callbacks delivered on the main thread.
        final DecimalFormat df = new DecimalFormat("0.00");
        Observable<DownLoadProgressBean> observable;
        observable = Observable.create(new ObservableOnSubscribe<DownLoadProgressBean>() {
            @Override
            public void subscribe(ObservableEmitter<DownLoadProgressBean> emitter) throws Exception {
                File dir = new File(downInfo.getFilePath());
                if (!dir.exists()) dir.mkdirs();
                // A file that already passes the check completes with no request and no onStart; a
                // file that fails is deleted before downloading.
                checkFileExits(downInfo);
                if (downInfo.isCorrect()) {
                    emitter.onComplete();
                    return;
                }
                // The -1000 marker is what the observer turns into onStart.
                if (bean != null) {
                    bean.progress = -1000;
                    emitter.onNext(bean);
                }
                OkHttpClient okHttpClient;
                // With logging on, a fresh client with the short timeouts from
                // getFileLoadHttpClient is used instead of the managed one.
                if (LogUtils.isOpen()) okHttpClient = FileLoader.getFileLoadHttpClient();
                else okHttpClient = OkHttpManager.getInstance().getOkHttpClient(2);

                Request request = new Request.Builder().url(downInfo.getDownUrl()).build();
                Call call = okHttpClient.newCall(request);
                Response response = call.execute();
                // On a non-success response the emitter ends with onError.
                if (response.isSuccessful()) {
                    // Content-Length must be present here, since its first value is parsed and
                    // used as the divisor.
                    float totalSize = Integer.parseInt(response.headers("Content-Length").get(0));
                    String apkFileTotalSize = df.format(totalSize / 1024f / 1024f) + "MB";
                    InputStream inputStream = response.body().byteStream();
                    int len = 0;
                    int tmpFileSize = 0;
                    byte[] buffer = new byte[1024 * 1024];
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(downInfo.getFilePath() + "/" + downInfo.getFileName()));
                    int progress = 0;
                    while ((len = inputStream.read(buffer)) > 0) {
                        bufferedOutputStream.write(buffer, 0, len);
                        tmpFileSize += len;
                        // Emits roughly once every 128 ms, and progress and the loaded size are
                        // recomputed only inside this branch.
                        if ((System.currentTimeMillis() - time) > 128) {
                            String tmpFileSizeStr = df.format(tmpFileSize / 1024f / 1024f) + "MB";
                            // For example, 3145728 of 4194304 bytes gives 75.
                            progress = (int) (tmpFileSize / totalSize * 100);
                            bean.apkFile = apkFileTotalSize;
                            bean.progress = progress;
                            bean.tmpFileSize = tmpFileSizeStr;
                            emitter.onNext(bean);
                            time = System.currentTimeMillis();
                        }
                    }
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                    inputStream.close();

                    // Checks the written file again; a failing file is deleted and the stream ends
                    // in onError instead of onComplete.
                    checkFileExits(downInfo);
                    if (downInfo.isCorrect()) {
                        bean.apkFile = apkFileTotalSize;
                        // Forces a final emission at 100, because the throttled loop may have
                        // skipped the last chunk.
                        bean.progress = 100;
                        bean.tmpFileSize = apkFileTotalSize;
                        emitter.onNext(bean);
                        emitter.onComplete();
                    } else {
                        // Raised when the downloaded file fails checkFileExits.
                        emitter.onError(new Exception("\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc"));
                    }

                } else {
                    emitter.onError(new IOException("Unexpected response code " + response.code()));
                }
            }
        });


        // Subscribing here starts the download; the Disposable goes to the listener through
        // onSubscribe, so the caller can cancel it.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownLoadProgressBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressListener != null)
                            progressListener.onSubscribe(d);
                    }

                    @Override
                    public void onNext(DownLoadProgressBean progressBean) {
                        if (progressListener != null) {
                            // -1000 is reserved for the start signal; every other value goes to
                            // updateProgress.
                            if (progressBean.progress == -1000) {
                                progressListener.onStart();
                            } else {
                                progressListener.updateProgress(progressBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressListener != null)
                            progressListener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Called after the final 100 emission, or straight away when the file
                        // already passed the check.
                        if (progressListener != null)
                            progressListener.onComplete(downInfo);
                    }
                });

    }

}
