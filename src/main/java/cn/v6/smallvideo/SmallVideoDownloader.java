/*
 * Downloads a video from a URL through Retrofit, saves it as a .mp4 named by the current
 * milliseconds under DCIM/Camera in external storage, and asks the media scanner to index it.
 * downloadVideo splits the URL into scheme, host and path. On first use it builds a Retrofit whose
 * OkHttp client wraps each response body in ProgressResponseBody. It then cancels any running
 * download and subscribes on the io scheduler, with results observed on the main thread. onNext
 * copies the stream to the file, onError deletes the partial file, onComplete shows a toast and
 * broadcasts the scan, and doFinally notifies the listener and closes the streams.
 */
package cn.v6.smallvideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.ProgressResponseBody;
import cn.v6.garnetro.v6library.manager.OkHttpManager;
import cn.v6.garnetro.v6library.network.CustomGsonConverterFactory;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.smallvideo.request.api.DownloadVideoApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class SmallVideoDownloader {

    /**
     * Computed once when the class loads: the external storage root followed by /DCIM/Camera/.
     */
    private static final String saveDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator +
            Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    private Context context;
    /**
     * The input and output streams are kept in fields so that doFinally can close them; each
     * download overwrites them.
     */
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * The running download; it is disposed when a new one starts, when onDestroy runs, or from
     * onError.
     */
    private Disposable downloadDisposable;
    private Retrofit retrofit;
    /**
     * Stays null until onNext picks a file name, so onError deletes only a file made by this
     * download.
     */
    private String videoFilePath;
    private OnDownloadListener downloadListener;

    public SmallVideoDownloader(Context context) {
        this.context = context;
    }

    /**
     * 下载视频
     */
    public void downloadVideo(String url) {

        // A null or empty URL returns before the listener is told anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (downloadListener != null) {
            downloadListener.onPreDownload();
        }

        String scheme = "https://";
        if (url.contains("https://")) {
            url = url.substring(8);
        } else if (url.contains("http://")) {
            scheme = "http://";
            url = url.substring(7);
        }

        String hostUrl = url.split("/")[0] + "/";
        String uri = url.substring(hostUrl.length());

        // Built only once, so the base scheme and host come from the first call. Every download
        // passes its full url, which replaces that base.
        if (retrofit == null) {
            // newBuilder starts from the shared client's settings, so the added interceptor
            // affects only this downloader's client.
            OkHttpClient client = OkHttpManager.getInstance()
                    .getOkHttpClient(2)
                    .newBuilder()
                    .addNetworkInterceptor(new Interceptor() {
                        @NonNull
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            Response response = chain.proceed(chain.request());
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(response.body(), new ProgressResponseBody.ProgressListener() {
                                        @Override
                                        public void update(long bytesRead, long contentLength, boolean done) {
                                            if (downloadListener != null) {
                                                // Reported progress is 95% of bytes read; for
                                                // example, 2,000,000 bytes read is sent as
                                                // 1,900,000. The full total is reached only by the
                                                // done report after the copy finishes.
                                                downloadListener.onDownloading((int) contentLength, (int) ((double) bytesRead * 0.95), false);
                                            }
                                        }
                                    }))
                                    .build();
                        }
                    })
                    .build();

            retrofit = new Retrofit.
                    Builder()
                    .client(client)
                    // 自定义gson转换工厂
                    .addConverterFactory(CustomGsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .baseUrl(scheme + hostUrl)
                    .build();
        }

        // Cancelling the earlier download also runs its doFinally, which closes the streams in the
        // shared fields.
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }

        // 本次下载尚未生成文件
        videoFilePath = null;

        retrofit.create(DownloadVideoApi.class)
                .downloadVideo(scheme + hostUrl + uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        if (downloadListener != null) {
                            downloadListener.onPostDownload();
                        }

                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                LogUtils.e("SmallVideoDownloader", e.getMessage());
                            }
                        }

                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception e) {
                                LogUtils.e("SmallVideoDownloader", e.getMessage());
                            }
                        }
                    }
                })
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        downloadDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Because of observeOn above, this handler, including the file copy, runs
                        // on the main thread.
                        videoFilePath = saveDirectory + System.currentTimeMillis() + ".mp4";
                        File file = new File(videoFilePath);
                        File fileParent = file.getParentFile();
                        if (fileParent != null && !fileParent.exists()) {
                            boolean mkdir = fileParent.mkdirs();
                            // A failed mkdirs only shows a toast. The write below still runs and
                            // its exception is logged and fails the save.
                            if (!mkdir) {
                                ToastUtils.showToast("创建文件失败，请重试");
                            }
                        }

                        inputStream = responseBody.byteStream();
                        // OkHttp returns -1 when the length is unknown, and that value is then
                        // passed on as the total.
                        long total = responseBody.contentLength();
                        byte[] saveInfo = new byte[2048];
                        if (downloadListener != null) {
                            // Sent before the copy; for a total of 1,000,000 the progress is
                            // 970,000.
                            downloadListener.onDownloading((int) total, (int) ((double) total * 0.97), false);
                        }

                        try {
                            outputStream = new FileOutputStream(file);
                            int readLength;
                            // Copies in 2048-byte chunks until read returns -1 at end of stream.
                            while ((readLength = inputStream.read(saveInfo)) != -1) {
                                outputStream.write(saveInfo, 0, readLength);
                            }
                        } catch (Exception e) {
                            LogUtils.e("SmallVideoDownloader", e.getMessage());
                            // Calls this observer's own onError, which shows a toast, deletes the
                            // partial file and disposes the download; return skips the done
                            // report.
                            onError(e);
                            return;
                        }

                        if (downloadListener != null) {
                            downloadListener.onDownloading((int) total, (int) total, true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("视频保存失败，请重试");
                        // Null when the failure comes before onNext, in which case there is no
                        // file to delete.
                        if (videoFilePath != null) {
                            File file = new File(videoFilePath);
                            if (file.exists()) {
                                //noinspection ResultOfMethodCallIgnored
                                file.delete();
                            }
                        }
                        // Set in onSubscribe, which runs before any error can arrive.
                        downloadDisposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        // 视频下载完成
                        ToastUtils.showToast(context.getString(R.string.video_save_success));
                        try {
                            // Asks the media scanner to add the saved file to the gallery; a
                            // failure here is only logged and the success toast has already been
                            // shown.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(new File(videoFilePath)));
                            context.sendBroadcast(intent);
                        } catch (Exception e) {
                            LogUtils.e("SmallVideoDownloader", e.getMessage());
                        }

                    }
                });
    }

    /**
     * Disposing the download triggers doFinally, so the listener still gets onPostDownload and the
     * streams are closed.
     */
    public void onDestroy() {
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
            downloadDisposable = null;
        }
    }

    /**
     * Each callback reads this field when it fires, so a listener set during a download receives
     * the rest of that download's updates.
     */
    public void setOnDownloadListener(OnDownloadListener downloadPreparedListener) {
        this.downloadListener = downloadPreparedListener;
    }

    public interface OnDownloadListener {

        /**
         * Called after the empty-URL check and before the request is built.
         */
        void onPreDownload();

        /**
         * @param totalLength          total length of one video file
         * @param downloadingProgress  current progress of video download
         * @param stopDownloadingOrNot whether the download has finished
         */
        void onDownloading(int totalLength, int downloadingProgress, boolean stopDownloadingOrNot);

        /**
         * Called from doFinally on success, on failure and on cancellation.
         */
        void onPostDownload();
    }
}
