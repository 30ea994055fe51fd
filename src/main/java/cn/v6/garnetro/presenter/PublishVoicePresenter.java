/*
 * Sends a publish request to PublishVoiceEngine and relays each of its three outcomes to the view:
 * numeric error, server code and message, or success with result and audio id. Outcomes are
 * dropped while the view is null.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.PublishVoiceBean;
import cn.v6.garnetro.engine.PublishVoiceEngine;
import cn.v6.garnetro.interfaces.IPublishVoiceInterface;

public class PublishVoicePresenter implements IPublishVoiceInterface.IPublishVoicePresenter, PublishVoiceEngine.PublishCallback{
    private PublishVoiceEngine publishEngine;
    private IPublishVoiceInterface.IPublishVoiceView view;

    public PublishVoicePresenter(IPublishVoiceInterface.IPublishVoiceView view) {
        this.view = view;
        this.publishEngine = new PublishVoiceEngine(this);
    }

    @Override
    public void publishVoice(PublishVoiceBean publishVoiceBean) {
        // The result returns later through publickSucess or one of the error callbacks, not from
        // this call.
        publishEngine.publishVoice(publishVoiceBean);
    }

    @Override
    public void error(int error) {
        if(view != null){
            view.errorCode(error);
        }
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        if (view != null) {
            view.handleErrorInfo(code,msg);
        }
    }

    @Override
    public void publickSucess(String result, String audioId) {
        if (view != null) {
            view.publishVoiceSucess(result,audioId);
        }
    }

}
