/*
 * Sends a room title through RadioRoomStartRequest and turns each outcome into a
 * SendTitleResultBean posted to one LiveData. Success carries only the normal view status; a
 * thrown error carries its message; a server-reported error carries both flag and content.
 * Observers tell the outcomes apart by viewStatus.
 */
package cn.v6.garnetro.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.request.RadioRoomStartRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import com.common.base.viewmodel.BaseViewModel;

import java.io.Serializable;

/**
 * 开启语音房间：提交房间标题，结果放在 sendTitleModel
 */
public class RadioRoomStartViewModel extends BaseViewModel {

    /**
     * Public so the view can observe it directly; setValue in the callbacks requires that they run
     * on the main thread.
     */
    public MutableLiveData<SendTitleResultBean> sendTitleModel = new MutableLiveData<>();
    private final RadioRoomStartRequest request = new RadioRoomStartRequest();

    public void sendRoomTitle(String title) {
        request.sendTitle(title, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                // Each result gets a fresh bean, so a later result never mutates one an observer
                // still holds.
                SendTitleResultBean bean = new SendTitleResultBean();
                bean.viewStatus = getVIEW_STATUS_NOMAL();
                sendTitleModel.setValue(bean);
            }

            @Override
            public void error(Throwable throwable) {
                SendTitleResultBean bean = new SendTitleResultBean();
                bean.viewStatus = getVIEW_STATUS_ERROR();
                // getMessage may return null, so observers must tolerate a null msg.
                bean.msg = throwable.getMessage();
                sendTitleModel.setValue(bean);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                SendTitleResultBean bean = new SendTitleResultBean();
                bean.viewStatus = getVIEW_STATUS_ERROR();
                bean.flag = flag;
                bean.msg = content;
                sendTitleModel.setValue(bean);
            }
        }));
    }

    public static class SendTitleResultBean implements Serializable {
        public int viewStatus;
        public String flag;
        public String msg;
    }
}
