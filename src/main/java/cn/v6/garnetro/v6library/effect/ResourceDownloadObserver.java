/*
 * Receives FileLoader's check of the local archive and decides between reusing it and downloading
 * it again; it also carries the presenter and unzip target that the download listener and result
 * observer read.
 */
package cn.v6.garnetro.v6library.effect;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.observers.DisposableObserver;

class ResourceDownloadObserver extends DisposableObserver<DownInfo> {
    final BeautyEffectResPresenter presenter;
    final String unZipPath;

    ResourceDownloadObserver(BeautyEffectResPresenter presenter, String unZipPath) {
        this.presenter = presenter;
        this.unZipPath = unZipPath;
    }

    @Override
    public void onNext(DownInfo downInfo) {
        // An archive that fails the check is fetched again, and DownloadResultObserver then
        // handles the forced unpack.
        if (!downInfo.isCorrect()) {
            //md5校验不通过,或者压缩资源不存在，需要重新下载压缩文件
            FileLoader.downFile(downInfo, new DownloadResultObserver(this), new DownloadProgressListener(this));
        } else {
            LogUtils.e(BeautyEffectResPresenter.TAG, "md5校验通过,压缩资源存在,尝试开始解压文件");
            // Not forced: the presenter skips extraction when the license file already exists.
            presenter.unZipFiles(false, downInfo, unZipPath);
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.isDownLoad = false;
        presenter.isInitializing = false;
    }

    @Override
    public void onComplete() {
    }



}
