/*
 * Abstract base for config files: subclasses give the local version through getConfigVersion and
 * call downLoadConfig with a DownConfigInfo from the server. The download runs through FileLoader
 * with an MD5 check. The result is only logged, except that a good gift config makes
 * GiftJsonParser reload.
 */
package cn.v6.garnetro.presenter;

import java.io.File;

import cn.v6.garnetro.v6library.download.DownConfigInfo;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.observers.DisposableObserver;

/**
 * 配置文件（礼物等）：读取本地版本，按服务端给的地址下载并做 MD5 校验
 */
public abstract class BaseConfigPresenter {

    private static final String TAG = "BaseConfigPresenter";

    /**
     * @return 本地配置文件的版本号
     */
    public abstract String getConfigVersion();

    /**
     * 下载到 targetName（位于 targetPath 下），MD5 不符时文件被删除；下载成功的礼物配置（type "gift"）交给 GiftJsonParser 重新读取
     */
    protected void downLoadConfig(final DownConfigInfo configInfo) {
        DownInfo downInfo = new DownInfo();
        downInfo.setDownUrl(configInfo.downUrl);
        downInfo.setMd5(configInfo.md5);
        // Turns on the MD5 check, so info.isCorrect() below tells whether the downloaded file
        // matched.
        downInfo.setCheck(true);
        downInfo.setFilePath(configInfo.targetPath);
        // Keeps only the last path part of targetName, so "a/b/gift.json" is saved as "gift.json"
        // under targetPath.
        downInfo.setFileName(new File(configInfo.targetName).getName());
        FileLoader.downFile(downInfo, new DisposableObserver<DownInfo>() {
            @Override
            public void onNext(DownInfo info) {
                LogUtils.d(TAG, configInfo.name + " 配置下载 " + (info.isCorrect() ? "成功" : "失败"));
                // Both the check result and the type are needed: a failed check, or any type other
                // than "gift", only logs.
                if (info.isCorrect() && "gift".equals(configInfo.type)) {
                    GiftJsonParser.getInstance().refresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Download errors are logged only; nothing retries, and the caller is not told.
                LogUtils.e(TAG, configInfo.name + " 配置下载异常 " + e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
