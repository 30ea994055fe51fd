/*
 * Uploads a voice recording through two separate calls: uploadAudioFile uses
 * RUploadAudioFileEngine, and uploadAudioUrl uses RUploadAudioUrlEngine. Each engine is created on
 * first use and then kept. Errors from both reach the same listener methods, and they differ only
 * in which success method is called. Neither method calls the other.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.UploadVoiceBean;
import cn.v6.garnetro.engine.RUploadAudioFileEngine;
import cn.v6.garnetro.engine.RUploadAudioUrlEngine;
import cn.v6.garnetro.interfaces.RUploadAudioRecordInterface;
import cn.v6.garnetro.v6library.base.CommonCallBack;

public class RUploadAudioRecordPresenter {
    /**
     * May be set or replaced at any time; callbacks read it when they fire and drop results while
     * it is null.
     */
    private RUploadAudioRecordInterface uploadListener; //上传语音监听
    private RUploadAudioUrlEngine urlEngine; // 发送语音url
    private RUploadAudioFileEngine fileEngine; // 上传语音文件

    /**
     * 设置上传语音监听
     */
    public void setUploadVoiceListener(RUploadAudioRecordInterface listener) {
        this.uploadListener = listener;
    }
    /**
     * 上传语音文件
     */
    public void uploadAudioFile(UploadVoiceBean audioBean) {
        if (fileEngine == null) {
            // The raw CommonCallBack type means info arrives as Object and is passed to the
            // listener without a cast.
            fileEngine = new RUploadAudioFileEngine(new CommonCallBack() {
                @Override
                public void error(int error) {
                    if (uploadListener != null) {
                        uploadListener.error(error);
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    if (uploadListener != null) {
                        uploadListener.handleErrorInfo(code, msg);
                    }
                }

                @Override
                public void handleInfo(Object info) {
                    if (uploadListener != null) {
                        uploadListener.uploadAudioFileSuccess(info);
                    }
                }

            });
        }
        fileEngine.uploadAudioFile(audioBean);
    }

    /**
     * 上传语音url
     */
    public void uploadAudioUrl(UploadVoiceBean audioBean) {
        if (urlEngine == null) {
            // Built once like the file engine; later calls reuse it with whatever listener is
            // current.
            urlEngine = new RUploadAudioUrlEngine(new CommonCallBack() {
                @Override
                public void error(int error) {
                    if (uploadListener != null) {
                        uploadListener.error(error);
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    if (uploadListener != null) {
                        uploadListener.handleErrorInfo(code, msg);
                    }
                }

                @Override
                public void handleInfo(Object info) {
                    if (uploadListener != null) {
                        uploadListener.uploadAudioUrlSuccess(info);
                    }
                }

            });
        }
        urlEngine.sendVoice(audioBean);
    }
}
