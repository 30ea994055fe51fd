/*
 * Receives the result of a fresh archive download: if the result is valid it force-unpacks the
 * archive and removes the progress notification, otherwise it resets the presenter's busy flags so
 * a later request can run.
 */
package cn.v6.garnetro.v6library.effect;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.observers.DisposableObserver;

class DownloadResultObserver extends DisposableObserver<DownInfo> {
    final ResourceDownloadObserver observer;

    DownloadResultObserver(ResourceDownloadObserver resourceObserver) {
        this.observer = resourceObserver;
    }

    @Override
    public void onNext(DownInfo info) {
        // A null or invalid result counts as a failed check, so both flags are cleared to allow a
        // new config request.
        if (info != null && info.isCorrect()) {
            LogUtils.e(BeautyEffectResPresenter.TAG, "美颜资源下载成功,准备强制覆盖解压文件");
            LogUtils.e(BeautyEffectResPresenter.TAG, "url===" + info.getDownUrl());
            // Unpacking runs before the cancel, so the notification stays up until extraction
            // returns.
            observer.presenter.unZipFiles(true, info, observer.unZipPath);
            observer.presenter.cancelNotification();
        } else {
            //校验不成功，重置下载状态
            observer.presenter.isDownLoad = false;
            observer.presenter.isInitializing = false;
        }
    }

    @Override
    public void onError(Throwable e) {
        observer.presenter.isDownLoad = false;
        observer.presenter.isInitializing = false;
    }

    @Override
    public void onComplete() {

    }
}
