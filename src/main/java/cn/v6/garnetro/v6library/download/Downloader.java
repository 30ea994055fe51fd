/*
 * Copies a DownConfigInfo into a DownInfo, hands it to FileLoader, and maps the observer's events
 * to the listener's two callbacks. Each startDownload call builds a new request, so two calls
 * start two downloads that report to the same listener. onNext reports success or failure by
 * isCorrect, onError reports failure, and onComplete does nothing.
 */
package cn.v6.garnetro.v6library.download;

import android.text.TextUtils;

import java.io.File;

import io.reactivex.observers.DisposableObserver;

/**
 * Downloads one DownConfigInfo through FileLoader; the listener hears the result on the main
 * thread.
 */
public class Downloader {

    public interface DownloadListener {
        void onLoadingComplete(DownConfigInfo downConfigInfo);

        void onLoadingFailed(DownConfigInfo downConfigInfo, String errorMsg, Exception e);
    }

    private final DownConfigInfo configInfo;
    private final DownloadListener listener;

    public Downloader(DownConfigInfo configInfo, DownloadListener listener) {
        this.configInfo = configInfo;
        this.listener = listener;
    }

    public void startDownload() {
        DownInfo downInfo = new DownInfo();
        downInfo.setDownUrl(configInfo.downUrl);
        downInfo.setMd5(configInfo.md5);
        // The md5 check is on only when an md5 string is present; null or empty turns it off.
        downInfo.setCheck(!TextUtils.isEmpty(configInfo.md5));
        downInfo.setFilePath(configInfo.targetPath);
        // Only the last path segment is kept, so a targetName of "a/b.zip" becomes "b.zip" under
        // targetPath.
        downInfo.setFileName(new File(configInfo.targetName).getName());
        FileLoader.downFile(downInfo, new DisposableObserver<DownInfo>() {
            @Override
            public void onNext(DownInfo info) {
                if (info.isCorrect()) {
                    listener.onLoadingComplete(configInfo);
                } else {
                    listener.onLoadingFailed(configInfo, "download failed", null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Throwables that are not Exceptions, such as Errors, are passed as null, with
                // their text still in the message.
                listener.onLoadingFailed(configInfo, String.valueOf(e), e instanceof Exception ? (Exception) e : null);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
