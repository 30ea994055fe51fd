/*
 * Pairs a view and a presenter for publishing a voice: the presenter takes a PublishVoiceBean, and
 * the view gets success with a message and voice id, a coded error, or an error code.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.bean.PublishVoiceBean;

public interface IPublishVoiceInterface {
    interface IPublishVoiceView {
        void handleErrorInfo(String code, String desc);
        void publishVoiceSucess(String message,String voiceId);
        void errorCode(int errorCode);

    }

    interface IPublishVoicePresenter {
        void publishVoice(PublishVoiceBean bean);
    }

}
